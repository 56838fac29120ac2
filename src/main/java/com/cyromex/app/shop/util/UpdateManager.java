/*
 * Reads the installed version name and shows a forced update prompt on one Activity, which it
 * holds for its whole lifetime. Depending on the answer, the prompt opens the store page or not,
 * and the Activity is finished in both cases.
 */
package com.cyromex.app.shop.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.sys.LogMe;
import com.cyromex.app.lib.util.ui.DialogUtil;

/**
 * 版本更新：取本机版本名，有新版本时打开更新提示。
 */
public class UpdateManager {

    private final Activity activity;

    public UpdateManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * 本机安装的版本名（如 "1.0.0"），取不到时为空串
     */
    public String getVersionName() {
        try {
            String name = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
            // versionName can be null in the package info, so it is turned into "".
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            LogMe.e(e.getMessage(), e);
            return "";
        }
    }

    /**
     * 打开更新提示：新版本必须更新后才能继续使用。确定时打开应用市场中本应用的页面，
     * 两种选择都会关闭当前页面。
     *
     * @param processType 服务器给的处理类型（"1" 时启动页已清除登录信息），只记入日志
     */
    public void openUpdate(final String processType) {
        LogMe.d("UpdateManager", "new version, processType=" + processType);
        DialogUtil.showAlertOkCancel(activity, "发现新版本，请更新后使用", new CommonCallback<Boolean>() {
            @Override
            public void onCallBack(Boolean update) {
                // A null answer is treated as cancel.
                if (update != null && update) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + activity.getPackageName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        LogMe.e(e.getMessage(), e);
                    }
                }
                // Runs for both answers, so dismissing the prompt never leaves this page open.
                activity.finish();
            }
        });
    }
}
