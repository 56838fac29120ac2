// Stand-in for com.amap.api.maps.model.MyLocationStyle (AMap 3D map SDK; its map draws through
// native Android libraries that cannot load on the JVM, so the map classes the app calls are
// replaced): how the map would show the device's own position. There is no device position here,
// so the map only keeps the style it was given.
package com.amap.api.maps.model;

public class MyLocationStyle {
    /** Locate once and centre there, without following. */
    public static final int LOCATION_TYPE_LOCATE = 1;

    private int myLocationType = LOCATION_TYPE_LOCATE;

    public MyLocationStyle myLocationType(int type) {
        this.myLocationType = type;
        return this;
    }
}
