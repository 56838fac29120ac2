/*
 * Fragment base with an onActivate refresh hook and login-state access through the host activity.
 */
package com.cyromex.app.lib.view;

import android.support.v4.app.Fragment;

import com.cyromex.app.lib.BaseApplication;
import com.cyromex.app.lib.entity.ILoginConfig;

/**
 * Fragment 基类
 */
public class BaseAppFragment extends Fragment {

    /**
     * 所在页面重新显示这个 Fragment（如切回它的标签）时调用，子类按需刷新
     */
    public void onActivate() {
    }

    public BaseApplication getBaseApplication() {
        // Only valid while attached: getActivity() is null otherwise.
        return (BaseApplication) getActivity().getApplication();
    }

    /** 当前登录信息，未登录时为 null */
    public ILoginConfig getLoginConfig() {
        return getBaseApplication().getLoginConfig();
    }
}
