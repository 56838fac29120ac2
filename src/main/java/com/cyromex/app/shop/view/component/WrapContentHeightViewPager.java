/*
 * A ViewPager that, when its height is not fixed, measures each attached page and sets its own
 * height to that of the tallest page plus vertical padding.
 */
package com.cyromex.app.shop.view.component;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 高度随内容的 ViewPager：高度取各页中最高的一页（宽度为 ViewPager 的宽度）。
 */
public class WrapContentHeightViewPager extends ViewPager {

    public WrapContentHeightViewPager(Context context) {
        super(context);
    }

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An exact height from the parent is used as it is; only other modes trigger the page
        // measurement.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
            // Pages get an exact width inside the padding, never negative, and an unspecified
            // height, so each reports its natural height.
            int childWidthSpec = MeasureSpec.makeMeasureSpec(Math.max(0, width), MeasureSpec.EXACTLY);
            int height = 0;
            // Only pages currently added as children are measured.
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            // Example: pages of 200 and 350 px with 10 px top and bottom padding give an exact
            // height of 370 px.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
