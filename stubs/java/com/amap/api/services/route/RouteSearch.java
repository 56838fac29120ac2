// Stand-in for com.amap.api.services.route.RouteSearch (AMap search SDK): the served class asks
// the map maker's route server, which cannot be had here. This one answers a drive route from its
// two points alone: one path whose distance is the distance between them on the earth's surface
// and whose duration is that distance at a plain average speed (40 km/h). The answer reaches the
// listener on the main thread after the call returns, with code 1000, as the SDK's does. Creating
// one needs the privacy consent (ServiceSettings), as the SDK does.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.ServiceSettings;

import java.util.ArrayList;
import java.util.List;

public class RouteSearch {

    public static final int DrivingDefault = 0;

    /** The earth's mean radius, in metres. */
    private static final double EARTH_RADIUS = 6371000.0;
    /** The average speed, in metres a second: 40 km/h. */
    private static final double AVERAGE_SPEED = 40000.0 / 3600.0;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int code);

        void onDriveRouteSearched(DriveRouteResult result, int code);

        void onWalkRouteSearched(WalkRouteResult result, int code);

        void onRideRouteSearched(RideRouteResult result, int code);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidpolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) throws AMapException {
        ServiceSettings.checkPrivacy();
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        LatLonPoint from = query.getFromAndTo().getFrom();
        LatLonPoint to = query.getFromAndTo().getTo();
        double distance = distance(from, to);
        DrivePath path = new DrivePath();
        path.setDistance((float) distance);
        path.setDuration(Math.round(distance / AVERAGE_SPEED));
        List<DrivePath> paths = new ArrayList<DrivePath>();
        paths.add(path);
        final DriveRouteResult result = new DriveRouteResult();
        result.setStartPos(from);
        result.setTargetPos(to);
        result.setPaths(paths);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDriveRouteSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    /** The distance between two points on the earth's surface, in metres. */
    private static double distance(LatLonPoint from, LatLonPoint to) {
        double lat1 = Math.toRadians(from.getLatitude());
        double lat2 = Math.toRadians(to.getLatitude());
        double a = Math.sin((lat2 - lat1) / 2);
        double b = Math.sin(Math.toRadians(to.getLongitude() - from.getLongitude()) / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(a * a + Math.cos(lat1) * Math.cos(lat2) * b * b));
    }
}
