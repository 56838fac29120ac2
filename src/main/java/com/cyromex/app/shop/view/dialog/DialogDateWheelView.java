/*
 * Lets the user pick a date with three linked wheels for year, month and day, bounded below by a
 * start date and, for years only, above by an end date. The wheel labels are numbers with
 * localized suffixes. The listeners and the OK button read the labels back, strip those suffixes
 * and parse the numbers, so each suffix string must not contain digits. Changing the year rebuilds
 * the month and day lists, and changing the month rebuilds the day list. OK turns the three labels
 * into a date and passes its time in milliseconds to the callback, while Cancel only dismisses.
 * Failures during setup are logged and the dialog is not shown.
 */
package com.cyromex.app.shop.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.DateUtil;
import com.cyromex.app.lib.util.sys.LogMe;
import com.cyromex.app.lib.view.component.wheel.OnWheelChangedListener;
import com.cyromex.app.lib.view.component.wheel.WheelView;
import com.cyromex.app.lib.view.component.wheel.adapters.ArrayWheelAdapter;
import com.cyromex.app.shop.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * @role: 日期现在选择 ui
 */
public class DialogDateWheelView {

    /**
     * selectedTime may be null, in which case the wheels start at the first entry of each list.
     * startDate and endDate must not be null, or setTime fails and the exception is caught below.
     */
    public static void showDialog(final Context ctx,Date startDate,Date endDate,Long selectedTime,final CommonCallback<Long> callback ){
        try{
            final Dialog mAlertDialog = new Dialog(ctx, R.style.MyDialogStyle);
            LayoutInflater inflater = LayoutInflater.from(ctx);
            View mAlertDialogView = inflater.inflate(R.layout.dialog_date_wheelview, null);
            // Shifts the inflated view by the window's current layout width, read before the
            // dialog is shown.
            mAlertDialogView.setTranslationX(mAlertDialog.getWindow().getAttributes().width);

            TextView dialog_wheelview_header_cancel = (TextView) mAlertDialogView.findViewById(R.id.dialog_wheelview_header_cancel);
            dialog_wheelview_header_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mAlertDialog.dismiss();
                }
            });

            // Stays null when there is no preselected time; every later branch checks this before
            // reading the selected year, month or day.
            Calendar selectedTimeCal=null;
            if(selectedTime!=null){
                selectedTimeCal=Calendar.getInstance();
                selectedTimeCal.setTime(new Date(selectedTime)) ;
            }

            final Calendar startCalendar=Calendar.getInstance();
            startCalendar.setTime(startDate);
            int defaultIndexYear=0;

            final Calendar endCalendar=Calendar.getInstance();
            endCalendar.setTime(endDate);

            List<String> yearString=new ArrayList<>();

            // Lists every year from the start year to the end year inclusive: a start in 2023 and
            // an end in 2025 give three entries. A selected year outside that range leaves index
            // 0.
            for(int i=0;i<=endCalendar.get(Calendar.YEAR)-startCalendar.get(Calendar.YEAR);i++){
                yearString.add((startCalendar.get(Calendar.YEAR)+i)+ctx.getString(R.string.dialog_date_wheel_view_year));
                if(selectedTimeCal!=null && (startCalendar.get(Calendar.YEAR)+i)==selectedTimeCal.get(Calendar.YEAR))
                    defaultIndexYear=i;
            }

            final WheelView dialog_date_wv_year = (WheelView) mAlertDialogView.findViewById(R.id.dialog_date_wv_year);
            final WheelView dialog_date_wv_mm = (WheelView) mAlertDialogView.findViewById(R.id.dialog_date_wv_mm);
            final WheelView dialog_date_wv_dd = (WheelView) mAlertDialogView.findViewById(R.id.dialog_date_wv_dd);

            ArrayWheelAdapter yearAdapter = new ArrayWheelAdapter(ctx, yearString.toArray(),defaultIndexYear);
            dialog_date_wv_year.setViewAdapter(yearAdapter);
            dialog_date_wv_year.setCurrentItem(defaultIndexYear);
            // Changing the year jumps the month wheel back to its first entry and rebuilds both
            // the month and day lists for the new year.
            dialog_date_wv_year.addChangingListener(new OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    dialog_date_wv_mm.setCurrentItem(0);
                    int newYear=Integer.parseInt(((ArrayWheelAdapter)dialog_date_wv_year.getViewAdapter()).getItemText(dialog_date_wv_year.getCurrentItem())
                            .toString().replace(ctx.getString(R.string.dialog_date_wheel_view_year), ""));
                    int startYear=startCalendar.get(Calendar.YEAR);

                    Calendar now=Calendar.getInstance();
                    // In the start year, the months and days begin at the start date. Any other
                    // year begins on 1 January, so all 12 months and the whole of January are
                    // offered.
                    if(newYear==startYear){
                        now=startCalendar;
                    }else{
                        now.setTime(DateUtil.str2Date(newYear+"-01-01","yyyy-MM-dd"));
                    }

                    List<String> mmString=new ArrayList<>();
                    // Calendar months are 0-based, hence the +1: a start in March (MONTH 2) lists
                    // labels 3 to 12.
                    for(int i=now.get(Calendar.MONTH)+1;i<=12;i++){
                        mmString.add(i+ctx.getString(R.string.dialog_date_wheel_view_mm));
                    }
                    ArrayWheelAdapter mmAdapter = new ArrayWheelAdapter(ctx ,mmString.toArray());
                    dialog_date_wv_mm.setViewAdapter(mmAdapter);

                    int maxDD=now.getActualMaximum(Calendar.DATE);
                    List<String> ddString=new ArrayList<>();

                    // The day list is built for the month held in now, which is the first entry of
                    // the month wheel just reset above.
                    for(int i=now.get(Calendar.DATE);i<=maxDD;i++){
                        ddString.add(i+ctx.getString(R.string.dialog_date_wheel_view_day));
                    }

                    ArrayWheelAdapter ddAdapter = new ArrayWheelAdapter(ctx, ddString.toArray(),0);
                    dialog_date_wv_dd.setViewAdapter(ddAdapter);
                    dialog_date_wv_dd.setCurrentItem(0);
                }
            });

            List<String> mmString=new ArrayList<>();
            int defaultIndexMM=0;


            // The month list is cut to start at the start month when nothing is selected or the
            // selected year is the start year; otherwise all 12 months are listed.
            if(selectedTimeCal==null || (selectedTimeCal!=null && selectedTimeCal.get(Calendar.YEAR)==startCalendar.get(Calendar.YEAR))) {
                int j=0;
                for (int i = startCalendar.get(Calendar.MONTH)+1; i <= 12; i++) {
                    mmString.add(i + ctx.getString(R.string.dialog_date_wheel_view_mm));
                    // The default index counts from the first listed month: with a March start and
                    // an April selection, April is index 1.
                    if(selectedTimeCal!=null && (selectedTimeCal.get(Calendar.MONTH)+1)==i) {
                        defaultIndexMM = j;
                    }
                    j++;
                }
            }else{
                int j=0;
                for (int i = 1; i <= 12; i++) {
                    mmString.add(i + ctx.getString(R.string.dialog_date_wheel_view_mm));
                    if(selectedTimeCal!=null &&( (selectedTimeCal.get(Calendar.MONTH)+1)==i)) {
                        defaultIndexMM = j;
                    }
                    j++;
                }
            }

            // The three-argument adapter and setCurrentItem are only used when a time was
            // preselected; otherwise the wheel keeps its default position.
            if(selectedTimeCal!=null) {
                ArrayWheelAdapter mmAdapter = new ArrayWheelAdapter(ctx, mmString.toArray(),defaultIndexMM);
                dialog_date_wv_mm.setViewAdapter(mmAdapter);
                dialog_date_wv_mm.setCurrentItem(defaultIndexMM);
            }else{
                ArrayWheelAdapter mmAdapter = new ArrayWheelAdapter(ctx, mmString.toArray());
                dialog_date_wv_mm.setViewAdapter(mmAdapter);

            }

            // Changing the month jumps the day wheel to its first entry and rebuilds the day list
            // for the chosen year and month.
            dialog_date_wv_mm.addChangingListener(new OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    dialog_date_wv_dd.setCurrentItem(0);
                    String newYear=((ArrayWheelAdapter)dialog_date_wv_year.getViewAdapter()).getItemText(dialog_date_wv_year.getCurrentItem())
                            .toString().replace(ctx.getString(R.string.dialog_date_wheel_view_year),"");
                    // The new index from the listener is used directly here, rather than the
                    // wheel's current item.
                    String newMM=((ArrayWheelAdapter)dialog_date_wv_mm.getViewAdapter()).getItemText(newValue)
                            .toString().replace(ctx.getString(R.string.dialog_date_wheel_view_mm),"");

                    // The parts come straight from the labels, so March 2024 gives "2024-3-01".
                    String  theDate = newYear + "-" + newMM + "-" + "01";

                    final Calendar now=Calendar.getInstance();
                    now.setTime(DateUtil.str2Date(theDate,"yyyy-MM-dd"));
                    // When DateUtil.daysBetween reports a positive count from the first of that
                    // month to the start date, the start date is used instead, so the days begin
                    // at the start day.
                    if(DateUtil.daysBetween(now.getTime(),startCalendar.getTime())>0){
                        now.setTime(startCalendar.getTime());
                    }

                    int maxDD=now.getActualMaximum(Calendar.DATE);
                    List<String> ddString=new ArrayList<>();
                    for(int i=now.get(Calendar.DATE);i<=maxDD;i++){
                        ddString.add(i+ctx.getString(R.string.dialog_date_wheel_view_day));
                    }
                    ArrayWheelAdapter ddAdapter = new ArrayWheelAdapter(ctx,ddString.toArray());
                    dialog_date_wv_dd.setViewAdapter(ddAdapter);
                }
            });

            // Gives the number of days in the month of the selected time, or in the start month
            // when nothing is selected.
            int maxDD=0;
            if(selectedTimeCal==null){
                maxDD=startCalendar.getActualMaximum(Calendar.DATE);
            }else{
                maxDD=selectedTimeCal.getActualMaximum(Calendar.DATE);
            }


            List<String> listDD=new ArrayList<>();

            int defaultIndexDD=0;

            // Days begin at the start day only when the selection falls in the start year and
            // month, or there is no selection. A start on the 15th with the 20th selected lists 15
            // to the month's end and gives index 5.
            if(selectedTimeCal==null || (selectedTimeCal!=null &&(selectedTimeCal.get(Calendar.YEAR)==startCalendar.get(Calendar.YEAR) && selectedTimeCal.get(Calendar.MONTH)==startCalendar.get(Calendar.MONTH)))){
                int j=0;
                for(int i=startCalendar.get(Calendar.DATE);i<=maxDD;i++){
                    listDD.add(i+ctx.getString(R.string.dialog_date_wheel_view_day));
                    if(selectedTimeCal!=null && selectedTimeCal.get(Calendar.DATE)==i){
                        defaultIndexDD=j;
                    }
                    j++;
                }
            }else{
                for(int i=1;i<=maxDD;i++){
                    listDD.add(i+ctx.getString(R.string.dialog_date_wheel_view_day));
                }
                // Here days run from 1, so the index is the day minus 1: the 20th is index 19.
                defaultIndexDD=selectedTimeCal.get(Calendar.DATE)-1;
            }



            // The day wheel is positioned only when a time was preselected, in the same way as the
            // month wheel.
            if(selectedTimeCal!=null) {
                ArrayWheelAdapter ddAdapter = new ArrayWheelAdapter(ctx, listDD.toArray(), defaultIndexDD);
                dialog_date_wv_dd.setViewAdapter(ddAdapter);
                dialog_date_wv_dd.setCurrentItem(defaultIndexDD);
            }else{
                ArrayWheelAdapter ddAdapter = new ArrayWheelAdapter(ctx, listDD.toArray());
                dialog_date_wv_dd.setViewAdapter(ddAdapter);
            }

            final TextView dialog_wheelview_header_ok = (TextView) mAlertDialogView.findViewById(R.id.dialog_wheelview_header_ok);
            dialog_wheelview_header_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the label at each wheel's current item and strips its suffix, which
                    // gives the numeric parts of the chosen date.
                    String newYear=((ArrayWheelAdapter)dialog_date_wv_year.getViewAdapter()).getItemText(dialog_date_wv_year.getCurrentItem())
                            .toString().replace(ctx.getString(R.string.dialog_date_wheel_view_year),"");
                    String newMM=((ArrayWheelAdapter)dialog_date_wv_mm.getViewAdapter()).getItemText(dialog_date_wv_mm.getCurrentItem())
                            .toString().replace(ctx.getString(R.string.dialog_date_wheel_view_mm),"");
                    String newDD=((ArrayWheelAdapter)dialog_date_wv_dd.getViewAdapter()).getItemText(dialog_date_wv_dd.getCurrentItem())
                            .toString().replace(ctx.getString(R.string.dialog_date_wheel_view_day),"");

                    String resultDate=newYear+"-"+newMM+"-"+newDD;

                    // The callback receives the parsed date's time in milliseconds; the dialog is
                    // dismissed only after the callback returns.
                    callback.onCallBack(DateUtil.getDate(resultDate, "yyyy-MM-dd").getTime());

                    mAlertDialog.dismiss();
                }
            });

            mAlertDialog.setCancelable(true);
            mAlertDialog.setCanceledOnTouchOutside(true);
            // Unlike the price dialogs, this one sits at the bottom of the screen.
            mAlertDialog.getWindow().getAttributes().gravity= Gravity.BOTTOM;
            mAlertDialog.getWindow().setWindowAnimations(R.style.alertTranStyle);
            mAlertDialog.show();
            mAlertDialog.getWindow().setContentView(mAlertDialogView);

            int screenWidth=ctx.getResources().getDisplayMetrics().widthPixels;
            // The width is the full screen width, and the current height attribute is passed back
            // so only the width changes.
            mAlertDialog.getWindow().setLayout(screenWidth, mAlertDialog.getWindow().getAttributes().height);

        }catch (Exception e){
            // Any failure during setup, such as a null date, ends here with only a log entry.
            LogMe.e(e.getMessage(),e);
        }

}


}
