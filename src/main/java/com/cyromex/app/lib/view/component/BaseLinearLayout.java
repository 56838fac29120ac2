/*
 * Compound-view base: the constructor inflates the subclass layout into this LinearLayout and then
 * calls init.
 */
package com.cyromex.app.lib.view.component;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.cyromex.app.lib.view.BaseAppActivity;

/**
 * 组合控件基类：构造时把 getLayoutId() 的布局加到自身，然后调用 init
 */
public abstract class BaseLinearLayout extends LinearLayout {

    public BaseLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both abstract methods run inside the superclass constructor, before subclass field
        // initializers, so they should use only their arguments.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        init(context, attrs);
    }

    /** 控件的布局 */
    protected abstract int getLayoutId();

    /** 布局加载后的初始化 */
    protected abstract void init(Context context, AttributeSet attrs);

    /**
     * 控件所在的页面；不在 BaseAppActivity 中时为 null
     */
    public BaseAppActivity getActivity() {
        Context context = getContext();
        // Views may hold a ContextThemeWrapper around the activity, so base contexts are unwrapped
        // until a BaseAppActivity or a non-wrapper appears.
        while (context instanceof ContextWrapper) {
            if (context instanceof BaseAppActivity) {
                return (BaseAppActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
