// Stand-in for com.amap.api.maps.CoordinateConverter (AMap 3D map SDK; its map draws through
// native Android libraries that cannot load on the JVM, so the map classes the app calls are
// replaced): turns a point from another map's coordinates into AMap's (GCJ-02).
package com.amap.api.maps;

import android.content.Context;

import com.amap.api.maps.model.LatLng;

public class CoordinateConverter {

    public enum CoordType {
        /** Baidu's BD-09 coordinates. */
        BAIDU
    }

    private CoordType from;
    private LatLng source;

    public CoordinateConverter(Context context) {
    }

    public CoordinateConverter from(CoordType type) {
        this.from = type;
        return this;
    }

    public CoordinateConverter coord(LatLng latLng) {
        this.source = latLng;
        return this;
    }

    /** The point in GCJ-02, or null when no point was given. */
    public LatLng convert() {
        if (source == null) {
            return null;
        }
        if (from != CoordType.BAIDU) {
            return source;
        }
        // The usual BD-09 to GCJ-02 inverse: undo Baidu's offset and its small radial and angular
        // distortion.
        double xPi = Math.PI * 3000.0 / 180.0;
        double x = source.longitude - 0.0065;
        double y = source.latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * xPi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * xPi);
        return new LatLng(z * Math.sin(theta), z * Math.cos(theta));
    }
}
