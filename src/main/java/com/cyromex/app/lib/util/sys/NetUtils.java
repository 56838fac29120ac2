/*
 * Reports whether the system's active network is connected, using the ConnectivityManager obtained
 * through the application context. The context must not be null. No active network, or no such
 * service, gives false.
 */
package com.cyromex.app.lib.util.sys;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetUtils {

    /**
     * 当前是否有可用的网络连接
     */
    public static boolean checkNetWorkApp(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
