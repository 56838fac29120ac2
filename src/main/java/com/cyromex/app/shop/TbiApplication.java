/*
 * Starts the app: it stores the static instance, sets the API host map, applies any saved
 * language, starts tracking pages, initialises push and records the map search SDK's privacy
 * consent. Login state lives in the base class, and each save or clear is mirrored into static
 * fields on TbiAppActivity so pages see the current user. The user profile cached as JSON under
 * "userInfo" is filled into the login object when first needed. A lifecycle callback records each
 * created page in order and drops it when destroyed. The clear methods finish pages from a copy of
 * that list, so pages that remove themselves do not disturb the loop.
 */
package com.cyromex.app.shop;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.os.Bundle;

import com.amap.api.services.core.ServiceSettings;
import com.cyromex.app.lib.BaseApplication;
import com.cyromex.app.lib.core.ApiService;
import com.cyromex.app.lib.entity.ILoginConfig;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.sys.LogMe;
import com.cyromex.app.lib.util.sys.PrefManager;
import com.cyromex.app.shop.core.TbiAppActivity;
import com.cyromex.app.shop.entity.LoginConfig;
import com.cyromex.app.shop.entity.user.CUserBaseInfo;
import com.cyromex.app.shop.util.LanguageSeting;
import com.cyromex.app.shop.util.PushUtils;
import com.cyromex.app.shop.view.MainActivity;
import com.cyromex.app.shop.view.persion.PMainActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 应用入口：接口地址（values/config.xml）、登录信息（LoginConfig，用户资料存于 "userInfo"）、
 * 界面语言、地图搜索 SDK 的隐私同意，以及打开中页面的登记与批量关闭。
 */
public class TbiApplication extends BaseApplication {

    /**
     * Null until onCreate runs, so getInstance cannot be used before the Application is created.
     */
    private static TbiApplication instance;

    /**
     * 打开中的页面，按打开顺序
     */
    private final List<Activity> activityList = new ArrayList<>();

    public static TbiApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        // BaseApplication.onCreate 设置 mContext 并调用 x.Ext.init(this)（xUtils）
        super.onCreate();
        // Assigned before the remaining setup steps, so anything they call can already reach
        // getInstance().
        instance = this;
        ApiService.setHostMap(getString(R.string.host_map));
        initLanguage();
        // Only pages created after this registration are recorded; the clear methods cannot see or
        // finish anything created earlier.
        registerActivityLifecycleCallbacks(new ActivityRecorder());
        PushUtils.init(this);
        // 地图搜索 SDK（地理编码、路线）首次使用前须告知隐私政策已展示并同意，否则抛出 AMapException
        ServiceSettings.updatePrivacyShow(this, true, true);
        ServiceSettings.updatePrivacyAgree(this, true);
    }

    /**
     * 用户选过界面语言（"localLanguage"）时，启动即用该语言
     */
    private void initLanguage() {
        String language = PrefManager.getString(this, "localLanguage");
        if (Validator.isNotEmpty(language)) {
            // A copy is changed rather than the live Configuration from getResources(). The stored
            // string is passed to new Locale as a language code, for example "en".
            Configuration config = new Configuration(getResources().getConfiguration());
            config.locale = new Locale(language);
            LanguageSeting.setLanguage(this, config);
        }
    }

    @Override
    public String getApiUrl() {
        return getString(R.string.api_url);
    }

    @Override
    public String getApiExtUrl() {
        return getString(R.string.api_ext_url);
    }

    @Override
    protected Class<? extends ILoginConfig> getLoginConfigClass() {
        return LoginConfig.class;
    }

    /**
     * 当前登录信息，未登录时为 null；用户资料未带上时从 "userInfo" 补上
     */
    @Override
    public synchronized LoginConfig getLoginConfig() {
        // The synchronized methods share the Application's lock, so filling in the profile here
        // cannot interleave with a save or clear. A base value that is not a LoginConfig,
        // including none at all, gives null.
        ILoginConfig config = super.getLoginConfig();
        if (!(config instanceof LoginConfig)) {
            return null;
        }
        LoginConfig loginConfig = (LoginConfig) config;
        // Once a profile is set it stays on that object. While readUserBaseInfo returns null,
        // every call reads the preferences again.
        if (loginConfig.getUserBaseInfo() == null) {
            loginConfig.setUserBaseInfo(readUserBaseInfo());
        }
        return loginConfig;
    }

    /**
     * 设置登录信息，同时更新页面共用的 TbiAppActivity.tbiLoginConfig
     *
     * @param saveToDb 为 true 时写入数据库
     */
    @Override
    public synchronized void saveLoginConfig(ILoginConfig config, boolean saveToDb) {
        super.saveLoginConfig(config, saveToDb);
        // Any config that is not a LoginConfig, null included, clears the shared field instead of
        // leaving the previous user in it.
        TbiAppActivity.tbiLoginConfig = config instanceof LoginConfig ? (LoginConfig) config : null;
    }

    /**
     * 退出登录：清除登录信息与缓存的用户资料
     */
    @Override
    public synchronized void clearLoginConfig() {
        super.clearLoginConfig();
        // Removing the cached profile also stops getLoginConfig from copying the old user's data
        // into a later login.
        PrefManager.remove(this, "userInfo");
        TbiAppActivity.tbiLoginConfig = null;
        TbiAppActivity.userBaseInfo = null;
    }

    /**
     * 登录时缓存的用户资料（"userInfo" 中的 JSON），没有时为 null
     */
    public CUserBaseInfo readUserBaseInfo() {
        String json = PrefManager.getString(this, "userInfo");
        if (Validator.isEmpty(json)) {
            return null;
        }
        // Gson reports malformed JSON with a RuntimeException. It is logged and read as no
        // profile, so a corrupt cache does not crash the caller.
        try {
            return new Gson().fromJson(json, CUserBaseInfo.class);
        } catch (RuntimeException e) {
            LogMe.e("userInfo", e);
            return null;
        }
    }

    // ------------------------------------------------------------ 打开中的页面

    /**
     * 关闭所有页面
     */
    public void clearActivity() {
        for (Activity activity : openActivities()) {
            activity.finish();
        }
    }

    /**
     * 回到主页：关闭主页（MainActivity、PMainActivity）以外的页面
     */
    public void clearActivityByMain() {
        clearActivityKeep(MainActivity.class, PMainActivity.class);
    }

    /**
     * 关闭给定页面以外的所有页面
     */
    public void clearActivityKeep(Class<?>... keep) {
        // Arrays.asList wraps the varargs array. Calling with no classes gives an empty list, so
        // every page is finished.
        clearActivitykeepList(Arrays.<Class<?>>asList(keep));
    }

    /**
     * 关闭列表中以外的所有页面
     */
    public void clearActivitykeepList(List<? extends Class> keep) {
        for (Activity activity : openActivities()) {
            // Matches the exact runtime class through List.contains. A subclass of a kept page is
            // therefore finished, not kept.
            if (!keep.contains(activity.getClass())) {
                activity.finish();
            }
        }
    }

    /**
     * 关闭列表中的页面
     */
    public void clearActivityList(List<? extends Class> list) {
        for (Activity activity : openActivities()) {
            if (list.contains(activity.getClass())) {
                activity.finish();
            }
        }
    }

    /**
     * The copy is taken under the same lock that add and remove use, so callers iterate a fixed
     * list while pages register or unregister.
     */
    private List<Activity> openActivities() {
        synchronized (activityList) {
            return new ArrayList<>(activityList);
        }
    }

    /**
     * 登记打开中的页面
     */
    private class ActivityRecorder implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            synchronized (activityList) {
                activityList.add(activity);
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            synchronized (activityList) {
                // Activity does not override equals, so this removes only the instance being
                // destroyed, even when several pages of the same class are open.
                activityList.remove(activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
