// Stand-in for com.amap.api.maps.model.Marker (AMap 3D map SDK; its map draws through native
// Android libraries that cannot load on the JVM, so the map classes the app calls are replaced):
// one marker on the stand-in map. Changes are passed to the map that made it (its Host).
package com.amap.api.maps.model;

public class Marker {

    /** The map side of a marker; implemented inside the stand-in AMap. */
    public interface Host {
        void onMarkerChanged(Marker marker);

        void onMarkerRemoved(Marker marker);

        void onShowInfoWindow(Marker marker);

        void onMarkerAnimate(Marker marker);
    }

    private final Host host;
    private final LatLng position;
    private final String title;
    private final String snippet;
    private BitmapDescriptor icon;
    private final float anchorU;
    private final float anchorV;
    private boolean visible = true;
    private boolean draggable;
    private boolean infoWindowEnable = true;
    private Object object;

    public Marker(MarkerOptions options, Host host) {
        this.host = host;
        this.position = options.position;
        this.title = options.title;
        this.snippet = options.snippet;
        this.icon = options.icon;
        this.anchorU = options.anchorU;
        this.anchorV = options.anchorV;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        host.onMarkerChanged(this);
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        host.onMarkerChanged(this);
    }

    /** Kept as set; the stand-in map does not drag markers. */
    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public boolean isInfoWindowEnable() {
        return infoWindowEnable;
    }

    /** false: showInfoWindow and taps on the marker show no info window. */
    public void setInfoWindowEnable(boolean enable) {
        this.infoWindowEnable = enable;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    /** Shows the map's info window (its InfoWindowAdapter's view) over this marker. */
    public void showInfoWindow() {
        if (infoWindowEnable) {
            host.onShowInfoWindow(this);
        }
    }

    /** Plays a short appear animation on the marker. */
    public void startAnimation() {
        host.onMarkerAnimate(this);
    }

    /** Takes the marker off its map. */
    public void remove() {
        host.onMarkerRemoved(this);
    }
}
