/*
 * Makes the web view measure to its own content height.
 */
package com.cyromex.app.shop.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MyWebView extends X5WebView {

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyWebView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // An AT_MOST spec of 536,870,911 px, which fits MeasureSpec's 30-bit size, replaces
        // whatever height the parent offered.
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,

                View.MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

}
