/*
 * Provides a fragment base for a paged pull-to-refresh list. initView runs the subclass setup
 * first, then builds an XRefreshViewUtils from the subclass's adapter and empty view over the
 * injected RecyclerView and XRefreshView, and starts the first load. XRefreshViewUtils reaches the
 * subclass only through the callback, which calls loadData.
 */
package com.cyromex.app.shop.core;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.andview.refreshview.XRefreshView;
import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.XRefreshviewRecyclerAdapter;
import com.cyromex.app.shop.util.view.XRefreshViewUtils;

import org.xutils.view.annotation.ViewInject;

/**
 * 下拉刷新分页列表 Fragment：布局中有 common_trip_list_xrefreshview（XRefreshView）与其中的
 * common_trip_list_rv（RecyclerView）。initView 先调用 initFragment，再建立列表并加载第一页。
 */
public abstract class CommonRefreFragment extends TbiBaseFragment {

    @ViewInject(R.id.common_trip_list_rv)
    protected RecyclerView common_trip_list_rv;

    @ViewInject(R.id.common_trip_list_xrefreshview)
    protected XRefreshView common_trip_list_xrefreshview;

    private XRefreshViewUtils refreshViewUtils;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // initFragment runs first so a subclass can prepare the adapter and empty view it hands
        // over in the next step.
        initFragment(view, savedInstanceState);
        // The start page is fixed at 1 here, unlike the activity versions, whose getStartPage can
        // be overridden.
        refreshViewUtils = new XRefreshViewUtils(1, getOrderContextViewAdapter(), getEmptyView(),
                common_trip_list_rv, common_trip_list_xrefreshview, getActivity(), new CommonCallback<Object>() {
            @Override
            public void onCallBack(Object obj) {
                loadData();
            }
        });
        refreshViewUtils.reLoad();
    }

    /**
     * 列表建立前的初始化
     */
    protected abstract void initFragment(View view, Bundle savedInstanceState);

    public XRefreshViewUtils getRefreshViewUtils() {
        return refreshViewUtils;
    }

    /**
     * 列表适配器
     */
    protected abstract XRefreshviewRecyclerAdapter getOrderContextViewAdapter();

    /**
     * 没有数据时显示的视图，可为 null
     */
    protected abstract View getEmptyView();

    /**
     * 加载当前页（页码见 getRefreshViewUtils().getCurPage()）
     */
    protected abstract void loadData();
}
