/*
 * Date picker screen built on MaterialCalendarView that returns one Date under "selectedDate" with
 * RESULT_OK. The start date comes from the intent extra of the same key, or a fixed default when
 * absent. Selectable days run from the year 1800 up to the current day. Each tap overwrites
 * selectedDate, and the OK button sends back whatever it last held.
 */
package com.cyromex.app.shop.view.commonview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.cyromex.app.lib.util.DateUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.core.TbiAppActivity;
import com.cyromex.app.shop.util.CommonTimeConvertUtils;

import java.util.Date;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_common_selected_date)
public class CommonSelectedDateActivity extends TbiAppActivity implements DatePicker.OnDateChangedListener, OnMonthChangedListener, OnDateSelectedListener {

    @Override
    public void onDateChanged(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {

    }

    @ViewInject(R.id.common_selected_date_calendar_view)
    MaterialCalendarView common_selected_date_calendar_view;
    @ViewInject(R.id.common_selected_date_show_date_ok_btn)
    Button common_selected_date_show_date_ok_btn;
    /**
     * Default used when the caller passes no "selectedDate" extra.
     */
    Date selectedDate = CommonTimeConvertUtils.StrToDate("1993-01-01", "yyyy-MM-dd");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Date date = (Date) this.getIntent().getSerializableExtra("selectedDate");

        if (date != null) {
            selectedDate = date;
        }
        initView();

    }

    private void initView() {
        common_selected_date_calendar_view.setOnDateChangedListener(this);
        common_selected_date_calendar_view.setOnMonthChangedListener(this);
        // The current date is formatted and reparsed with the same pattern, so the maximum has no
        // time-of-day part and today remains selectable.
        Date maxDate = CommonTimeConvertUtils.StrToDate(DateUtil.getCurrentDateForSDF(), "yyyy-MM-dd");
        common_selected_date_calendar_view.setDateSelected(selectedDate, true);
        // Minimum and maximum are applied after the initial selection, so a passed-in date outside
        // this range is still what gets returned if the user taps OK without choosing.
        common_selected_date_calendar_view.state().edit()
                .setMinimumDate(CalendarDay.from(1800, 0, 1))
                .setMaximumDate(maxDate)
                .commit();
    }

    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
        // The selected flag is ignored, so a deselection still stores the tapped day.
        selectedDate = date.getDate();
    }

    @Override
    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {

    }


    @Event(R.id.common_selected_date_show_date_ok_btn)
    private void getSelectedDateClk(View v) {
        // Date is Serializable, so the caller reads it back with getSerializableExtra.
        Intent intent = new Intent();
        intent.putExtra("selectedDate", selectedDate);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
