/*
 * Shows a CalendarPickerView limited to a computed date window, for either one day or a start–end
 * pair, and returns the choice as yyyy-MM-dd strings. onCreate reads the extras and derives the
 * half-open window [minDate, maxDate). It preselects incoming dates only when they are valid
 * inside that window, then installs the day view, the single-mode filter, DateDecorator, a click
 * interceptor and a selection listener. The page finishes through finishWith as soon as one date
 * (single mode) or a complete range is picked. typeMark, compared against DatePickerEnum values,
 * selects the hotel rule, the travel window and the cell icons.
 */
package com.cyromex.app.shop.util.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.SampleDayViewAdapter;
import com.cyromex.app.shop.constant.DatePickerEnum;
import com.cyromex.app.shop.core.TbiAppActivity;
import com.squareup.timessquare.CalendarCellDecorator;
import com.squareup.timessquare.CalendarCellView;
import com.squareup.timessquare.CalendarPickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 通用日历选择页。
 * <p>
 * 传入（均可省略）：
 * <ul>
 * <li>isEndDateInput：true 只选一天，false（默认）选起止两天；</li>
 * <li>selectdateStartDate / selectdateEndDate：已选的开始、结束日期 yyyy-MM-dd。只选一天时预选结束日期，
 * 并且不能选开始日期之前的日子；</li>
 * <li>typeMark：DatePickerEnum 的值，决定样式；hotel 至少选一晚，travel（筛选用）可选前后一年；</li>
 * <li>maxday：从首个可选日起可选的天数（默认 180）；showStartDate：首个可选日的毫秒值（默认今天）。</li>
 * </ul>
 * 选好后以 RESULT_OK 返回 selectdateStartDate、selectdateEndDate（yyyy-MM-dd）、selectdateTotalNight（晚数）
 * 与 winResult=2001。只选一天时所选日期在 selectdateEndDate，selectdateStartDate 原样带回。
 */
@ContentView(R.layout.activity_data_picker_view)
public class DatePickerActivity extends TbiAppActivity {

    /**
     * Used both to parse incoming dates and to format results, so incoming dates in any other
     * pattern are dropped as unparseable.
     */
    private static final String FORMAT = "yyyy-MM-dd";
    private static final int DEFAULT_MAX_DAY = 180;

    @ViewInject(R.id.calendar_view)
    CalendarPickerView calendarPickerView;

    /**
     * These fields are set once from the extras and then read by the anonymous listeners and
     * DateDecorator after onCreate returns.
     */
    private boolean singleMode;
    private String typeMark;
    /**
     * Kept as the raw string so single mode can hand it back untouched, even when it failed to
     * parse and startDate is null.
     */
    private String startDateStr;
    private Date startDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // A launch without extras falls back to an empty bundle, so every getter below returns its
        // default.
        if (bundle == null) {
            bundle = new Bundle();
        }
        singleMode = bundle.getBoolean("isEndDateInput", false);
        typeMark = bundle.getString("typeMark");
        startDateStr = bundle.getString("selectdateStartDate");
        startDate = parse(startDateStr);
        Date endDate = parse(bundle.getString("selectdateEndDate"));

        // 可选范围 [minDate, maxDate)
        Calendar min = Calendar.getInstance();
        String showStartDate = bundle.getString("showStartDate");
        if (showStartDate != null && showStartDate.length() > 0) {
            try {
                // showStartDate is a millisecond string; a non-numeric value is ignored and the
                // window starts today.
                min.setTimeInMillis(Long.parseLong(showStartDate.trim()));
            } catch (NumberFormatException ignored) {
            }
        }
        // Truncating to midnight aligns minDate with parsed dates, which come back at local
        // midnight. As a result, a preselected date equal to the first day passes inRange.
        clearTime(min);
        int maxDay = DEFAULT_MAX_DAY;
        try {
            // A missing maxday becomes the string "null" through String.valueOf, fails to parse
            // and keeps the default of 180. Zero and negative values are ignored as well.
            int day = Integer.parseInt(String.valueOf(bundle.getString("maxday")).trim());
            if (day > 0) {
                maxDay = day;
            }
        } catch (NumberFormatException ignored) {
        }
        Calendar max = (Calendar) min.clone();
        // The travel window runs one year back and one year forward and ignores maxday. Otherwise
        // maxDate is exclusive: with maxDay 180 and first day D, the last selectable day is D+179.
        if (DatePickerEnum.Travel.getValue().equals(typeMark)) {
            min.add(Calendar.YEAR, -1);
            max.add(Calendar.YEAR, 1);
        } else {
            max.add(Calendar.DATE, maxDay);
        }
        final Date minDate = min.getTime();
        final Date maxDate = max.getTime();

        List<Date> selected = new ArrayList<>();
        CalendarPickerView.FluentInitializer initializer;
        calendarPickerView.setCustomDayView(new SampleDayViewAdapter());
        if (singleMode) {
            if (startDate != null) {
                // Days before the known start date cannot be picked, so the returned end date
                // never precedes the start.
                calendarPickerView.setDateSelectableFilter(new CalendarPickerView.DateSelectableFilter() {
                    @Override
                    public boolean isDateSelectable(Date date) {
                        return !date.before(startDate);
                    }
                });
            }
            initializer = calendarPickerView.init(minDate, maxDate).inMode(CalendarPickerView.SelectionMode.SINGLE);
            // inRange returns false for null, so endDate.before is only reached with a real date.
            // The end date is preselected only inside the window and not before startDate.
            if (inRange(endDate, minDate, maxDate) && (startDate == null || !endDate.before(startDate))) {
                selected.add(endDate);
            }
        } else {
            initializer = calendarPickerView.init(minDate, maxDate).inMode(CalendarPickerView.SelectionMode.RANGE);
            // Both dates must lie in the window and be in order, and a hotel range must span at
            // least one night. If any check fails, nothing is preselected.
            if (inRange(startDate, minDate, maxDate) && inRange(endDate, minDate, maxDate) && !endDate.before(startDate)
                    && !(isHotel() && endDate.equals(startDate))) {
                selected.add(startDate);
                selected.add(endDate);
            }
        }
        calendarPickerView.setDecorators(Collections.<CalendarCellDecorator>singletonList(new DateDecorator(this)));
        if (!selected.isEmpty()) {
            initializer.withSelectedDates(selected);
        }

        calendarPickerView.setCellClickInterceptor(new CalendarPickerView.CellClickInterceptor() {
            @Override
            public boolean onCellClicked(Date date) {
                // 酒店入住与离店不能是同一天：已选入住日后再点同一天不作处理
                List<Date> dates = calendarPickerView.getSelectedDates();
                // Returning true swallows the tap. This happens only in hotel range mode, when
                // just the check-in day is selected and that same day is tapped again.
                return !singleMode && isHotel() && dates.size() == 1 && dates.get(0).equals(date);
            }
        });
        calendarPickerView.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                if (singleMode) {
                    // Single mode finishes on the first pick with the original start string, the
                    // picked day as the end, and 0 nights.
                    finishWith(startDateStr, format(date), 0);
                    return;
                }
                List<Date> dates = calendarPickerView.getSelectedDates();
                // The first tap in range mode leaves one selected date and is ignored. Once the
                // range is complete, the earliest and latest entries are the bounds.
                if (dates.size() >= 2) {
                    Date first = dates.get(0);
                    Date last = dates.get(dates.size() - 1);
                    finishWith(format(first), format(last), daysBetween(first, last));
                }
            }

            @Override
            public void onDateUnselected(Date date) {
            }
        });
    }

    private boolean isHotel() {
        return DatePickerEnum.Hotel.getValue().equals(typeMark);
    }

    /**
     * Packs the result extras, with the night count as a string and winResult fixed at 2001, sets
     * RESULT_OK and closes the page.
     */
    private void finishWith(String start, String end, int nights) {
        Bundle bundle = new Bundle();
        bundle.putString("selectdateStartDate", start);
        bundle.putString("selectdateEndDate", end);
        bundle.putString("selectdateTotalNight", String.valueOf(nights));
        bundle.putInt("winResult", 2001);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    private static void clearTime(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Returns null for null, empty or unparseable input, so every caller has to handle a missing
     * date.
     */
    private static Date parse(String str) {
        if (str == null || str.length() == 0) {
            return null;
        }
        try {
            return new SimpleDateFormat(FORMAT).parse(str);
        } catch (ParseException e) {
            return null;
        }
    }

    private static String format(Date date) {
        return new SimpleDateFormat(FORMAT).format(date);
    }

    /**
     * Half-open test [min, max) that also rejects null, matching the exclusive maxDate built in
     * onCreate.
     */
    private static boolean inRange(Date date, Date min, Date max) {
        return date != null && !date.before(min) && date.before(max);
    }

    /**
     * Counts calendar days by stepping a forward until it reaches b, so a 23- or 25-hour day still
     * counts once. First D and last D+3 give 3; a last date on or before the first gives 0.
     */
    private static int daysBetween(Date first, Date last) {
        Calendar a = Calendar.getInstance();
        a.setTime(first);
        clearTime(a);
        Calendar b = Calendar.getInstance();
        b.setTime(last);
        clearTime(b);
        int days = 0;
        while (a.before(b)) {
            a.add(Calendar.DATE, 1);
            days++;
        }
        return days;
    }

    /**
     * 格子样式：开始、结束、中间日期用对应图标，今天显示“今天”，不可选的置灰，不属于本月的留空
     */
    private class DateDecorator implements CalendarCellDecorator {
        private final Context context;

        DateDecorator(Context context) {
            this.context = context;
        }

        @Override
        public void decorate(CalendarCellView cellView, Date date) {
            if (!cellView.isCurrentMonth()) {
                cellView.getDayOfMonthTextView().setText("");
                cellView.setBackground(ContextCompat.getDrawable(context, R.mipmap.icon_blank_hb));
                return;
            }
            // Cells outside the window, or blocked by the single-mode filter, are greyed and
            // return before the today label. A disabled today therefore keeps its number.
            if (!cellView.isSelectable()) {
                cellView.getDayOfMonthTextView().setTextColor(ContextCompat.getColor(context, R.color.base_con_txt));
                cellView.setBackground(ContextCompat.getDrawable(context, R.color.base_bg));
                return;
            }
            int background = R.mipmap.icon_blank_hb;
            int textColor = R.color.base_main_txt;
            if (cellView.isSelected()) {
                textColor = R.color.white;
                List<Date> dates = calendarPickerView.getSelectedDates();
                // In single mode every selected cell gets the start icon, and so does a lone
                // check-in cell before a range is complete. In a full range, the first and last
                // dates get the start and end icons and every date between gets the middle icon.
                if (singleMode || dates.size() < 2 || date.equals(dates.get(0))) {
                    background = startIcon();
                } else if (date.equals(dates.get(dates.size() - 1))) {
                    background = endIcon();
                } else {
                    background = R.mipmap.icon_middle;
                }
            }
            cellView.getDayOfMonthTextView().setTextColor(ContextCompat.getColor(context, textColor));
            cellView.setBackground(ContextCompat.getDrawable(context, background));
            // Applied after the colours, so a selected today keeps its selection background.
            if (cellView.isToday()) {
                cellView.getDayOfMonthTextView().setText(context.getString(R.string.today));
            }
        }

        /**
         * Chooses by typeMark in the order hotel, then travel, then a default for any other or
         * missing value; endIcon mirrors this order.
         */
        private int startIcon() {
            if (isHotel()) {
                return R.mipmap.icon_hotel_go;
            } else if (DatePickerEnum.Travel.getValue().equals(typeMark)) {
                return R.mipmap.icon_date_earliest;
            }
            return R.mipmap.icon_go_img;
        }

        private int endIcon() {
            if (isHotel()) {
                return R.mipmap.icon_hotel_back;
            } else if (DatePickerEnum.Travel.getValue().equals(typeMark)) {
                return R.mipmap.icon_date_latest;
            }
            return R.mipmap.icon_back_img;
        }
    }
}
