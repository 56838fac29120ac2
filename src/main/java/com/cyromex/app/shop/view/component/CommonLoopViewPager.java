/*
 * A ViewPager whose setCurrentItem wraps any index into the adapter's range, so moving past the
 * last page lands on the first. It also keeps the last non-null page listener that was added in a
 * public field.
 */
package com.cyromex.app.shop.view.component;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 首页轮播图用的 ViewPager：翻过最后一页时回到第一页循环播放。
 * onPageChangeListener 为最近一次添加的页面监听（未添加时是一个空监听，可直接调用），
 * 页面重新显示时通过它恢复自动轮播。
 */
public class CommonLoopViewPager extends ViewPager {

    public ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.SimpleOnPageChangeListener();

    public CommonLoopViewPager(Context context) {
        super(context);
    }

    public CommonLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addOnPageChangeListener(OnPageChangeListener listener) {
        super.addOnPageChangeListener(listener);
        // A null listener is still passed to super but does not replace the stored one.
        if (listener != null) {
            onPageChangeListener = listener;
        }
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        PagerAdapter adapter = getAdapter();
        if (adapter != null && adapter.getCount() > 0) {
            int count = adapter.getCount();
            // The double modulo also wraps negative indexes. With 5 pages, item 5 gives 0, item 7
            // gives 2 and item -1 gives 4.
            int target = ((item % count) + count) % count;
            // 从最后一页回到第一页时不做横跨所有页的滑动动画
            boolean smooth = smoothScroll && !(target == 0 && getCurrentItem() == count - 1 && item >= count);
            super.setCurrentItem(target, smooth);
        } else {
            // With no adapter or no pages, the index is passed through unchanged.
            super.setCurrentItem(item, smoothScroll);
        }
    }

    @Override
    public void setCurrentItem(int item) {
        // The one-argument form always jumps without animation.
        setCurrentItem(item, false);
    }
}
