/*
 * A ViewPager that ignores swipe gestures and jumps between pages without animation.
 */
package com.cyromex.app.shop.util.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不能用手指左右滑动切换的 ViewPager，只能通过标签或 setCurrentItem 切换页面。
 */
public class NoScrollViewPager extends ViewPager {

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false here and from onInterceptTouchEvent means the pager never consumes or
        // steals touches, so its pages still receive them.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    /**
     * 切换页面不带滑动动画
     */
    @Override
    public void setCurrentItem(int item) {
        // Only this one-argument form skips the animation; setCurrentItem(item, true) still
        // animates.
        super.setCurrentItem(item, false);
    }
}
