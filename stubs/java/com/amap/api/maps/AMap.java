// Stand-in for com.amap.api.maps.AMap (AMap 3D map SDK; its map draws through native Android
// libraries that cannot load on the JVM, so the map classes the app calls are replaced): the
// state of one MapView's map: its markers, camera (centre, zoom), info window adapter and
// listeners. Camera moves are reported to the OnCameraChangeListener on the main thread once they
// have settled, as the real map does after it redraws.
package com.amap.api.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        /** true: handled; false: the map shows the marker's info window. */
        boolean onMarkerClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        /** The whole window, or null to use getInfoContents. */
        View getInfoWindow(Marker marker);

        /** The window's contents inside a plain frame, or null for the default window. */
        View getInfoContents(Marker marker);
    }

    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 19f;
    private static final double TILE = 256.0;
    private static final double EARTH_RADIUS_M = 6378137.0;

    private final MapView mapView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();

    private CameraPosition camera = new CameraPosition(new LatLng(39.908, 116.397), 10f, 0f, 0f);
    private MyLocationStyle myLocationStyle;
    private InfoWindowAdapter infoWindowAdapter;
    private OnCameraChangeListener onCameraChangeListener;
    private OnMapLoadedListener onMapLoadedListener;
    private OnMapClickListener onMapClickListener;
    private OnMarkerClickListener onMarkerClickListener;
    private Marker infoWindowMarker;
    private boolean destroyed;

    private final Runnable cameraSettled = new Runnable() {
        @Override
        public void run() {
            if (!destroyed && onCameraChangeListener != null) {
                onCameraChangeListener.onCameraChange(camera);
                onCameraChangeListener.onCameraChangeFinish(camera);
            }
        }
    };

    private final Marker.Host host = new Marker.Host() {
        @Override
        public void onMarkerChanged(Marker marker) {
            mapView.markersChanged();
        }

        @Override
        public void onMarkerRemoved(Marker marker) {
            markers.remove(marker);
            if (infoWindowMarker == marker) {
                infoWindowMarker = null;
            }
            mapView.markersChanged();
        }

        @Override
        public void onShowInfoWindow(Marker marker) {
            if (markers.contains(marker)) {
                infoWindowMarker = marker;
                mapView.markersChanged();
            }
        }

        @Override
        public void onMarkerAnimate(Marker marker) {
            mapView.animateMarker(marker);
        }
    };

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, host);
        markers.add(marker);
        mapView.markersChanged();
        return marker;
    }

    /** Removes every marker and the info window. */
    public void clear() {
        markers.clear();
        infoWindowMarker = null;
        mapView.markersChanged();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /** Metres on the ground per screen pixel at the camera's centre and zoom. */
    public float getScalePerPixel() {
        double worldPx = TILE * Math.pow(2, camera.zoom);
        return (float) (2 * Math.PI * EARTH_RADIUS_M * Math.cos(Math.toRadians(camera.target.latitude)) / worldPx);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        LatLng target = camera.target;
        float zoom = camera.zoom;
        float tilt = camera.tilt;
        float bearing = camera.bearing;
        if (update.position != null) {
            if (update.position.target != null) {
                target = update.position.target;
            }
            zoom = update.position.zoom;
            tilt = update.position.tilt;
            bearing = update.position.bearing;
        }
        if (update.target != null) {
            target = update.target;
        }
        if (!Float.isNaN(update.zoom)) {
            zoom = update.zoom;
        }
        if (update.bounds != null && update.bounds.southwest != null) {
            double west = worldX(update.bounds.southwest.longitude, 0);
            double east = worldX(update.bounds.northeast.longitude, 0);
            double north = worldY(update.bounds.northeast.latitude, 0);
            double south = worldY(update.bounds.southwest.latitude, 0);
            target = fromWorld((west + east) / 2, (north + south) / 2, 0);
            double w = Math.max(1, mapView.viewWidth() - 2 * update.padding);
            double h = Math.max(1, mapView.viewHeight() - 2 * update.padding);
            double spanX = east - west;
            double spanY = south - north;
            double fit = Math.min(spanX > 0 ? w / spanX : Double.MAX_VALUE, spanY > 0 ? h / spanY : Double.MAX_VALUE);
            zoom = fit == Double.MAX_VALUE ? MAX_ZOOM : (float) (Math.log(fit) / Math.log(2));
        }
        zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
        camera = new CameraPosition(target, zoom, tilt, bearing);
        mapView.requestLayout();
        cameraChanged();
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    /** Kept as given; there is no device position to show here. */
    public void setMyLocationStyle(MyLocationStyle style) {
        this.myLocationStyle = style;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.onCameraChangeListener = listener;
    }

    /** Called once, when the map has been laid out after MapView.onCreate. */
    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        this.onMapLoadedListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.onMapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.onMarkerClickListener = listener;
    }

    // ---- used by MapView ----

    List<Marker> markers() {
        return markers;
    }

    Marker infoWindowMarker() {
        return infoWindowMarker;
    }

    InfoWindowAdapter infoWindowAdapter() {
        return infoWindowAdapter;
    }

    void mapLoaded() {
        if (!destroyed && onMapLoadedListener != null) {
            onMapLoadedListener.onMapLoaded();
        }
        cameraChanged();
    }

    void cameraChanged() {
        handler.removeCallbacks(cameraSettled);
        handler.post(cameraSettled);
    }

    void destroy() {
        destroyed = true;
        handler.removeCallbacks(cameraSettled);
    }

    /** A tap on a marker: its listener first, else its info window. */
    void markerTapped(Marker marker) {
        if (onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker)) {
            return;
        }
        marker.showInfoWindow();
    }

    /** A tap on the map itself closes the info window and is reported with its point. */
    void mapTapped(float x, float y) {
        if (infoWindowMarker != null) {
            infoWindowMarker = null;
            mapView.markersChanged();
        }
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(pointToLatLng(x, y));
        }
    }

    /** Moves the centre by a drag of (dx, dy) pixels. */
    void dragBy(float dx, float dy) {
        double cx = worldX(camera.target.longitude, camera.zoom) - dx;
        double cy = worldY(camera.target.latitude, camera.zoom) - dy;
        camera = new CameraPosition(fromWorld(cx, cy, camera.zoom), camera.zoom, camera.tilt, camera.bearing);
        mapView.requestLayout();
    }

    /** Screen position (x, y) in the view of a point, for the current camera. */
    float[] latLngToPoint(LatLng p) {
        double x = worldX(p.longitude, camera.zoom) - worldX(camera.target.longitude, camera.zoom);
        double y = worldY(p.latitude, camera.zoom) - worldY(camera.target.latitude, camera.zoom);
        return new float[]{(float) (x + mapView.viewWidth() / 2.0), (float) (y + mapView.viewHeight() / 2.0)};
    }

    LatLng pointToLatLng(float x, float y) {
        double wx = worldX(camera.target.longitude, camera.zoom) + x - mapView.viewWidth() / 2.0;
        double wy = worldY(camera.target.latitude, camera.zoom) + y - mapView.viewHeight() / 2.0;
        return fromWorld(wx, wy, camera.zoom);
    }

    // Web Mercator: the world is a square of TILE * 2^zoom pixels.

    private static double worldX(double lon, float zoom) {
        return (lon + 180.0) / 360.0 * TILE * Math.pow(2, zoom);
    }

    private static double worldY(double lat, float zoom) {
        double clamped = Math.max(-85.05112878, Math.min(85.05112878, lat));
        double r = Math.toRadians(clamped);
        double merc = Math.log(Math.tan(r) + 1 / Math.cos(r));
        return (1 - merc / Math.PI) / 2 * TILE * Math.pow(2, zoom);
    }

    private static LatLng fromWorld(double x, double y, float zoom) {
        double size = TILE * Math.pow(2, zoom);
        double lon = x / size * 360.0 - 180.0;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size))));
        return new LatLng(lat, lon);
    }
}
