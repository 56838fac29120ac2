/*
 * Adds load-more to the pull-down refresh container. On the first layout that finds a ListView
 * child, it installs a scroll listener on that list, replacing any listener the list already had.
 * Each scroll event asks canLoad whether the last row is on screen and the content is taller than
 * the view. When it is, the loading flag is set and onLoad is called. No further load fires until
 * the caller calls setLoading(false), and none fires while a pull-down refresh is running.
 */
package com.cyromex.app.shop.util.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 下拉刷新之外还能上拉加载的 SwipeRefreshLayout：内部 ListView 滑到最后一行时回调 OnLoadListener，
 * 加载结束后由 setLoading(false) 复位。
 */
public class RefreshLayout extends SwipeRefreshLayout {

    public interface OnLoadListener {
        void onLoad();
    }

    private ListView listView;
    private OnLoadListener onLoadListener;
    private boolean loading;

    public RefreshLayout(Context context) {
        super(context);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    /**
     * 标记是否正在加载；为 true 期间不会再次回调 onLoad
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The child search runs only until a ListView is found, so later layouts skip it. If there
        // is no ListView child, the search repeats on every layout pass.
        if (listView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof ListView) {
                    listView = (ListView) child;
                    listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(AbsListView view, int scrollState) {
                        }

                        @Override
                        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                            if (canLoad(view, firstVisibleItem, visibleItemCount, totalItemCount)) {
                                // The flag is set before the callback, so a scroll event raised
                                // while onLoad runs cannot start a second load.
                                loading = true;
                                onLoadListener.onLoad();
                            }
                        }
                    });
                    break;
                }
            }
        }
    }

    private boolean canLoad(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // An empty list, a load already in progress or an active refresh each block loading, as
        // does having no listener.
        if (onLoadListener == null || loading || isRefreshing() || totalItemCount == 0) {
            return false;
        }
        // Example: with first row 5, 10 rows visible and 15 in total, 5 + 10 >= 15, so the last
        // row is showing.
        boolean atEnd = firstVisibleItem + visibleItemCount >= totalItemCount;
        // 内容不满一屏时不算上拉
        boolean scrollable = view.getChildCount() > 0 && (firstVisibleItem > 0
                || view.getChildAt(view.getChildCount() - 1).getBottom() > view.getHeight() - view.getPaddingBottom());
        return atEnd && scrollable;
    }
}
