/*
 * Reads the current UI language and writes a new Configuration into the resources of the given
 * context and also of the application.
 */
package com.cyromex.app.shop.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * 界面语言：读取当前语言，切换语言配置。
 */
public class LanguageSeting {

    /**
     * 当前界面语言代码，如 "zh"、"ja"
     */
    public static String getCurLanguage(Context context) {
        // Reads the deprecated Configuration.locale field and keeps only the language part, so
        // zh_CN and zh_TW both give "zh".
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    /**
     * 把语言配置同时用到该界面与整个应用的资源上
     */
    @SuppressWarnings("deprecation")
    public static void setLanguage(Context context, Configuration config) {
        Resources res = context.getResources();
        res.updateConfiguration(config, res.getDisplayMetrics());
        Resources appRes = context.getApplicationContext().getResources();
        // With an Activity context the two Resources objects differ, and the application resources
        // receive only the new locale while keeping their other settings; with the application
        // context itself the second update is skipped.
        if (appRes != res) {
            Configuration appConfig = new Configuration(appRes.getConfiguration());
            appConfig.locale = config.locale;
            appRes.updateConfiguration(appConfig, appRes.getDisplayMetrics());
        }
    }
}
