// Stand-in for com.amap.api.maps.model.BitmapDescriptor (AMap 3D map SDK; its map draws through
// native Android libraries that cannot load on the JVM, so the map classes the app calls are
// replaced): a marker's icon, either a drawable resource or a view (see BitmapDescriptorFactory).
package com.amap.api.maps.model;

import android.view.View;

public class BitmapDescriptor {
    private final int resId;
    private final View view;

    BitmapDescriptor(int resId, View view) {
        this.resId = resId;
        this.view = view;
    }

    /** The drawable resource, or 0. Read by the stand-in MapView. */
    public int getResId() {
        return resId;
    }

    /** The view, or null. Read by the stand-in MapView. */
    public View getView() {
        return view;
    }
}
