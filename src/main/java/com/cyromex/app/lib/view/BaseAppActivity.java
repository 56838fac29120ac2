/*
 * Base activity that reaches the application's login state and wraps common navigation intents.
 * Each toActivity variant adds CLEAR_TOP with SINGLE_TOP, so an existing instance of the target is
 * reused and gets the intent through onNewIntent rather than being recreated; toActivityNoClear
 * just stacks a new page.
 */
package com.cyromex.app.lib.view;

import android.content.Intent;
import android.os.Bundle;
import android.net.Uri;

import com.cyromex.app.lib.BaseApplication;
import com.cyromex.app.lib.entity.ILoginConfig;
import com.cyromex.app.lib.util.Validator;

import java.io.Serializable;
import java.util.Map;

/**
 * 页面基类：取应用对象和登录信息，以及常用的页面跳转
 */
public class BaseAppActivity extends ActivitySupport {

    public BaseApplication getBaseApplication() {
        // The cast requires the manifest's application class to be a BaseApplication; otherwise it
        // throws ClassCastException.
        return (BaseApplication) getApplication();
    }

    /** 当前登录信息，未登录时为 null */
    public ILoginConfig getLoginConfig() {
        return getBaseApplication().getLoginConfig();
    }

    /**
     * 打开拨号界面并填好号码（不直接拨出）；号码为空时不做任何事
     */
    public void toTel(String phone) {
        if (Validator.isEmpty(phone)) {
            return;
        }
        // Spaces around the number are trimmed; ACTION_DIAL only opens the dialer, so no call
        // permission is involved.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim()));
        startActivity(intent);
    }

    /**
     * 跳转到 cls；若它已在任务栈中，则回到它并关闭它上面的页面
     */
    public void toActivity(Class<?> cls) {
        startActivity(clearTop(new Intent(this, cls)));
    }

    /**
     * 带一个可序列化参数跳转（同 toActivity(Class) 的栈处理）
     */
    public void toActivity(String key, Serializable value, Class<?> cls) {
        Intent intent = new Intent(this, cls);
        intent.putExtra(key, value);
        startActivity(clearTop(intent));
    }

    /**
     * 带字符串参数跳转（同 toActivity(Class) 的栈处理）
     */
    public void toActivity(Map<String, String> params, Class<?> cls) {
        Intent intent = new Intent(this, cls);
        // 总带上 Bundle（可为空），目标页可直接读 getExtras()
        intent.putExtras(new Bundle());
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // Entries are copied one by one; a key repeated in a later call would overwrite,
                // and a null value is stored as a null extra.
                intent.putExtra(e.getKey(), e.getValue());
            }
        }
        startActivity(clearTop(intent));
    }

    /**
     * 普通跳转，在当前页面之上打开 cls
     */
    public void toActivityNoClear(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    private static Intent clearTop(Intent intent) {
        return intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }
}
