/*
 * A ScrollView that forwards every scroll position change to one optional listener, passing itself
 * along with the new and old offsets.
 */
package com.cyromex.app.shop.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 可监听滚动位置的 ScrollView（酒店详情页用来让标题栏和悬浮条跟随滚动）。
 */
public class FloatScrollView extends ScrollView {

    public interface OnScrollListener {
        void onScrollChanged(View scrollView, int x, int y, int oldX, int oldY);
    }

    private OnScrollListener scrollViewListener;

    public FloatScrollView(Context context) {
        super(context);
    }

    public FloatScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollViewListener(OnScrollListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        // The superclass runs first, so its own scroll handling is done before the listener sees
        // the new x and y. With no listener set, the change is not reported.
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldX, oldY);
        }
    }
}
