/*
 * Base fragment for a paged, pull-to-refresh list. In onActivityCreated it collects the subclass's
 * start page, adapter, empty view, RecyclerView and XRefreshView into an XRefreshViewUtils and
 * starts the first load at once. Page state such as the current page and page count lives in that
 * helper. The page, scroll and helper accessors all delegate to it, so they need onActivityCreated
 * to have run first; until then the field is null.
 */
package com.cyromex.app.shop.view.component;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.XRefreshView;
import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.shop.adapter.XRefreshviewRecyclerAdapter;
import com.cyromex.app.shop.core.TbiBaseFragment;
import com.cyromex.app.shop.util.view.EmptyViewUtil;
import com.cyromex.app.shop.util.view.XRefreshViewUtils;

public abstract class BaseFragmentRecycleView<T> extends TbiBaseFragment {
    private XRefreshViewUtils xRefreshViewUtils;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The abstract getters are called here, so the subclass's views and adapter must already
        // exist when the activity is created.
        xRefreshViewUtils = new XRefreshViewUtils(
                getStartPage(),
                getRecyclerViewAdapter(),
                getEmptyView(),
                getRecyclerView(),
                getXRefreshView(),
                getTbiAppActivity(),
                new CommonCallback<Object>() {
                    @Override
                    public void onCallBack(Object object) {
                        // Every load the helper asks for, whether the first, a refresh or the next
                        // page, ends in the subclass's loadData.
                        loadData();
                    }
                });

        // The first load starts right after setup, with no progress dialog, unlike reLoad().
        xRefreshViewUtils.reLoad();
    }

    /**
     * 数据
     */
    protected abstract void loadData();

    /**
     * 列表
     */
    protected abstract RecyclerView getRecyclerView();

    /**
     * 适配器
     */
    protected abstract XRefreshviewRecyclerAdapter getRecyclerViewAdapter();

    /**
     * 刷新控件
     */
    protected abstract XRefreshView getXRefreshView();

    /**
     * 开始页
     */
    protected Integer getStartPage() {
        // Pages are numbered from 1 by default; override this for zero-based paging.
        return 1;
    }

    /**
     * 获取当前页
     */
    protected Integer getCurPage() {
        return xRefreshViewUtils.getCurPage();
    }

    /**
     * 加载下一页
     */
    protected void loadMore() {

    }

    /**
     * 获取总页数
     */
    public int getPageCount() {
        return xRefreshViewUtils.getPageCount();
    }

    /**
     * 设置总页数
     *
     * @param pageCount
     */
    public void setPageCount(int pageCount) {
        xRefreshViewUtils.setPageCount(pageCount);
    }

    /**
     * 刷新
     */
    protected void reLoad() {
        // The progress indicator is shown before the helper reloads, so user-started refreshes
        // give visible feedback.
        DialogUtil.showProgressByApi(getTbiAppActivity(), false);
        xRefreshViewUtils.reLoad();
    }

    /**
     * 获取刷新对象
     */
    public XRefreshViewUtils getxRefreshViewUtils() {
        return xRefreshViewUtils;
    }

    /**
     * 初始化滚动容器
     */
    protected void initScroll(ViewGroup g) {
        xRefreshViewUtils.initScroll(g);
    }

    /**
     * 空提示
     */
    protected View getEmptyView() {
        // This runs during onActivityCreated, because the constructor call above uses it, so
        // getXRefreshView must already return the view by then.
        return EmptyViewUtil.getNoContentView(ctx, getXRefreshView());
    }
}
