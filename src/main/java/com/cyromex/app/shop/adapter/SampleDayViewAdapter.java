/*
 * Builds each calendar cell from a single centered TextView in the library's date style. The text
 * may take two lines, and the view is registered as the cell's day-of-month text.
 */
package com.cyromex.app.shop.adapter;

import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.widget.TextView;

import com.squareup.timessquare.CalendarCellView;
import com.squareup.timessquare.DayViewAdapter;

/**
 * 日历格子：居中的日期文字，可显示两行（装饰器会把日期换成“今天”、“入住”等文字）。
 */
public class SampleDayViewAdapter implements DayViewAdapter {

    @Override
    public void makeCellView(CalendarCellView parent) {
        TextView textView = new TextView(new ContextThemeWrapper(parent.getContext(),
                com.squareup.timessquare.R.style.CalendarCell_CalendarDate));
        textView.setGravity(Gravity.CENTER);
        textView.setMaxLines(2);
        // Lets the text take the cell's pressed or selected state, so state selectors in the style
        // change the text as well.
        textView.setDuplicateParentStateEnabled(true);
        parent.addView(textView);
        parent.setDayOfMonthTextView(textView);
    }
}
