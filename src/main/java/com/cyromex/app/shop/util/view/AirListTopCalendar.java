/*
 * Builds a horizontally scrolling strip of day cells around a departure date and reports when the
 * user picks a different day. perAndAfter30 fills a list of CalendarBean cells: up to 30 days
 * before departure, never reaching back before today, then the departure day and up to 29 days
 * after it, stopping at the last day allowed by maxRules. It hands the list to the adapter with
 * the departure day preselected and scrolls to it. Taps reach the listener through the adapter's
 * click callback, so the listener can be set before or after perAndAfter30.
 */
package com.cyromex.app.shop.util.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.cyromex.app.lib.util.DateUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.BaseRecycleViewAdapter;
import com.cyromex.app.shop.adapter.company.AirListTopCalendarAdapter;
import com.cyromex.app.shop.entity.air.CalendarBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class AirListTopCalendar extends LinearLayout {
    /**
     * May stay null; taps are then ignored.
     */
    OnSelDateListener onSelDateListener;

    public interface OnSelDateListener {
        void result(CalendarBean calendarBean);
    }

    public void setOnSelDateListener(OnSelDateListener onSelDateListener) {
        this.onSelDateListener = onSelDateListener;
    }

    RecyclerView rvTopCalender;

    /**
     * Index of the departure day in the list, recomputed on every perAndAfter30 call and passed to
     * the adapter as the selected cell.
     */
    private int defaultPosition = 0;

    public AirListTopCalendar(Context context) {
        super(context);
        initView(context);
    }

    public AirListTopCalendar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        addView(LayoutInflater.from(context).inflate(R.layout.layout_air_top_calendar, null));
        rvTopCalender = (RecyclerView) findViewById(R.id.rv_top_calender);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTopCalender.setLayoutManager(layoutManager);
    }

    /**
     * Three calendars start at the departure date: selectCalender only measures the gap to now,
     * calendar walks backwards and afterCalendar walks forwards.
     */
    public void perAndAfter30(Date departureDate, final int maxRules) {
        Calendar selectCalender = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        Calendar afterCalendar = Calendar.getInstance();
        selectCalender.setTime(departureDate);
        calendar.setTime(departureDate);
        afterCalendar.setTime(departureDate);
        // ----获取当前时间-----
        final Calendar cal_1 = Calendar.getInstance();
        final Calendar calMargin = Calendar.getInstance();

        // Days from now to departure, rounded up; a departure 2.5 days ahead gives ceil(2.5) = 3,
        // and a past or current departure gives 0 or less, so no earlier days are added.
        final int margin = (int) Math.ceil((selectCalender.getTimeInMillis() - cal_1.getTimeInMillis()) * 1.0 / (1000 * 3600 * 24));
        final List<CalendarBean> calendarBeanList = new ArrayList<>();

        // Runs min(margin, 30) times and steps back before adding, so the departure day itself is
        // excluded; margin 3 adds the three days before departure, newest first.
        for (int i = margin >= 30 ? 30 : margin; i > 0; i--) {
            calendar.add(Calendar.DATE, -1);
            String weeks = DateUtil.getWeek2(calendar.getTime());
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int year = calendar.get(Calendar.YEAR);

            CalendarBean calendarBean = new CalendarBean();
            calendarBean.setDay(day + "");
            calendarBean.setMonth(month + "");
            calendarBean.setYear(year + "");
            calendarBean.setWeek(weeks);
            calendarBean.setMillisecond(calendar.getTimeInMillis());

            calendarBeanList.add(calendarBean);
        }
        // The backward loop added days newest first, so reversing puts the list in ascending date
        // order before the later days are appended.
        Collections.reverse(calendarBeanList);
        // 最后可选日期：今天起第 maxRules 天
        calMargin.add(Calendar.DAY_OF_MONTH, maxRules - 1);
        // The departure day is always added on the first pass, even past calMargin; each later day
        // is added only if it is not after calMargin, up to 30 cells in total.
        for (int i = 0; i < 30; i++) {
            String weeks = DateUtil.getWeek(afterCalendar.getTime());
            int month = afterCalendar.get(Calendar.MONTH) + 1;
            int day = afterCalendar.get(Calendar.DAY_OF_MONTH);
            int year = afterCalendar.get(Calendar.YEAR);

            CalendarBean calendarBean = new CalendarBean();
            calendarBean.setDay(day + "");
            calendarBean.setMonth(month + "");
            calendarBean.setYear(year + "");
            calendarBean.setWeek(weeks);
            calendarBean.setMillisecond(afterCalendar.getTimeInMillis());
            calendarBeanList.add(calendarBean);
            if (i == 0) {
                // Equals the number of earlier days added, which is the departure day's index
                // after the reversal.
                defaultPosition = calendarBeanList.size() - 1;
            }
            afterCalendar.add(Calendar.DATE, 1);
            if (afterCalendar.compareTo(calMargin) > 0) {
                break;
            }
        }
        final AirListTopCalendarAdapter airListTopCalendarAdapter = new AirListTopCalendarAdapter(defaultPosition, calendarBeanList, R.layout.item_air_query_canlendar_gj);
        rvTopCalender.setAdapter(airListTopCalendarAdapter);
        // Scrolls to three cells before the departure day so a few earlier days stay in view; with
        // defaultPosition 10 the strip scrolls to position 7, and with 3 or less it scrolls to the
        // departure day itself.
        rvTopCalender.scrollToPosition(defaultPosition > 3 ? defaultPosition - 3 : defaultPosition);
        airListTopCalendarAdapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Tapping the cell that is already selected sends no result; any other cell sends
                // its CalendarBean from the list built above.
                if (airListTopCalendarAdapter.getSelectedPosition() != position && onSelDateListener != null) {
                    onSelDateListener.result(calendarBeanList.get(position));
                }
            }
        });
    }
}
