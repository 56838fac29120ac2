/*
 * Shows a single-selection calendar from today to one year ahead on which only the dates passed in
 * by the caller can be chosen. onCreate parses the incoming "date" string list into Date values,
 * gives them to a cell decorator and to the selectable filter, and preselects an optional start
 * date. Picking an allowed date returns it to the caller as a result and closes the screen.
 */
package com.cyromex.app.shop.view.persion.air;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.squareup.timessquare.CalendarCellDecorator;
import com.squareup.timessquare.CalendarPickerView;
import com.cyromex.app.lib.util.DateUtil;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.sys.LogMe;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.DatePickerEnum;
import com.cyromex.app.shop.core.TbiAppActivity;
import com.cyromex.app.shop.entity.persion.hotel.HotelUsableDateInfo;
import com.cyromex.app.shop.util.view.SpecialAirDatePickerDecorator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_data_picker_view)
public class SpecialAirDatePickerActivity extends TbiAppActivity {
    @ViewInject(R.id.calendar_view)
    CalendarPickerView calendarPickerView;
    private ArrayList<HotelUsableDateInfo> hotelUsableDateInfos;
    private int maxShowDay = 180;
    private Date today;
    private String startDateStr;
    private String endDateStr;
    private String typeMark = DatePickerEnum.Air.getValue();
    List<Date> havedate;

    public String getTypeMark() {
        return typeMark;
    }

    public void setTypeMark(String typeMark) {
        this.typeMark = typeMark;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();

        Calendar nextYear = Calendar.getInstance();
        nextYear.add(Calendar.YEAR, 1);
        today = new Date();
        // The "date" extra lists bookable days as yyyy-MM-dd strings. havedate stays null when
        // that list is missing or empty.
        ArrayList<String> dates = getIntent().getStringArrayListExtra("date");
        startDateStr = getIntent().getStringExtra("selectdateStartDate");

        if (ListUtil.isNotEmpty(dates)) {
            havedate = new ArrayList<>();
            for (String date : dates) {
                Date dd = DateUtil.str2Date(date, "yyyy-MM-dd");
                havedate.add(dd);
            }
        }

        // The range runs from the current moment to the same moment one year later, with one
        // selected date at a time.
        CalendarPickerView.FluentInitializer fluentInitializer = calendarPickerView
                .init(today, nextYear.getTime())
                .inMode(CalendarPickerView.SelectionMode.SINGLE);
        // The decorator gets the same available dates as the filter, so it can style the cells
        // that match them.
        SpecialAirDatePickerDecorator hotelDatePicerAdapter = new SpecialAirDatePickerDecorator(ctx, getTypeMark(), havedate);
        List<CalendarCellDecorator> r = new ArrayList<>();
        r.add(hotelDatePicerAdapter);
        calendarPickerView.setDecorators(r);
        // An optional "selectdateStartDate" extra in yyyy-MM-dd form is shown as already selected
        // when the calendar opens.
        if (startDateStr != null) {
            List<Date> dateArrayList = new ArrayList<>();
            Date sd = DateUtil.str2Date(startDateStr, "yyyy-MM-dd");
            dateArrayList.add(sd);
            if (ListUtil.isNotEmpty(dateArrayList)) {
                fluentInitializer.withSelectedDates(dateArrayList);
            }
        }
        calendarPickerView.setCellClickInterceptor(new CalendarPickerView.CellClickInterceptor() {
            @Override
            public boolean onCellClicked(Date date) {
                LogMe.e("CellClickInterceptor" + date);
                // Returning false leaves the click to the picker's own selection handling; the
                // interceptor only logs it.
                return false;
            }
        });

        // only dates from the passed list can be selected
        calendarPickerView.setDateSelectableFilter(new CalendarPickerView.DateSelectableFilter() {
            @Override
            public boolean isDateSelectable(Date date) {
                // indexOf relies on Date.equals, so a cell matches only when its time value equals
                // a parsed date exactly. When havedate is null, no date is selectable at all.
                return ListUtil.isNotEmpty(havedate) && havedate.indexOf(date) > -1;
            }
        });

        calendarPickerView.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                Intent intent = new Intent();
                // The chosen day goes back as epoch milliseconds under "date", the same key as the
                // incoming list but holding a long.
                intent.putExtra("date", date.getTime());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public void onDateUnselected(Date date) {

            }
        });

        calendarPickerView.setOnInvalidDateSelectedListener(new CalendarPickerView.OnInvalidDateSelectedListener() {
            @Override
            public void onInvalidDateSelected(Date date) {

            }
        });

    }

    /**
     * Packs a start date, an end date and a night count into a new intent's extras, along with a
     * fixed "winResult" int.
     */
    protected Intent setBundleValue(int dayNumb, String startDate, String endDate) {
        Bundle bundle = new Bundle();
        bundle.putString("selectdateStartDate", startDate);
        bundle.putString("selectdateEndDate", endDate);
        // Nights are days minus one, clamped at zero: dayNumb 3 gives "2", and dayNumb 0 gives "0"
        // instead of "-1".
        String dayNo = String.valueOf((dayNumb - 1) >= 0 ? (dayNumb - 1) : 0);
        bundle.putString("selectdateTotalNight", dayNo);
        bundle.putInt("winResult", 2001);

        Intent intent = new Intent();
        intent.putExtras(bundle);
        return intent;
    }
}
