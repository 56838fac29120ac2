/*
 * Computes distances between coordinates. getDistance returns the great-circle distance using
 * local arithmetic. calculateDistanceAndTime asks the AMap route service for a driving route and
 * reports its length and duration through the callback. The route result arrives asynchronously in
 * the listener, so the callback usually runs after the method has returned; every failure path
 * passes null.
 */
package com.cyromex.app.shop.util;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.sys.LogMe;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 地图相关计算
 */
public class MapUtils {

    /**
     * 地球赤道半径（米）
     */
    private static final double EARTH_RADIUS = 6378137.0;

    /**
     * 两个经纬度之间的球面距离（米）
     */
    public static double getDistance(double lat1, double lng1, double lat2, double lng2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = Math.toRadians(lng1) - Math.toRadians(lng2);
        // Haversine formula on a sphere of radius EARTH_RADIUS; for example, two points one degree
        // of latitude apart on the same meridian give 0.017453 rad × 6378137 ≈ 111,319 m.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        return s * EARTH_RADIUS;
    }

    /**
     * 按驾车路线计算两点间的距离与用时。
     * 回调的列表：第 0 项为公里数（保留一位小数，如 "12.3"），第 1 项为整分钟数（如 "35"）。
     * 缺少起点或终点、或路线查询失败时回调 null。
     */
    public static void calculateDistanceAndTime(Context ctx, LatLonPoint startPoint, LatLonPoint endPoint,
                                                final CommonCallback<List<String>> callback) {
        if (startPoint == null || endPoint == null) {
            // On these early failures the callback runs synchronously, before any search starts.
            callback.onCallBack(null);
            return;
        }
        RouteSearch routeSearch;
        try {
            routeSearch = new RouteSearch(ctx);
        } catch (AMapException e) {
            LogMe.e("路线查询初始化失败" + e.getErrorMessage());
            callback.onCallBack(null);
            return;
        }
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onDriveRouteSearched(DriveRouteResult result, int code) {
                if (code == AMapException.CODE_AMAP_SUCCESS && result != null
                        && result.getPaths() != null && result.getPaths().size() > 0) {
                    // Only the first suggested path is used.
                    DrivePath path = result.getPaths().get(0);
                    List<String> list = new ArrayList<>();
                    // Converts meters to kilometres with one decimal, for example 12345 m gives
                    // "12.3"; Locale.US keeps a dot separator on devices whose locale uses a
                    // comma.
                    list.add(String.format(Locale.US, "%.1f", path.getDistance() / 1000f));
                    // Rounds seconds up to whole minutes: 2100 s gives 35, 2101 s gives 36 and 0
                    // gives 0.
                    list.add(String.valueOf((path.getDuration() + 59) / 60));
                    callback.onCallBack(list);
                } else {
                    callback.onCallBack(null);
                }
            }

            // Only driving searches are issued, so the other route callbacks stay empty.
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {
            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {
            }
        });
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
        // Starts the asynchronous drive search; the listener registered above receives the result.
        routeSearch.calculateDriveRouteAsyn(new RouteSearch.DriveRouteQuery(fromAndTo, RouteSearch.DrivingDefault, null, null, ""));
    }
}
