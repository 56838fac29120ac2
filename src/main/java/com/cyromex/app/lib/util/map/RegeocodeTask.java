/*
 * Each instance wraps one GeocodeSearch, and the constructor registers the instance as its
 * listener. The two search overloads start asynchronous forward and reverse lookups. The two
 * callbacks turn the first usable result into a PositionEntity and hand it to deliver. If
 * GeocodeSearch cannot be created, geocodeSearch stays null and both searches do nothing. Failed
 * lookups are dropped without a log.
 */
package com.cyromex.app.lib.util.map;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.cyromex.app.lib.BaseApplication;
import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.sys.LogMe;

/**
 * 地图的地理编码（GeocodeSearch）：地址转位置和城市，位置转所在城市。
 * 查到时结果在主线程交给监听（search 之后再设监听也收得到）；查不到时不回调。
 */
public class RegeocodeTask implements GeocodeSearch.OnGeocodeSearchListener {

    /**
     * 逆地理编码的搜索半径（米）
     */
    private static final float SEARCH_RADIUS = 200;

    private GeocodeSearch geocodeSearch;
    private CommonCallback<PositionEntity> listener;

    public RegeocodeTask() {
        // The no-argument form uses BaseApplication.mContext, so that field must be set before
        // construction.
        this(BaseApplication.mContext);
    }

    public RegeocodeTask(Context context) {
        try {
            geocodeSearch = new GeocodeSearch(context);
            geocodeSearch.setOnGeocodeSearchListener(this);
        } catch (AMapException e) {
            LogMe.e("地理编码初始化失败" + e.getErrorMessage());
        }
    }

    public void setOnLocationGetListener(CommonCallback<PositionEntity> listener) {
        this.listener = listener;
    }

    /**
     * 地址转位置
     */
    public void search(String address, String city) {
        if (geocodeSearch != null) {
            geocodeSearch.getFromLocationNameAsyn(new GeocodeQuery(address, city));
        }
    }

    /**
     * 位置转城市
     */
    public void search(double latitude, double longitude) {
        if (geocodeSearch != null) {
            // The point is sent as AMAP-type coordinates with a 200 metre radius.
            geocodeSearch.getFromLocationAsyn(new RegeocodeQuery(new LatLonPoint(latitude, longitude), SEARCH_RADIUS, GeocodeSearch.AMAP));
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int code) {
        if (code == AMapException.CODE_AMAP_SUCCESS && result != null
                && ListUtil.isNotEmpty(result.getGeocodeAddressList())) {
            // When an address matches several places, only the first match is used.
            GeocodeAddress address = result.getGeocodeAddressList().get(0);
            PositionEntity entity = new PositionEntity();
            entity.latitue = address.getLatLonPoint().getLatitude();
            entity.longitude = address.getLatLonPoint().getLongitude();
            entity.city = address.getCity();
            deliver(entity);
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int code) {
        if (code == AMapException.CODE_AMAP_SUCCESS && result != null && result.getRegeocodeAddress() != null) {
            RegeocodeAddress address = result.getRegeocodeAddress();
            PositionEntity entity = new PositionEntity();
            // The coordinates come from the query point, not from the address. The entity
            // therefore echoes the position that was asked about, with the found city added.
            entity.latitue = result.getRegeocodeQuery().getPoint().getLatitude();
            entity.longitude = result.getRegeocodeQuery().getPoint().getLongitude();
            entity.city = address.getCity();
            deliver(entity);
        }
    }

    /**
     * The listener field is read when the result arrives. The latest listener set by then receives
     * the result, and a null listener drops it.
     */
    private void deliver(PositionEntity entity) {
        if (listener != null) {
            listener.onCallBack(entity);
        }
    }
}
