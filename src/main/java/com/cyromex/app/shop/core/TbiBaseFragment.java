/*
 * Base fragment for the shop pages. onCreateView lets xUtils build and inject the view, and
 * onViewCreated then passes the ready view to initView, which subclasses override. The host
 * TbiAppActivity is cached on attach. Child fragments are added and switched through the static
 * TbiAppActivity helpers, using this fragment's own child manager.
 */
package com.cyromex.app.shop.core;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyromex.app.lib.view.BaseAppFragment;
import com.cyromex.app.shop.TbiApplication;

import org.xutils.x;

/**
 * 应用 Fragment 基类：xUtils 注入（@ContentView/@ViewInject/@Event），视图建好后调用 initView；
 * ctx 为所在页面（附着后才有）。
 */
public class TbiBaseFragment extends BaseAppFragment {

    /**
     * Set only in onAttach and never cleared in this class, so it can still point at the old
     * activity after detach.
     */
    protected TbiAppActivity ctx;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof TbiAppActivity) {
            ctx = (TbiAppActivity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returns the root inflated from the @ContentView layout, after the annotated views and
        // event handlers are bound.
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called after super.onViewCreated; by then onCreateView has already injected the fields
        // that initView will use.
        initView(view, savedInstanceState);
    }

    /**
     * 视图建好后初始化
     */
    protected void initView(View view, Bundle savedInstanceState) {
    }

    /**
     * 所在页面
     */
    public TbiAppActivity getTbiAppActivity() {
        // Prefers the live activity, and falls back to the cached ctx when getActivity() is null
        // or not a TbiAppActivity.
        if (getActivity() instanceof TbiAppActivity) {
            return (TbiAppActivity) getActivity();
        }
        return ctx;
    }

    public TbiApplication getApplication() {
        return TbiApplication.getInstance();
    }

    /**
     * 在 containerId 中加入子 Fragment（以 tag 标记），用 showFragment 切换
     *
     * @param hide 加入后是否先隐藏
     */
    public void addFragment(int containerId, Fragment fragment, String tag, boolean hide) {
        TbiAppActivity.addFragment(getChildFragmentManager(), containerId, fragment, tag, hide);
    }

    /**
     * 只显示 tag 对应的子 Fragment，隐藏其他已加入的子 Fragment
     */
    public void showFragment(String tag) {
        TbiAppActivity.showFragment(getChildFragmentManager(), tag);
    }
}
