/*
 * ScrollView that decides on each move whether to take a touch gesture from its children, based on
 * the offset from where the finger went down. Mostly horizontal drags are left to children such as
 * a RecyclerView, and vertical drags beyond the touch slop are intercepted for scrolling. Cases
 * that match neither rule fall back to ScrollView's own decision.
 */
package com.cyromex.app.shop.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * 横向滑动交给子控件（如Recyclerview）处理，纵向滑动超过TouchSlop时由Scrollview拦截
 */
public class CRecycleViewScrollview extends ScrollView {


    /**
     * 按下时的X坐标
     */
    private int downX;
    /**
     * 按下时的Y坐标
     */
    private int downY;
    /**
     * The system touch slop scaled for screen density, read in every constructor.
     */
    private int mTouchSlop;

    public CRecycleViewScrollview(Context context) {
        super(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
    }

    public CRecycleViewScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
    }

    public CRecycleViewScrollview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int y = 0;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:// 当手按下的时候
                // Raw screen coordinates are used, so offsets do not depend on this view's scroll
                // position.
                downX = (int) ev.getRawX();
                y = (int) ev.getRawY();
                downY = y;// 记录Y坐标
                break;
            case MotionEvent.ACTION_MOVE:// 当手移动时
                int mY = 0;
                int mX = 0;
                mX = (int) ev.getRawX();
                mY = (int) ev.getRawY();
                // Example with a slop of 16: a move of 20 sideways and 30 down keeps the gesture
                // with the child, since 30 is within 32. A move of 5 sideways and 20 down fails
                // the first test, and 20 is above 16, so it is intercepted.
                if (Math.abs(mX - downX) > 8 && Math.abs(mY - downY) <= mTouchSlop*2) {

                    return false;
                }else if (Math.abs(mY - downY) > mTouchSlop) {
                    return true;// 当纵向移动大于一定距离的时候，拦截事件
                }
                break;
        }
        // Down events, other actions and small moves are left to ScrollView's default handling.
        return super.onInterceptTouchEvent(ev);
    }
}
