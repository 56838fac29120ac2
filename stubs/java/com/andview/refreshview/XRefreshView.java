// Stand-in for com.andview.refreshview.XRefreshView (the XRefreshView pull-to-refresh library, not
// served by any registry here): a vertical layout around one content view (usually a
// RecyclerView). Pulling the content down past its top, or startRefresh(), calls the listener's
// onRefresh; pulling it up past its end, or scrolling a RecyclerView to its last row, calls
// onLoadMore. Both stay busy until stopRefresh / stopLoadMore; setLoadComplete(true) stops further
// loads. An empty view set with setEmptyView replaces the content while enableEmptyView(true).
package com.andview.refreshview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

public class XRefreshView extends LinearLayout {

    /** Listener of the refresh and load-more requests. */
    public interface XRefreshViewListener {
        /** Same request as onRefresh(boolean); SimpleXRefreshListener forwards one to the other. */
        void onRefresh();

        /** isPullDown is true for a pull by hand, false for startRefresh(). */
        void onRefresh(boolean isPullDown);

        /** isSilence is true when the load was not asked for by a gesture. */
        void onLoadMore(boolean isSilence);
    }

    /** Override only what is needed. */
    public static class SimpleXRefreshListener implements XRefreshViewListener {
        @Override
        public void onRefresh() {
        }

        @Override
        public void onRefresh(boolean isPullDown) {
            onRefresh();
        }

        @Override
        public void onLoadMore(boolean isSilence) {
        }
    }

    private static final int PULL_NONE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView header;
    private final int touchSlop;
    private final int triggerDistance;

    private XRefreshViewListener listener;
    private View emptyView;
    private boolean emptyShown;

    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = false;
    private boolean autoLoadMore = true;
    private boolean releaseToLoadMore = true;
    private boolean recyclerViewPullUp = true;
    private boolean pullUpWhenLoadCompleted = true;
    private boolean moveHeadWhenDisablePullRefresh = true;
    private boolean moveFootWhenDisablePullLoadMore = true;
    private boolean moveForHorizontal = false;
    private int pinnedTime = 1000;

    private boolean refreshing;
    private boolean loadingMore;
    private boolean loadComplete;

    private float downX;
    private float downY;
    private int pullMode = PULL_NONE;
    private boolean horizontalGesture;
    private RecyclerView watchedList;

    private final Runnable hideHeader = new Runnable() {
        @Override
        public void run() {
            if (!refreshing) {
                header.setVisibility(GONE);
            }
        }
    };

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = Math.round(60 * getResources().getDisplayMetrics().density);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        int pad = Math.round(12 * getResources().getDisplayMetrics().density);
        header.setPadding(pad, pad, pad, pad);
        header.setVisibility(GONE);
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        syncFooter();
    }

    /** Scrolling a RecyclerView content to its last row starts a load. */
    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    /** true: a pull-up loads when let go; false: as soon as it is far enough. */
    public void enableReleaseToLoadMore(boolean enable) {
        releaseToLoadMore = enable;
    }

    /** Whether the content follows a pull-up. */
    public void enableRecyclerViewPullUp(boolean enable) {
        recyclerViewPullUp = enable;
    }

    /** Whether the content still follows a pull-up once loading is complete (nothing loads). */
    public void enablePullUpWhenLoadCompleted(boolean enable) {
        pullUpWhenLoadCompleted = enable;
    }

    /** Whether the content follows a pull-down while refreshing by pull is off. */
    public void setMoveHeadWhenDisablePullRefresh(boolean move) {
        moveHeadWhenDisablePullRefresh = move;
    }

    /** Whether the content follows a pull-up while loading more is off. */
    public void setMoveFootWhenDisablePullLoadMore(boolean move) {
        moveFootWhenDisablePullLoadMore = move;
    }

    /** true: a gesture that starts sideways stays with the content (e.g. a horizontal list). */
    public void setMoveForHorizontal(boolean moveForHorizontal) {
        this.moveForHorizontal = moveForHorizontal;
    }

    /** How long (ms) the header keeps showing the refresh result after stopRefresh. */
    public void setPinnedTime(int pinnedTime) {
        this.pinnedTime = pinnedTime;
    }

    /** Starts a refresh without a pull: shows the header and calls onRefresh(false). */
    public void startRefresh() {
        startRefresh(false);
    }

    public void stopRefresh() {
        stopRefresh(true);
    }

    /** Ends the refresh; the header shows whether it succeeded for the pinned time. */
    public void stopRefresh(boolean success) {
        if (!refreshing) {
            return;
        }
        refreshing = false;
        header.setText(success ? "刷新成功" : "刷新失败");
        handler.removeCallbacks(hideHeader);
        handler.postDelayed(hideHeader, pinnedTime);
    }

    /** Ends the current load; the next one may start. */
    public void stopLoadMore() {
        loadingMore = false;
        syncFooter();
    }

    /** true: everything is loaded, no more loads start until set false again. */
    public void setLoadComplete(boolean complete) {
        loadComplete = complete;
        if (complete) {
            loadingMore = false;
        }
        syncFooter();
    }

    /** The view shown instead of the content while enableEmptyView(true). */
    public void setEmptyView(View view) {
        if (emptyView != null && emptyView.getParent() == this) {
            removeView(emptyView);
        }
        emptyView = view;
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            view.setVisibility(emptyShown ? VISIBLE : GONE);
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public View getEmptyView() {
        return emptyView;
    }

    /** Shows the empty view in place of the content, or the content again. */
    public void enableEmptyView(boolean enable) {
        emptyShown = enable;
        View content = getContentView();
        if (content != null) {
            content.setVisibility(enable && emptyView != null ? GONE : VISIBLE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(enable ? VISIBLE : GONE);
        }
    }

    /** The one child given in the layout (not the header or the empty view). */
    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != emptyView) {
                return child;
            }
        }
        return null;
    }

    private boolean canLoadMore() {
        return pullLoadEnable && !loadComplete && !loadingMore && !refreshing;
    }

    private void startLoadMore(boolean isSilence) {
        if (!canLoadMore()) {
            return;
        }
        loadingMore = true;
        syncFooter();
        if (listener != null) {
            listener.onLoadMore(isSilence);
        }
    }

    private void startRefresh(boolean isPullDown) {
        if (refreshing) {
            return;
        }
        refreshing = true;
        handler.removeCallbacks(hideHeader);
        header.setText("正在刷新...");
        header.setVisibility(VISIBLE);
        if (listener != null) {
            listener.onRefresh(isPullDown);
        }
    }

    /** A BaseRecyclerAdapter's footer row shows while loading more is possible. */
    private void syncFooter() {
        View content = getContentView();
        if (content instanceof RecyclerView
                && ((RecyclerView) content).getAdapter() instanceof BaseRecyclerAdapter) {
            final BaseRecyclerAdapter<?> adapter = (BaseRecyclerAdapter<?>) ((RecyclerView) content).getAdapter();
            final boolean show = pullLoadEnable && !loadComplete;
            if (((RecyclerView) content).isComputingLayout()) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.showFooter(show);
                    }
                });
            } else {
                adapter.showFooter(show);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        View content = getContentView();
        if (content instanceof RecyclerView && content != watchedList) {
            watchedList = (RecyclerView) content;
            watchedList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (autoLoadMore && dy > 0 && !recyclerView.canScrollVertically(1)) {
                        startLoadMore(false);
                    }
                }
            });
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = getContentView();
        if (content == null) {
            return super.onTouchEvent(ev);
        }
        if (pullMode == PULL_NONE) {
            // The content did not take the gesture: follow it here until it turns into a pull.
            track(ev);
            return ev.getActionMasked() == MotionEvent.ACTION_DOWN || pullMode != PULL_NONE
                    || ev.getActionMasked() == MotionEvent.ACTION_MOVE;
        }
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (pullMode == PULL_DOWN) {
                    content.setTranslationY(Math.max(0, dy) / 2);
                } else {
                    if (recyclerViewPullUp) {
                        content.setTranslationY(Math.min(0, dy) / 2);
                    }
                    if (!releaseToLoadMore && -dy >= triggerDistance) {
                        startLoadMore(false);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                content.setTranslationY(0);
                if (pullMode == PULL_DOWN && dy >= triggerDistance && pullRefreshEnable) {
                    startRefresh(true);
                } else if (pullMode == PULL_UP && -dy >= triggerDistance) {
                    startLoadMore(false);
                }
                pullMode = PULL_NONE;
                return true;
            case MotionEvent.ACTION_CANCEL:
                content.setTranslationY(0);
                pullMode = PULL_NONE;
                return true;
            default:
                return true;
        }
    }

    /** Follows a gesture until it becomes a pull down or up; returns true once it is one. */
    private boolean track(MotionEvent ev) {
        View content = getContentView();
        if (content == null || emptyShown) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                pullMode = PULL_NONE;
                horizontalGesture = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pullMode != PULL_NONE) {
                    return true;
                }
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (horizontalGesture) {
                    return false;
                }
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    horizontalGesture = moveForHorizontal;
                    return false;
                }
                if (dy > touchSlop && !content.canScrollVertically(-1)
                        && (pullRefreshEnable || moveHeadWhenDisablePullRefresh)) {
                    pullMode = PULL_DOWN;
                    return true;
                }
                if (dy < -touchSlop && !content.canScrollVertically(1)
                        && (pullLoadEnable || moveFootWhenDisablePullLoadMore)
                        && (!loadComplete || pullUpWhenLoadCompleted)) {
                    pullMode = PULL_UP;
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(hideHeader);
    }
}
