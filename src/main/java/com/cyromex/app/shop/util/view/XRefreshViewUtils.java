/*
 * Holds the paging state for one list, startPage, curPage and an optional pageCount, and wires the
 * view, adapter, footer and refresh listener in the constructor. A pull-down calls the optional
 * pullRefreshListener and then reLoad, which resets curPage. Reaching the bottom increments
 * curPage. Either way, loadCallback is called with null, and the page reads getCurPage or
 * isRefresh to decide what to fetch. The page then returns the rows through setLoadData, which
 * replaces or appends them, stops both indicators and decides whether paging may continue and
 * whether the empty view shows.
 */
package com.cyromex.app.shop.util.view;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.XRefreshView;
import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.shop.adapter.XRefreshviewRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页列表小助手：把 RecyclerView、适配器、XRefreshView 和空视图接在一起。
 * 下拉刷新与 reLoad 从起始页重新加载，上拉翻到下一页；每次需要数据时回调 loadCallback，
 * 页面拿到数据后调用 setLoadData 交回。
 */
public class XRefreshViewUtils {

    /**
     * 下拉刷新时通知页面（在重新加载之前）
     */
    public interface PullRefreshListener {
        void refresh();
    }

    private final int startPage;
    /**
     * The page currently being requested. It is incremented before the request, not after a
     * successful one.
     */
    private int curPage;
    /**
     * 总页数，0 表示未知（取到空页为止）
     */
    private int pageCount;
    private final XRefreshviewRecyclerAdapter adapter;
    private final View emptyView;
    private final RecyclerView recyclerView;
    private final XRefreshView xRefreshView;
    private final CommonCallback<Object> loadCallback;
    private PullRefreshListener pullRefreshListener;

    public XRefreshViewUtils(Integer startPage, XRefreshviewRecyclerAdapter adapter, View emptyView,
                             RecyclerView recyclerView, XRefreshView xRefreshView, Activity activity,
                             CommonCallback<Object> loadCallback) {
        // A null start page means paging starts at 1.
        this.startPage = startPage == null ? 1 : startPage;
        this.curPage = this.startPage;
        this.adapter = adapter;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
        this.xRefreshView = xRefreshView;
        this.loadCallback = loadCallback;

        // An existing layout manager is kept, and a vertical linear one is added only when none is
        // set.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        }
        // The adapter is set only if it is not already attached.
        if (recyclerView.getAdapter() != adapter) {
            recyclerView.setAdapter(adapter);
        }
        adapter.setCustomLoadMoreView(new XRefreshViewFooterCustom(activity));

        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(true);
        if (emptyView != null) {
            xRefreshView.setEmptyView(emptyView);
        }
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                if (pullRefreshListener != null) {
                    pullRefreshListener.refresh();
                }
                reLoad();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Incremented before the callback, so getCurPage already returns the next page
                // when the page fetches it.
                curPage++;
                XRefreshViewUtils.this.loadCallback.onCallBack(null);
            }
        });
    }

    /**
     * 从起始页重新加载
     */
    public void reLoad() {
        curPage = startPage;
        // Re-enables load-more in case an earlier page had ended paging.
        xRefreshView.setLoadComplete(false);
        loadCallback.onCallBack(null);
    }

    /**
     * 交回当前页的数据：起始页替换列表，其后的页追加在末尾。
     * 没有数据（null 或空）或已到总页数时不再上拉加载；列表为空时显示空视图。
     *
     * @param isSuccess 请求是否成功，决定下拉刷新结束时的提示
     */
    public void setLoadData(List data, boolean isSuccess) {
        // The rows are copied into a new list, and a null input becomes an empty list.
        List rows = data == null ? new ArrayList() : new ArrayList(data);
        // Example: with start page 1 and curPage 1, the list is replaced. At curPage 2, the rows
        // are appended.
        boolean firstPage = curPage <= startPage;
        if (firstPage) {
            adapter.setData(rows);
        } else {
            adapter.addData(rows);
        }
        xRefreshView.stopRefresh(isSuccess);
        xRefreshView.stopLoadMore();
        if (rows.isEmpty() && !firstPage) {
            // 空页不算数，下次仍请求这一页
            curPage--;
        }
        // Example: with start 1, pageCount 3 and curPage 3, 3 - 1 + 1 = 3 >= 3, so paging ends.
        // With pageCount 0, only an empty page ends paging.
        boolean noMore = rows.isEmpty() || (pageCount > 0 && curPage - startPage + 1 >= pageCount);
        xRefreshView.setLoadComplete(noMore);
        // The empty view shows only if one was given and the adapter holds no items.
        xRefreshView.enableEmptyView(emptyView != null && adapter.getAdapterItemCount() == 0);
    }

    /**
     * 列表向上滑时收起 g（移出屏幕边），向下滑时放回
     */
    public void initScroll(final ViewGroup g) {
        if (g == null) {
            return;
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Each listener keeps its own state, starting as shown, so a second initScroll call
            // adds an independent listener.
            private boolean shown = true;

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // Scrolls of 10px or less in either direction leave g alone.
                if (dy > 10 && shown) {
                    shown = false;
                    View parent = (View) g.getParent();
                    // If g's top is in the lower half of its parent, it slides down by its own
                    // height, otherwise up. With no parent, it slides down.
                    boolean atBottom = parent == null || g.getTop() > parent.getHeight() / 2;
                    g.animate().translationY(atBottom ? g.getHeight() : -g.getHeight()).setDuration(200).start();
                } else if (dy < -10 && !shown) {
                    shown = true;
                    g.animate().translationY(0).setDuration(200).start();
                }
            }
        });
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }

    /**
     * 当前请求的是起始页（下拉刷新或重新加载），而不是上拉加载的后续页
     */
    public boolean isRefresh() {
        // Also true when setCurPage has set a value below the start page.
        return curPage <= startPage;
    }

    public int getCurPage() {
        return curPage;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public XRefreshviewRecyclerAdapter getAdapter() {
        return adapter;
    }

    public void setPullRefreshListener(PullRefreshListener pullRefreshListener) {
        this.pullRefreshListener = pullRefreshListener;
    }
}
