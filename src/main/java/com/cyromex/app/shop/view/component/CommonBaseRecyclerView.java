/*
 * Abstract activity base that joins a subclass's RecyclerView, adapter, XRefreshView and empty
 * view into one XRefreshViewUtils helper during onCreate, then starts the first load at once.
 * Subclasses supply the views and adapter through abstract getters and fetch data in loadData,
 * which the helper invokes through a callback whenever it needs a page. Page counters live inside
 * the helper, and this class only passes calls through to it.
 */
package com.cyromex.app.shop.view.component;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.XRefreshView;
import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.shop.adapter.XRefreshviewRecyclerAdapter;
import com.cyromex.app.shop.core.BaseCommonActivity;
import com.cyromex.app.shop.util.view.EmptyViewUtil;
import com.cyromex.app.shop.util.view.XRefreshViewUtils;

/**
 * Recycler类页面  : 包括Recycler + xrefrshview + emptyView
 */
public abstract class CommonBaseRecyclerView<T> extends BaseCommonActivity {

    /**
     * 列表小助手
     */
    private XRefreshViewUtils xRefreshViewUtils;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The abstract getters are called here, after super.onCreate, so the subclass's views must
        // already exist by then; each getter runs only this once and the helper keeps what it
        // returns.
        xRefreshViewUtils = new XRefreshViewUtils(getStartPage(), getRecyclerViewAdapter(),
                getEmptyView(), getRecyclerView(), getXRefreshView(), this, new CommonCallback<Object>() {
            @Override
            public void onCallBack(Object o) {
                loadData();
            }
        });
        // The first load starts here without a progress dialog; the helper reaches the subclass's
        // loadData through the callback above.
        xRefreshViewUtils.reLoad();
    }

    protected View getEmptyView() {
        return EmptyViewUtil.getNoContentView(this, getXRefreshView());
    }


    /**
     * The default first page is 1 and is handed to the helper once, in onCreate; override it to
     * start from another page, such as 0.
     */
    protected Integer getStartPage() {
        return 1;
    }


    /**
     * Like the other pass-through accessors, this throws NullPointerException if called before
     * onCreate has assigned the helper.
     */
    protected int getCurPage() {
        return xRefreshViewUtils.getCurPage();
    }

    public int getPageCount() {
        return xRefreshViewUtils.getPageCount();
    }

    public void setPageCount(int i) {
        xRefreshViewUtils.setPageCount(i);
    }

    protected void reLoad() {
        // Shows a progress dialog before reloading, which the first load in onCreate does not do.
        DialogUtil.showProgressByApi(this, false);
        xRefreshViewUtils.reLoad();
    }


    public XRefreshViewUtils getxRefreshViewUtils() {
        return xRefreshViewUtils;
    }

    protected void initScroll(ViewGroup viewGroup) {
        xRefreshViewUtils.initScroll(viewGroup);
    }


    protected abstract void loadData();

    protected abstract RecyclerView getRecyclerView();

    protected abstract XRefreshviewRecyclerAdapter getRecyclerViewAdapter();

    protected abstract XRefreshView getXRefreshView();


}
