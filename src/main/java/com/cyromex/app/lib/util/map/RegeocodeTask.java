package com.cyromex.app.lib.util.map;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cyromex.app.lib.BaseApplication;
import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.Validator;

/**
 * Stand-in for the map's geocoding (no geocoding service can be had here). It knows one place,
 * the position set in the app's string resources location_lat, location_lng and location_city:
 * <ul>
 * <li>search(address, city) reports that position, with the given city when one is passed;</li>
 * <li>search(latitude, longitude) reports the given point with the configured city.</li>
 * </ul>
 * The result (null when nothing is set) arrives on the main thread after search returns, so the
 * listener may be set just after calling search.
 */
public class RegeocodeTask {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CommonCallback<PositionEntity> listener;

    public RegeocodeTask() {
        this(BaseApplication.mContext);
    }

    public RegeocodeTask(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public void setOnLocationGetListener(CommonCallback<PositionEntity> listener) {
        this.listener = listener;
    }

    /**
     * 地址转位置
     */
    public void search(String address, String city) {
        PositionEntity entity = LocationSetting.read(context);
        if (entity != null && Validator.isNotEmpty(city)) {
            entity.city = city;
        }
        deliver(entity);
    }

    /**
     * 位置转城市
     */
    public void search(double latitude, double longitude) {
        PositionEntity entity = null;
        String city = LocationSetting.city(context);
        if (city != null) {
            entity = new PositionEntity();
            entity.latitue = latitude;
            entity.longitude = longitude;
            entity.city = city;
        }
        deliver(entity);
    }

    private void deliver(final PositionEntity entity) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onCallBack(entity);
                }
            }
        });
    }
}
