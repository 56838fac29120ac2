// Stand-in for com.amap.api.maps.model.CameraPosition (AMap 3D map SDK; its map draws through
// native Android libraries that cannot load on the JVM, so the map classes the app calls are
// replaced): where the map looks: centre, zoom level, tilt and bearing in degrees.
package com.amap.api.maps.model;

public class CameraPosition {
    public final LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }
}
