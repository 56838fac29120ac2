// Stand-in for com.amap.api.services.core.ServiceSettings (AMap search SDK). The served class
// records the privacy consent and reports it to the map maker's server, which cannot be had here.
// This one keeps the consent in memory: the stand-in GeocodeSearch and RouteSearch refuse to be
// made (AMapException, as the SDK does) until the app has said that its privacy policy was shown
// and agreed to.
package com.amap.api.services.core;

import android.content.Context;

public class ServiceSettings {

    private static boolean shown;
    private static boolean agreed;

    public static synchronized void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        shown = isContains && isShow;
    }

    public static synchronized void updatePrivacyAgree(Context context, boolean isAgree) {
        agreed = isAgree;
    }

    /**
     * The stand-in's own check, made by GeocodeSearch and RouteSearch when they are created: the
     * SDK's error when the privacy policy was not shown or not agreed to.
     */
    public static synchronized void checkPrivacy() throws AMapException {
        if (!shown) {
            throw new AMapException("隐私合规校验失败：隐私政策未展示", 1, "隐私合规校验失败：隐私政策未展示", 555571);
        }
        if (!agreed) {
            throw new AMapException("隐私合规校验失败：隐私政策未同意", 1, "隐私合规校验失败：隐私政策未同意", 555575);
        }
    }
}
