/*
 * Shows a bottom-anchored dialog with year, month and day wheels that start at a given timestamp
 * or at now, and passes the chosen date to the callback as a zero-padded year-month-day string.
 * The object listens to all three wheels. Each wheel position indexes a parallel int list that is
 * rebuilt together with the labels shown. Turning the year rebuilds the month and day wheels, and
 * turning the month rebuilds the day wheel. Months before the start month appear only for other
 * years, and days before the start day only for other months.
 */
package com.cyromex.app.shop.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.sys.LogMe;
import com.cyromex.app.lib.view.component.wheel.OnWheelChangedListener;
import com.cyromex.app.lib.view.component.wheel.WheelView;
import com.cyromex.app.lib.view.component.wheel.adapters.ArrayWheelAdapter;
import com.cyromex.app.shop.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RangeDateDidlog implements OnWheelChangedListener {
    private Context ctx;

    /**
     * addYear is how many years after the start year are offered; formDate is the start time in
     * milliseconds, where 0 or less means now. The first selection is the start date, with
     * Calendar's 0-based month turned into 1..12.
     */
    public RangeDateDidlog(Context ctx, int addYear, long formDate) {
        this.ctx = ctx;
        this.addYear = addYear;
        this.formDate = formDate;
        Calendar calendar = Calendar.getInstance();
        if (formDate > 0) {
            calendar.setTimeInMillis(formDate);
        }
        this.selMonth = calendar.get(Calendar.MONTH) + 1;
        this.selYear = calendar.get(Calendar.YEAR);
        this.selDay = calendar.get(Calendar.DAY_OF_MONTH);
    }

    public RangeDateDidlog(Context ctx) {
        this(ctx, 0, 0);
    }

    /**
     * The date wheel shows years, the hour wheel months and the mm wheel days; onChanged tells
     * them apart by identity.
     */
    private WheelView alert_date_dialog_wv_date;
    private WheelView alert_date_dialog_wv_hour;
    private WheelView alert_date_dialog_wv_mm;

    /**
     * Values behind the wheel labels, index for index: wheel position n maps to element n of its
     * list.
     */
    private List<Integer> yearList = new ArrayList<>();
    private List<Integer> monthList = new ArrayList<>();
    private List<Integer> dayList = new ArrayList<>();
    private int addYear = 0;
    private int selMonth;
    private int selYear;
    private int selDay;
    /**
     * getYear replaces 0 with the current time, and getMonth and getDay read it afterwards, so
     * getYear has to run first.
     */
    private long formDate = 0;

    /**
     * The title row is hidden when title is empty. callback runs only on OK, and cancel closes the
     * dialog without calling it. Exceptions while building are logged, not thrown.
     */
    public void showDateMenu(final String title, final CommonCallback<String> callback) {
        try {
            final Dialog mAlertDialog = new Dialog(ctx, R.style.MyDialogStyle);
            View rootView = LayoutInflater.from(ctx).inflate(R.layout.alert_date_dialog, null);
            rootView.setTranslationX(mAlertDialog.getWindow().getAttributes().width);

            final TextView tv_title = (TextView) rootView.findViewById(R.id.tv_title);
            if (Validator.isNotEmpty(title)) {
                tv_title.setText(title);
                tv_title.setVisibility(View.VISIBLE);
            } else {
                tv_title.setVisibility(View.GONE);
            }
            ((TextView) rootView.findViewById(R.id.alert_cancel)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mAlertDialog.cancel();
                }
            });
            ((TextView) rootView.findViewById(R.id.alert_ok)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // One-digit values get a leading zero, so year Y, month 3 and day 7 give
                    // Y-03-07.
                    callback.onCallBack(selYear + "-" + (selMonth <= 9 ? "0" + selMonth : selMonth) + "-" + (selDay <= 9 ? "0" + selDay : selDay));
                    mAlertDialog.dismiss();
                }
            });

            alert_date_dialog_wv_date = (WheelView) rootView.findViewById(R.id.alert_date_dialog_wv_date);
            // The wheels are filled in this order because getYear settles formDate, and getMonth
            // and getDay then read it along with selYear and selMonth.
            alert_date_dialog_wv_date.setViewAdapter(new ArrayWheelAdapter(ctx, getYear()));
            alert_date_dialog_wv_date.addChangingListener(this);

            alert_date_dialog_wv_hour = (WheelView) rootView.findViewById(R.id.alert_date_dialog_wv_hour);
            alert_date_dialog_wv_hour.setViewAdapter(new ArrayWheelAdapter(ctx, getMonth()));
            alert_date_dialog_wv_hour.addChangingListener(this);

            alert_date_dialog_wv_mm = (WheelView) rootView.findViewById(R.id.alert_date_dialog_wv_mm);
            alert_date_dialog_wv_mm.setViewAdapter(new ArrayWheelAdapter(ctx, getDay(selYear, selMonth)));
            alert_date_dialog_wv_mm.addChangingListener(this);

            mAlertDialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
            mAlertDialog.getWindow().setWindowAnimations(R.style.alertTranStyle);
            mAlertDialog.show();
            // The content view is set after show(). The window is then stretched to the display
            // width and keeps its height attribute.
            mAlertDialog.getWindow().setContentView(rootView);
            mAlertDialog.getWindow().setLayout(ctx.getResources().getDisplayMetrics().widthPixels, mAlertDialog.getWindow().getAttributes().height);
        } catch (Exception ex) {
            LogMe.e(ex.getMessage(), ex);
        }
    }

    /**
     * Lists startYear through startYear + addYear inclusive, so addYear 2 gives three entries.
     * With addYear 0 or less the list is empty.
     */
    private String[] getYear() {
        yearList.clear();
        List<String> listYear = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        if (formDate > 0) {
            calendar.setTimeInMillis(formDate);
        } else {
            formDate = new Date().getTime();
        }
        int startYear = calendar.get(Calendar.YEAR);

        if (addYear > 0) {
            for (int i = startYear; i <= startYear + addYear; i++) {
                yearList.add(i);
                listYear.add("" + i + ctx.getString(R.string.dialog_date_wheel_view_year));
            }
        }
        return listYear.toArray(new String[0]);
    }

    /**
     * In the start year the months run from the start month to 12, so start month 3 gives 10
     * entries. Any other year lists all 12.
     */
    private String[] getMonth() {
        monthList.clear();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(formDate);
        int startYear = calendar.get(Calendar.YEAR);
        List<String> listMonth = new ArrayList<>();
        if (startYear == selYear) {
            int curFromMon = calendar.get(Calendar.MONTH) + 1;
            for (int i = curFromMon; i <= 12; i++) {
                monthList.add(i);
                listMonth.add("" + i + ctx.getString(R.string.dialog_date_wheel_view_mm));
            }
        } else {
            for (int i = 1; i <= 12; i++) {
                monthList.add(i);
                listMonth.add("" + i + ctx.getString(R.string.dialog_date_wheel_view_mm));
            }
        }
        return listMonth.toArray(new String[0]);
    }

    /**
     * month is 1-based. For the start year and month, days run from the start day to the month's
     * length, so the 20th of a 30-day month gives 11 entries. Otherwise every day of the month is
     * listed.
     */
    private String[] getDay(int year, int month) {
        dayList.clear();
        List<String> listDay = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(formDate);
        int startMonth = calendar.get(Calendar.MONTH);
        if (calendar.get(Calendar.YEAR) == year && startMonth + 1 == month) {
            int curFromDay = calendar.get(Calendar.DAY_OF_MONTH);
            int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            for (int i = curFromDay; i <= maxDay; i++) {
                dayList.add(i);
                listDay.add("" + i + ctx.getString(R.string.dialog_date_wheel_view_day));
            }
        } else {
            Calendar cal = Calendar.getInstance();
            // Day 1 is set before year and month so that a current day such as 31 cannot roll the
            // lenient Calendar into the next month when the target month is shorter.
            cal.set(Calendar.DAY_OF_MONTH, 1);
            cal.set(Calendar.YEAR, year);
            cal.set(Calendar.MONTH, month - 1);
            int maxDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
            for (int i = 1; i <= maxDay; i++) {
                dayList.add(i);
                listDay.add("" + i + ctx.getString(R.string.dialog_date_wheel_view_day));
            }
        }
        return listDay.toArray(new String[0]);
    }

    /**
     * Stores the value at the new position. After a rebuild, the dependent selections fall back to
     * the first entry of their new lists, matching the wheels reset to position 0.
     */
    @Override
    public void onChanged(WheelView wheelView, int oldPos, int newPos) {
        if (wheelView == alert_date_dialog_wv_date) {//年变化
            selYear = yearList.get(newPos);
            changeYear(newPos);
        } else if (wheelView == alert_date_dialog_wv_hour) {//月变化
            selMonth = monthList.get(newPos);
            changeDay(newPos);
            selDay = dayList.get(0);
        } else if (wheelView == alert_date_dialog_wv_mm) {//日变化
            selDay = dayList.get(newPos);
        }
    }

    private void changeDay(int newPos) {
        String[] arrayDay = getDay(selYear, selMonth);
        alert_date_dialog_wv_mm.setCurrentItem(0);
        alert_date_dialog_wv_mm.setViewAdapter(new ArrayWheelAdapter<String>(ctx, arrayDay));
    }

    /**
     * Reloads the months allowed for the new year, then cascades to the day wheel.
     */
    private void changeYear(int newPos) {
        alert_date_dialog_wv_hour.setCurrentItem(0);
        alert_date_dialog_wv_hour.setViewAdapter(new ArrayWheelAdapter<String>(ctx, getMonth()));
        selMonth = monthList.get(0);

        changeDay(newPos);
        selDay = dayList.get(0);
    }
}
