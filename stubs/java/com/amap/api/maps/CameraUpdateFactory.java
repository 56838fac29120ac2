// Stand-in for com.amap.api.maps.CameraUpdateFactory (AMap 3D map SDK; its map draws through
// native Android libraries that cannot load on the JVM, so the map classes the app calls are
// replaced): makes the camera changes given to AMap.moveCamera.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdateFactory {

    /** Centres on the point, keeping the zoom. */
    public static CameraUpdate changeLatLng(LatLng latLng) {
        return new CameraUpdate(latLng, Float.NaN, null, null, 0);
    }

    /** Sets the zoom level, keeping the centre. */
    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(null, zoom, null, null, 0);
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(null, Float.NaN, position, null, 0);
    }

    /** Centres on the bounds with the largest zoom that shows all of them inside the padding. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(null, Float.NaN, null, bounds, padding);
    }
}
