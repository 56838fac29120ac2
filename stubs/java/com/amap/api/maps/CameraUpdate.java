// Stand-in for com.amap.api.maps.CameraUpdate (AMap 3D map SDK; its map draws through native
// Android libraries that cannot load on the JVM, so the map classes the app calls are replaced):
// one camera change, made by CameraUpdateFactory and applied by AMap.moveCamera.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdate {
    /** New centre, or null to keep it. */
    final LatLng target;
    /** New zoom, or NaN to keep it. */
    final float zoom;
    /** A whole new position, or null. */
    final CameraPosition position;
    /** Bounds to fit into the view less padding on each side, or null. */
    final LatLngBounds bounds;
    final int padding;

    CameraUpdate(LatLng target, float zoom, CameraPosition position, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.position = position;
        this.bounds = bounds;
        this.padding = padding;
    }
}
