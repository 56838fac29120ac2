// Stand-in for com.amap.api.maps.UiSettings (AMap 3D map SDK; its map draws through native
// Android libraries that cannot load on the JVM, so the map classes the app calls are replaced):
// the map's controls switches. The stand-in map draws none of these controls; it keeps the
// settings, and rotate gestures are not done at all.
package com.amap.api.maps;

public class UiSettings {
    private boolean myLocationButtonEnabled;
    private boolean rotateGesturesEnabled = true;
    private boolean scaleControlsEnabled;
    private boolean zoomControlsEnabled = true;

    UiSettings() {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }

    public void setScaleControlsEnabled(boolean enabled) {
        scaleControlsEnabled = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
