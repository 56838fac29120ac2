/*
 * Base for tab pages that show a paged list with pull-to-refresh, load-more and an empty view.
 * initView builds an XRefreshViewUtils from the subclass's adapter and empty view, starting at
 * page 1. It then runs the subclass's initFragment and triggers the first load through reLoad.
 * Every page request comes back through the callback to the subclass's loadData, which reads the
 * current page from getRefreshViewUtils().
 */
package com.cyromex.app.shop.view.fragment.common;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.andview.refreshview.XRefreshView;
import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.XRefreshviewRecyclerAdapter;
import com.cyromex.app.shop.core.TbiBaseFragment;
import com.cyromex.app.shop.util.view.XRefreshViewUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 标签页中的分页列表（如订单、审批、特价机票的各个标签）：下拉刷新、上拉翻页、无数据时的空视图。
 * 子类给出适配器、空视图并在 loadData 中按 getRefreshViewUtils().getCurPage() 请求数据，
 * 取到后交给 getRefreshViewUtils().setLoadData。子类可用自己的布局，但要有 c_order_xrefreshview
 * 与其中的 c_order_recyclerview。
 */
@ContentView(R.layout.fragment_common_tab_content)
public abstract class CommonTabContentFragment extends TbiBaseFragment {

    /**
     * Injected by xUtils from the content layout, so a subclass layout must use this id or the
     * field stays null.
     */
    @ViewInject(R.id.c_order_xrefreshview)
    protected XRefreshView c_order_xrefreshview;
    @ViewInject(R.id.c_order_recyclerview)
    protected RecyclerView c_order_recyclerview;

    /**
     * Null until initView runs; getRefreshViewUtils returns null before then.
     */
    private XRefreshViewUtils refreshViewUtils;

    /**
     * 列表适配器（每次返回同一个）
     */
    protected abstract XRefreshviewRecyclerAdapter getOrderContextViewAdapter();

    /**
     * 无数据时显示的视图，null 为不显示
     */
    protected abstract View getEmptyView();

    /**
     * 请求当前页的数据
     */
    protected abstract void loadData();

    /**
     * 列表建好之后、首次加载之前调用，子类在此做自己的初始化
     */
    protected void initFragment(View view, Bundle savedInstanceState) {
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The layout manager is set before the helper wraps the RecyclerView, so items can lay out
        // as soon as data arrives.
        c_order_recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshViewUtils = new XRefreshViewUtils(1, getOrderContextViewAdapter(), getEmptyView(),
                c_order_recyclerview, c_order_xrefreshview, getActivity(), new CommonCallback<Object>() {
            @Override
            public void onCallBack(Object obj) {
                // Each refresh or next-page request from the helper ends up here.
                loadData();
            }
        });
        // Runs after the helper exists, so a subclass can already use getRefreshViewUtils in
        // initFragment.
        initFragment(view, savedInstanceState);
        // Starts the first load; this call comes last so that subclass setup is done before
        // loadData runs.
        refreshViewUtils.reLoad();
    }

    public XRefreshViewUtils getRefreshViewUtils() {
        return refreshViewUtils;
    }
}
