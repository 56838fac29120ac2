/*
 * Builds a centred horizontal row containing a small indeterminate spinner and a grey loading
 * hint. All padding, size and gap values are given in dp and converted with the display density.
 * The one-argument constructor delegates to the two-argument one, so both build the same children.
 */
package com.cyromex.app.shop.util.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyromex.app.shop.R;

/**
 * 列表底部“加载更多”行：小圆圈进度加提示文字，居中显示。
 * 作为 XRefreshView 列表适配器的 setCustomLoadMoreView 使用，只在还能加载更多时出现。
 */
public class XRefreshViewFooterCustom extends LinearLayout {

    public XRefreshViewFooterCustom(Context context) {
        this(context, null);
    }

    public XRefreshViewFooterCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        // Example: at density 3, the padding is 36px, the spinner is 54px square and the text gap
        // is 24px.
        int padding = (int) (12 * density);
        setPadding(padding, padding, padding, padding);

        int size = (int) (18 * density);
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(progressBar, new LayoutParams(size, size));

        TextView textView = new TextView(context);
        textView.setText(R.string.xrefreshview_footer_hint_loading);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = (int) (8 * density);
        addView(textView, params);
    }
}
