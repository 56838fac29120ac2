/*
 * Calendar screen for choosing a hotel check-in and check-out range. onCreate reads the earlier
 * selection, the first day to show, and a list of sale windows from the intent extras. It opens a
 * RANGE-mode picker that runs 180 days ahead and pre-selects the passed dates. A selectable-date
 * filter limits taps to dates inside the sale windows. The first tap recolours the cells around
 * it. The second tap returns both dates and the night count as the activity result and closes the
 * screen.
 */
package com.cyromex.app.shop.view.persion;

import android.content.Intent;
import android.os.Bundle;

import com.squareup.timessquare.CalendarCellDecorator;
import com.squareup.timessquare.CalendarPickerView;
import com.cyromex.app.lib.util.DateUtil;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.sys.LogMe;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.SampleDayViewAdapter;
import com.cyromex.app.shop.constant.DatePickerEnum;
import com.cyromex.app.shop.core.TbiAppActivity;
import com.cyromex.app.shop.entity.persion.hotel.HotelUsableDateInfo;
import com.cyromex.app.shop.util.view.PHotelDateClickDecorator;
import com.cyromex.app.shop.util.view.PHotelDatePickerDecorator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 日历选择
 *
 */
@ContentView(R.layout.activity_data_picker_view)
public class DatePickerViewActivity extends TbiAppActivity{

    @ViewInject(R.id.calendar_view) CalendarPickerView calendarPickerView;

    /**
     * Number of days added to the current date to get the last day the picker shows.
     */
    private int maxShowDay = 180; //最大显示180天
    private String startDateStr;  //开始日期yyyy-MM-dd
    private String endDateStr;  //结束日起yyyy-MM-dd
    private String currentDateStr ; //当前日期yyyy-MM-dd
    private String limitEndDateStr ; // 针对type为要特别处理的结束的yyyy-MM-dd
    /**
     * Epoch-millisecond string of the first tapped date; the selectable filter declares its own
     * local of the same name and does not read this field.
     */
    private String selStartDete; //选中的开始日期毫秒值
    private Date today;
    // 传入过来的类型
    private String typeMark = DatePickerEnum.Hotel.getValue();

    /**
     * Each entry carries saleDate and saleEndDate as epoch-millisecond strings that the filter
     * below parses with Long.valueOf.
     */
    private ArrayList<HotelUsableDateInfo> hotelUsableDateInfos;
    List<String> havedate;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle =   this.getIntent().getExtras();

        Calendar maxRequestCalendar = Calendar.getInstance();
        // Adds maxShowDay alone to today. For
        // example, the end is 180 days ahead.
        maxRequestCalendar.add(Calendar.DATE,maxShowDay);

        // The range end comes from the real current date, even when showStartDate moves the first
        // shown day below.
        limitEndDateStr = DateUtil.date2Str(maxRequestCalendar.getTime(),"yyyy-MM-dd");

        today = new Date();
        if(bundle!=null){
            String showStartDate = bundle.getString("showStartDate");
            startDateStr = bundle.getString("selectdateStartDate"); //开始日期
            endDateStr = bundle.getString("selectdateEndDate");//结束日起
            if(Validator.isNotEmpty(showStartDate)){
                // showStartDate arrives as epoch milliseconds in a string; when it is present it
                // replaces today as the picker's first day.
                today = new Date(Long.valueOf(showStartDate));
            }
            hotelUsableDateInfos=bundle.getParcelableArrayList("HotelUsableDateInfos");
            havedate=new ArrayList<>();
            if(ListUtil.isNotEmpty(hotelUsableDateInfos)){
                for(HotelUsableDateInfo usableDateInfo:hotelUsableDateInfos){
                    havedate.add(usableDateInfo.getSaleDate());
                }
            }
        }
        currentDateStr = DateUtil.date2Str(today,"yyyy-MM-dd");

        List<Date> dates=new ArrayList<>();
        // Both the incoming start and end dates are parsed as yyyy-MM-dd, so the list always has
        // two entries when it reaches the check below.
        dates.add(DateUtil.str2Date(startDateStr,"yyyy-MM-dd"));
         //加载默认日期
        dates.add(DateUtil.str2Date(endDateStr,"yyyy-MM-dd"));
        calendarPickerView.setCustomDayView(new SampleDayViewAdapter());
        CalendarPickerView.FluentInitializer fluentInitializer = calendarPickerView
                .init(today, maxRequestCalendar.getTime())
                .inMode(CalendarPickerView.SelectionMode.RANGE);

        // The initial decorator gets the sale windows and the pre-selected dates so it can style
        // cells before any tap.
        PHotelDatePickerDecorator tripDatePickerDecorator=new PHotelDatePickerDecorator(ctx,getTypeMark(),hotelUsableDateInfos,dates);
        List<CalendarCellDecorator> calendarCellDecorators=new ArrayList<>();
        calendarCellDecorators.add(tripDatePickerDecorator);
        calendarPickerView.setDecorators(calendarCellDecorators);
        // Selected dates are applied after the decorators, on the initializer returned by init.
        if(ListUtil.isNotEmpty(dates)){
            fluentInitializer.withSelectedDates(dates);
        }

        calendarPickerView.setCellClickInterceptor(new CalendarPickerView.CellClickInterceptor() {
            @Override
            public boolean onCellClicked(Date date) {
                LogMe.e("CellClickInterceptor"+date);
                // Returning false lets the picker handle every click as usual; the interceptor
                // only logs.
                return false;
            }
        });

        calendarPickerView.setDateSelectableFilter(new CalendarPickerView.DateSelectableFilter() {
            @Override
            public boolean isDateSelectable(Date date) {
                LogMe.e("日期是否isDateSelectable"+date);
                // The picker's current selection decides which rule applies: exactly one selected
                // date means a range is being completed.
                List<Date> dateList = calendarPickerView.getSelectedDates();
                String selStartDete = null;
                if(ListUtil.isNotEmpty(dateList)&&(dateList.size()==1)){
                     selStartDete="" +dateList.get(0).getTime();
                }
                for (HotelUsableDateInfo hotelUsableDateInfo:hotelUsableDateInfos) {
                    // With one date already chosen, only the window whose saleDate string equals
                    // that date's milliseconds counts, and any date up to its saleEndDate is
                    // allowed. For example, with saleDate 1000 and saleEndDate 5000, a date at
                    // 4000 passes and one at 6000 does not.
                    if(Validator.isNotEmpty( selStartDete)){
                        if(hotelUsableDateInfo.getSaleDate().equals(selStartDete)&&Validator.isNotEmpty(hotelUsableDateInfo.getSaleDate())
                                 &&Validator.isNotEmpty(hotelUsableDateInfo.getSaleEndDate())
                                 &&hotelUsableDateInfo.getSaleDate().equals(selStartDete)&&Long.valueOf(hotelUsableDateInfo.getSaleEndDate())>=date.getTime()
                                ){
                            return  true;
                        }
                    }else{
                        // With no single date selected, a date passes if it lies inside any
                        // window, both ends included. For example, the window 1000 to 5000 accepts
                        // 1000, 3000 and 5000.
                        if(Validator.isNotEmpty(hotelUsableDateInfo.getSaleDate())&&Validator.isNotEmpty(hotelUsableDateInfo.getSaleEndDate())
                                &&Long.valueOf(hotelUsableDateInfo.getSaleDate())<=date.getTime()&&Long.valueOf(hotelUsableDateInfo.getSaleEndDate())>=date.getTime()){
                            return  true;
                        }
                    }

                }
                // A date that falls in no window, or a list with no windows, makes the date
                // unselectable.
                return false;
            }
        });


        calendarPickerView.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {

                List<Date> dateList = calendarPickerView.getSelectedDates();
                int tSize = calendarPickerView.getSelectedDates().size();

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                  //选择了一个日期
                if(tSize <= 1 ){
                    selStartDete="" +date.getTime();
                    PHotelDateClickDecorator decorator=new PHotelDateClickDecorator(ctx,getTypeMark(),hotelUsableDateInfos,date);
                    List<CalendarCellDecorator> calendarCellDecorators=new ArrayList<>();
                    calendarCellDecorators.add(decorator);
                    calendarPickerView.setDecorators(calendarCellDecorators);
                }else if(tSize >= 2 ){
                    PHotelDateClickDecorator decorator=new PHotelDateClickDecorator(ctx,getTypeMark(),hotelUsableDateInfos,date);
                    List<CalendarCellDecorator> calendarCellDecorators=new ArrayList<>();
                    calendarCellDecorators.add(decorator);
                    calendarPickerView.setDecorators(calendarCellDecorators);
                    String _startDate = simpleDateFormat.format(dateList.get(0));
                    String _endDate = simpleDateFormat.format(dateList.get(tSize - 1));
                    // tSize is the number of selected dates, from which setBundleValue works out
                    // the nights.
                    Intent intent = setBundleValue(tSize, _startDate, _endDate);
                    setResult(RESULT_OK, intent);
                    finish();
                }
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


    public String getTypeMark() {
        return typeMark;
    }

    public void setTypeMark(String typeMark) {
        this.typeMark = typeMark;
    }

    /**
     * 日期选择好之后需要给到的值
     */

    protected Intent setBundleValue(int tSize, String _startDate, String _endDate) {
        Bundle bundle = new Bundle();
        bundle.putString("selectdateStartDate", _startDate);
        bundle.putString("selectdateEndDate", _endDate);
        // Nights are selected dates minus one, never below zero: 3 dates give "2", and 1 or 0
        // dates give "0".
        tSize = tSize - 1;
        if (tSize < 0) {
            tSize = 0;
        }
        String totalNight =tSize+"";
        bundle.putString("selectdateTotalNight",totalNight);
        bundle.putInt("winResult",2001);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        return intent;

    }



}
