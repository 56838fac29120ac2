package com.cyromex.app.shop.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.sys.LogMe;
import com.cyromex.app.lib.util.sys.PrefManager;
import com.cyromex.app.shop.service.impl.AirServiceImpl;
import com.cyromex.app.shop.view.fragment.company.CAirSelectedAbroadCityFragment;

/**
 * Started-only service that caches the international air city list, then stops itself.
 */
public class DownloadConfigService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        LogMe.e("服务创建");
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogMe.e("服务启动");
        // Fetch the international air city list, cache it, then stop the service
        new AirServiceImpl().getAirCityJosn("2", new CommonCallback<String>() {
            @Override
            public void onCallBack(String data) {
                // An empty result, or one that lists no city (an error answer), keeps the
                // previously cached value under this key.
                if (Validator.isNotEmpty(data) && CAirSelectedAbroadCityFragment.listsCities(data)) {
                    PrefManager.saveString(getApplication(), "INTER_AIT_CITY", data);
                }

                // Runs on empty results too, so the service never lingers. stopSelf() without an
                // id ends the service even if a later start is still fetching.
                stopSelf();
            }
        });
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported. Clients start it with startService only.
        return null;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogMe.e("服务销毁");
    }
}
