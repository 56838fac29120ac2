/*
 * Provides a paged pull-to-refresh list page whose layout comes from getLayout. injectViews,
 * called inside TbiAppActivity.onCreate, sets the layout and looks up the list and refresh views
 * by fixed ids before ButterKnife and xUtils bind the rest. onCreate then builds XRefreshViewUtils
 * over those views, and its callback calls loadData.
 */
package com.cyromex.app.shop.core;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.andview.refreshview.XRefreshView;
import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.XRefreshviewRecyclerAdapter;
import com.cyromex.app.shop.service.view.service.ExtandsBaseService;
import com.cyromex.app.shop.util.view.XRefreshViewUtils;

import org.xutils.x;

import butterknife.ButterKnife;

/**
 * 以布局 id（getLayout）建立内容、用 ButterKnife 绑定的下拉刷新分页列表页面：
 * 布局中有 xrefreshview（XRefreshView）与其中的 rv（RecyclerView）。
 * onCreate 后调用 initView 建立列表并加载第一页；每次需要数据时调用 loadData。
 */
public abstract class MyCommonRefreshActivity<S extends ExtandsBaseService> extends BaseCommonActivity<S> {

    /**
     * Found by the id rv in injectViews; null if the layout lacks that id.
     */
    protected RecyclerView rv;

    protected XRefreshView xrefreshview;

    private XRefreshViewUtils refreshViewUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void injectViews() {
        // Replaces the xUtils default entirely: the layout is set here first because the
        // findViewById lookups that follow need content in place.
        setContentView(getLayout());
        rv = (RecyclerView) findViewById(R.id.rv);
        xrefreshview = (XRefreshView) findViewById(R.id.xrefreshview);
        ButterKnife.bind(this);
        x.view().inject(this);
    }

    /**
     * 页面布局
     */
    public abstract int getLayout();

    /**
     * 建立列表并加载第一页；子类可先设置控件再调用 super
     */
    protected void initView() {
        // rv and xrefreshview are passed exactly as found, so a layout without those ids hands
        // null views to XRefreshViewUtils.
        refreshViewUtils = new XRefreshViewUtils(getStartPage(), getOrderContextViewAdapter(), getEmptyView(),
                rv, xrefreshview, this, new CommonCallback<Object>() {
            @Override
            public void onCallBack(Object obj) {
                loadData();
            }
        });
        refreshViewUtils.reLoad();
    }

    /**
     * 起始页码
     */
    protected Integer getStartPage() {
        return 1;
    }

    /**
     * 带加载框重新加载第一页
     */
    protected void reLoad() {
        // As in CommonRefreshActivity, the dialog is closed by Subscribe when the page's request
        // returns, if dismissal is left on.
        DialogUtil.showProgressByApi(this, false);
        refreshViewUtils.reLoad();
    }

    public XRefreshViewUtils getRefreshViewUtils() {
        return refreshViewUtils;
    }

    public XRefreshView getXRefreshView() {
        return xrefreshview;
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
