/*
 * Called for push setup but only reads local state and writes logs. init reads the alias saved by
 * JPushUtil.setJPush, and connectHuaWeiPush checks the device maker; no connection is opened.
 */
package com.cyromex.app.shop.util;

import android.content.Context;
import android.os.Build;

import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.sys.LogMe;
import com.cyromex.app.lib.util.sys.PrefManager;

/**
 * 推送连接。
 * <p>
 * 华为推送（HMS）与极光推送都是外部服务，本构建中既没有它们的 SDK 也连不到它们的服务器：
 * 这里只做应用在本机能做的部分（判断机型、读取本机记下的推送别名并记录日志），不建立任何推送连接，
 * 也不会收到推送消息。
 */
public class PushUtils {

    /**
     * 应用启动时调用：读出上次登录记下的推送别名（见 JPushUtil）
     */
    public static void init(Context context) {
        String alias = PrefManager.getString(context, JPushUtil.KEY_ALIAS);
        if (Validator.isNotEmpty(alias)) {
            LogMe.d("Push", "local push alias: " + alias);
        }
    }

    /**
     * 连接华为推送：仅华为设备需要；本构建没有 HMS，只记录日志
     */
    public static void connectHuaWeiPush(Context context) {
        // The manufacturer match ignores case and covers both HUAWEI and HONOR; on other devices
        // nothing happens.
        if ("HUAWEI".equalsIgnoreCase(Build.MANUFACTURER) || "HONOR".equalsIgnoreCase(Build.MANUFACTURER)) {
            LogMe.d("Push", "Huawei push is not available in this build");
        }
    }
}
