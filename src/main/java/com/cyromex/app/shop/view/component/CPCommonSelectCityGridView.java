/*
 * A GridView that measures itself to the full height of its content, so every cell appears when it
 * sits inside a scrolling parent.
 */
package com.cyromex.app.shop.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class CPCommonSelectCityGridView extends GridView {
    public CPCommonSelectCityGridView(Context context) {
        super(context);
    }

    public CPCommonSelectCityGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CPCommonSelectCityGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The size is shifted right by two because MeasureSpec stores the mode in the top two bits,
     * leaving 30 bits for the size. AT_MOST lets the grid take just the height of all its rows.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure with the largest possible height so every row is shown (e.g. inside a ScrollView)
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
