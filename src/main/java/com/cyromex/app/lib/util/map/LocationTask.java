package com.cyromex.app.lib.util.map;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cyromex.app.lib.BaseApplication;
import com.cyromex.app.lib.core.CommonCallback;

/**
 * Stand-in for the device's location (no location service can be had here): a single locate
 * reports the position set in the app's string resources location_lat, location_lng and
 * location_city, or null when they are not set. The result arrives on the main thread after
 * startSingleLocate returns, as a real fix would.
 */
public class LocationTask {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CommonCallback<PositionEntity> callback;
    private Runnable pending;

    public LocationTask(Context context, CommonCallback<PositionEntity> callback) {
        this.context = context != null ? context.getApplicationContext() : BaseApplication.mContext;
        this.callback = callback;
    }

    /**
     * 定位一次，结果（取不到时为 null）交给回调
     */
    public void startSingleLocate() {
        if (pending != null) {
            handler.removeCallbacks(pending);
        }
        pending = new Runnable() {
            @Override
            public void run() {
                pending = null;
                if (callback != null) {
                    callback.onCallBack(LocationSetting.read(context));
                }
            }
        };
        handler.post(pending);
    }

    /**
     * 停止定位，未送达的结果不再回调
     */
    public void onDestroy() {
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
        callback = null;
    }
}
