// Stand-in for com.amap.api.maps.model.BitmapDescriptorFactory (AMap 3D map SDK; its map draws
// through native Android libraries that cannot load on the JVM, so the map classes the app calls
// are replaced): makes marker icons.
package com.amap.api.maps.model;

import android.view.View;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(resId, null);
    }

    /** The view itself is shown as the marker (a copy of its picture if it is already shown). */
    public static BitmapDescriptor fromView(View view) {
        return new BitmapDescriptor(0, view);
    }
}
