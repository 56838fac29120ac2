// Stand-in for com.amap.api.maps.model.LatLng (AMap 3D map SDK; its map draws through native
// Android libraries that cannot load on the JVM, so the map classes the app calls are replaced):
// a point in degrees.
package com.amap.api.maps.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
