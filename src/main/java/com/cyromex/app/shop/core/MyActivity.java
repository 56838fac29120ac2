/*
 * Provides a page base that sets its content from getLayout, binds it with both xUtils and
 * ButterKnife, and calls initData once onCreate has finished.
 */
package com.cyromex.app.shop.core;

import android.os.Bundle;

import com.cyromex.app.shop.service.view.service.ExtandsBaseService;

import org.xutils.view.annotation.ContentView;
import org.xutils.x;

import butterknife.ButterKnife;

/**
 * 以布局 id（getLayout）建立内容并用 ButterKnife 绑定的页面，内容建好后调用 initData。
 */
public abstract class MyActivity<S extends ExtandsBaseService> extends BaseCommonActivity<S> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // By this point TbiAppActivity.onCreate has built the content and the service, so initData
        // can use bound views and getTbiService.
        initData();
    }

    @Override
    protected void injectViews() {
        // 带 @ContentView 的页面由 xUtils 设置布局，只设置一次，ButterKnife 再绑定同一布局
        if (getClass().getAnnotation(ContentView.class) == null) {
            setContentView(getLayout());
        }
        x.view().inject(this);
        ButterKnife.bind(this);
    }

    /**
     * 页面布局
     */
    public abstract int getLayout();

    /**
     * 初始化页面数据
     */
    public void initData() {
    }
}
