/*
 * Abstract base for screens built from a TabLayout over a TouchViewPager, both injected from one
 * shared layout; each subclass fills them in loadViewPage, which runs once from initView after the
 * views are injected.
 */
package com.cyromex.app.shop.view.fragment.common;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.cyromex.app.lib.view.component.TouchViewPager;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.core.TbiBaseFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 标签父类
 */
@ContentView(R.layout.fragment_main_order)
public abstract class CommonTabFragment extends TbiBaseFragment {
    @ViewInject(R.id.c_order_tl)
    protected TabLayout c_order_tl;
    @ViewInject(R.id.c_order_viewpager)
    protected TouchViewPager c_order_viewpager;

    /**
     * 加载标签
     */
    protected abstract void loadViewPage();

    /**
     * Runs after injection, so loadViewPage can use c_order_tl and c_order_viewpager directly.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        loadViewPage();
    }

    @Override
    public void onActivate() {

    }
}
