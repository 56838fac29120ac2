/*
 * Styles each calendar cell as it is decorated, in three cases. Cells outside the current month
 * are blanked. In-month days absent from havedate are made unselectable and greyed. Days present
 * in havedate are selectable, and the selected one gets a start icon chosen by typeMark. Matching
 * uses List.contains, so a cell matches only a Date with exactly the same millisecond value.
 */
package com.cyromex.app.shop.util.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.DatePickerEnum;
import com.squareup.timessquare.CalendarCellDecorator;
import com.squareup.timessquare.CalendarCellView;

import java.util.Date;
import java.util.List;

/**
 * 特价机票日历的格子样式：只有有特价的日期（havedate，当天零点）可选；选中的日期用出发图标，
 * 今天显示“今天”，不可选的日期置灰，不属于本月的格子留空。
 */
public class SpecialAirDatePickerDecorator implements CalendarCellDecorator {

    private final Context context;
    private final String typeMark;
    private final List<Date> havedate;

    public SpecialAirDatePickerDecorator(Context context, String typeMark, List<Date> havedate) {
        this.context = context;
        this.typeMark = typeMark;
        this.havedate = havedate;
    }

    @Override
    public void decorate(CalendarCellView cellView, Date date) {
        if (!cellView.isCurrentMonth()) {
            cellView.getDayOfMonthTextView().setText("");
            cellView.setBackground(ContextCompat.getDrawable(context, R.mipmap.icon_blank_hb));
            return;
        }
        // With a null list, no day in the month can be selected.
        boolean available = havedate != null && havedate.contains(date);
        cellView.setSelectable(available);
        if (!available) {
            cellView.getDayOfMonthTextView().setTextColor(ContextCompat.getColor(context, R.color.base_con_txt));
            cellView.setBackground(ContextCompat.getDrawable(context, R.color.base_bg));
            if (cellView.isToday()) {
                // Only the text is replaced, so today's cell keeps the grey colour set just above.
                cellView.getDayOfMonthTextView().setText(context.getString(R.string.today));
            }
            return;
        }
        if (cellView.isSelected()) {
            cellView.getDayOfMonthTextView().setTextColor(ContextCompat.getColor(context, R.color.white));
            cellView.setBackground(ContextCompat.getDrawable(context, startIcon()));
        } else {
            cellView.getDayOfMonthTextView().setTextColor(ContextCompat.getColor(context, R.color.base_main_txt));
            cellView.setBackground(ContextCompat.getDrawable(context, R.mipmap.icon_blank_hb));
        }
        if (cellView.isToday()) {
            cellView.getDayOfMonthTextView().setText(context.getString(R.string.today));
        }
    }

    private int startIcon() {
        // Hotel and Travel values get their own icons. Any other typeMark, including null, falls
        // through to the default start icon.
        if (DatePickerEnum.Hotel.getValue().equals(typeMark)) {
            return R.mipmap.icon_hotel_go;
        } else if (DatePickerEnum.Travel.getValue().equals(typeMark)) {
            return R.mipmap.icon_date_earliest;
        }
        return R.mipmap.icon_go_img;
    }
}
