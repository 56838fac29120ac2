/*
 * A ScrollView that reports scroll changes and detects a stop by polling. Lifting the finger, or
 * any scroll while no finger is down, schedules scrollChecker after CHECK_DELAY. The checker
 * compares getScrollY with the value saved one delay earlier: if equal it reports onScrollStopped,
 * otherwise it reports onScrolling and schedules itself again. touching suppresses checks during a
 * gesture, and checkPending stops onScrollChanged from queueing a second checker.
 */
package com.cyromex.app.shop.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 能告知“正在滚动 / 滚动停止”的 ScrollView：滚动位置在 100ms 内不再变化且手指已抬起即视为停止。
 */
public class MyScrollView extends ScrollView {

    public interface OnScrollListener {
        /**
         * 手指抬起后仍在滑动
         */
        void onScrolling();

        /**
         * 滚动停止
         */
        void onScrollStopped();

        void onScrollChanged(int x, int y, int oldx, int oldy);
    }

    private static final int CHECK_DELAY = 100;

    private OnScrollListener onScrollListener;
    private boolean touching;
    /**
     * Scroll position at the previous check; -1 until the first finger lift or check.
     */
    private int lastY = -1;
    private boolean checkPending;

    private final Runnable scrollChecker = new Runnable() {
        @Override
        public void run() {
            checkPending = false;
            if (touching) {
                return;
            }
            // Example: the finger lifts at y 400 and 100 ms later y is 520, so onScrolling fires
            // and lastY becomes 520. If y is still 520 at the next check, onScrollStopped fires
            // and polling ends.
            int y = getScrollY();
            if (y == lastY) {
                if (onScrollListener != null) {
                    onScrollListener.onScrollStopped();
                }
            } else {
                lastY = y;
                if (onScrollListener != null) {
                    onScrollListener.onScrolling();
                }
                checkPending = true;
                postDelayed(this, CHECK_DELAY);
            }
        }
    };

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // A new touch cancels any queued check, so a stop is never reported while the
                // finger is down.
                touching = true;
                removeCallbacks(scrollChecker);
                checkPending = false;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                // Records the lift position as the baseline and restarts the 100 ms timer,
                // replacing any check already queued.
                lastY = getScrollY();
                removeCallbacks(scrollChecker);
                checkPending = true;
                postDelayed(scrollChecker, CHECK_DELAY);
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScrollChanged(l, t, oldl, oldt);
        }
        // Scrolls with no finger down and no check queued, such as a fling or a programmatic
        // scroll, start polling too; during a touch nothing is scheduled here.
        if (!touching && !checkPending) {
            // 非手势引起的滚动（如 fling、代码滚动）也要检测停止
            checkPending = true;
            postDelayed(scrollChecker, CHECK_DELAY);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the queued check so the runnable does not run after the view leaves the window.
        removeCallbacks(scrollChecker);
        checkPending = false;
        super.onDetachedFromWindow();
    }
}
