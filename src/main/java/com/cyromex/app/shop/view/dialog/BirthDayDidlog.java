/*
 * Shows a bottom-aligned dialog with three wheels for year, month and day, and returns the chosen
 * date to a callback as a hyphen-joined string. selYear, selMonth and selDay start at today and
 * follow the wheels. yearList, monthList and dayList hold the numbers behind the labels last
 * built, so a wheel index maps straight to its number. Changing the year rebuilds the month wheel,
 * and changing the month rebuilds the day wheel. In the current year, months stop at the current
 * month, and in the current month, days stop at today.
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
import java.util.List;

public class BirthDayDidlog implements OnWheelChangedListener {

    private List<Integer> yearList = new ArrayList<>();
    private List<Integer> monthList = new ArrayList<>();
    private List<Integer> dayList = new ArrayList<>();
    private WheelView alert_date_dialog_wv_date;
    private WheelView alert_date_dialog_wv_hour;
    private WheelView alert_date_dialog_wv_mm;
    private int selYear, selMonth, selDay;
    private Context ctx;
    /**
     * Number of years after the current one to offer; zero or less makes the year wheel count back
     * from now to 1949 instead.
     */
    private int addYear = 0;

    public BirthDayDidlog(Context ctx) {
        this.ctx = ctx;
        Calendar cal = Calendar.getInstance();
        selMonth = cal.get(Calendar.MONTH) + 1;
        selYear = cal.get(Calendar.YEAR);
        selDay = cal.get(Calendar.DATE);
    }

    public BirthDayDidlog(Context ctx, int addYear) {
        this.ctx = ctx;
        this.addYear = addYear;
        Calendar cal = Calendar.getInstance();
        selMonth = cal.get(Calendar.MONTH) + 1;
        selYear = cal.get(Calendar.YEAR);
        selDay = cal.get(Calendar.DATE);
    }

    /**
     * Builds and shows a new Dialog on each call, and an empty title hides the title view. Any
     * exception raised while building is logged through LogMe rather than thrown.
     */
    public void showDateMenu(final String title, final CommonCallback<String> callback) {
        try {
            final Dialog mAlertDialog = new Dialog(ctx, R.style.MyDialogStyle);
            View contentView = LayoutInflater.from(ctx).inflate(R.layout.alert_date_dialog, null);
            contentView.setTranslationX(mAlertDialog.getWindow().getAttributes().width);
            final TextView titleTxt = (TextView) contentView.findViewById(R.id.tv_title);

            if (Validator.isNotEmpty(title)) {
                titleTxt.setText(title);
                titleTxt.setVisibility(View.VISIBLE);
            } else titleTxt.setVisibility(View.GONE);

            TextView alert_cancel = (TextView) contentView.findViewById(R.id.alert_cancel);
            alert_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAlertDialog.cancel();
                }
            });
            TextView tv_ok = (TextView) contentView.findViewById(R.id.alert_ok);
            tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Month and day are zero-padded, so month 3 and day 7 become "03" and "07",
                    // joined to the year with hyphens; the values are whatever onChanged last
                    // stored.
                    callback.onCallBack(selYear + "-" + (selMonth <= 9 ? "0" + selMonth : selMonth) + "-" + (selDay <= 9 ? "0" + selDay : selDay));
                    mAlertDialog.dismiss();
                }
            });

            alert_date_dialog_wv_date = (WheelView) contentView.findViewById(R.id.alert_date_dialog_wv_date);
            alert_date_dialog_wv_date.setViewAdapter(new ArrayWheelAdapter<String>(ctx, getYear()));
            // Selects the first year label containing selYear; each getYear() call also refills
            // yearList, so the list stays in step with the adapter's labels.
            for (int i = 0; i < getYear().length; i++) {
                if (getYear()[i].contains(selYear + "")) {
                    alert_date_dialog_wv_date.setCurrentItem(i);
                    break;
                }
            }
            alert_date_dialog_wv_date.addChangingListener(this);

            alert_date_dialog_wv_hour = (WheelView) contentView.findViewById(R.id.alert_date_dialog_wv_hour);
            // The month labels depend on selYear, so the current year offers only months up to the
            // current one.
            alert_date_dialog_wv_hour.setViewAdapter(new ArrayWheelAdapter<String>(ctx, getMonth()));
            for (int i = 0; i < getMonth().length; i++) {
                if (getMonth()[i].contains(selMonth + "")) {
                    alert_date_dialog_wv_hour.setCurrentItem(i);
                    break;
                }
            }
            alert_date_dialog_wv_hour.addChangingListener(this);


            alert_date_dialog_wv_mm = (WheelView) contentView.findViewById(R.id.alert_date_dialog_wv_mm);
            // The day labels depend on both selYear and selMonth, and the last getDay call leaves
            // dayList matching them.
            alert_date_dialog_wv_mm.setViewAdapter(new ArrayWheelAdapter<String>(ctx, getDay(selYear, selMonth)));
            for (int i = 0; i < getDay(selYear, selMonth).length; i++) {
                if (getDay(selYear, selMonth)[i].contains(selDay + "")) {
                    alert_date_dialog_wv_mm.setCurrentItem(i);
                    break;
                }
            }
            alert_date_dialog_wv_mm.addChangingListener(this);

            mAlertDialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
            mAlertDialog.getWindow().setWindowAnimations(R.style.alertTranStyle);
            mAlertDialog.show();
            mAlertDialog.getWindow().setContentView(contentView);
            // The width is forced to the full screen width after show, with the height taken from
            // the window attributes.
            mAlertDialog.getWindow().setLayout(ctx.getResources().getDisplayMetrics().widthPixels, mAlertDialog.getWindow().getAttributes().height);
        } catch (Exception e) {
            LogMe.e(e.getMessage(), e);
        }
    }

    /**
     * Each label is the year number plus a string resource. For example, addYear 2 gives three
     * years, from the current year to current+2, ascending; otherwise the years run descending to
     * 1949.
     */
    private String[] getYear() {
        yearList.clear();
        List<String> mlist = new ArrayList<>();
        Calendar cal = Calendar.getInstance();
        int nowYear = cal.get(Calendar.YEAR);
        if (addYear > 0) {
            for (int i = nowYear; i <= nowYear + addYear; i++) {
                yearList.add(i);
                mlist.add(i + ctx.getString(R.string.dialog_date_wheel_view_year));
            }
        } else {
            for (int i = nowYear; i >= 1949; i--) {
                yearList.add(i);
                mlist.add(i + ctx.getString(R.string.dialog_date_wheel_view_year));
            }
        }
        return mlist.toArray(new String[]{});
    }

    /**
     * Reads selYear rather than taking a parameter: the current year yields months 1 to the
     * current month, and any other year yields all 12.
     */
    private String[] getMonth() {
        monthList.clear();
        Calendar cal = Calendar.getInstance();
        int nowY = cal.get(Calendar.YEAR);
        List<String> mlist = new ArrayList<>();
        if (nowY == selYear) {
            int nowM = cal.get(Calendar.MONTH) + 1;
            for (int i = 1; i <= nowM; i++) {
                monthList.add(i);
                mlist.add(i + ctx.getString(R.string.dialog_date_wheel_view_mm));
            }
        } else {
            for (int i = 1; i <= 12; i++) {
                monthList.add(i);
                mlist.add(i + ctx.getString(R.string.dialog_date_wheel_view_mm));
            }
        }
        return mlist.toArray(new String[]{});
    }

    /**
     * Fills dayList in step with the labels. Any month other than the current one gets its full
     * length from getActualMaximum, so a February in a leap year gives 29.
     */
    private String[] getDay(int year, int month) {
        dayList.clear();
        List<String> mlist = new ArrayList<>();
        Calendar cal = Calendar.getInstance();
        int nowM = cal.get(Calendar.MONTH);
        int nowY = cal.get(Calendar.YEAR);
        if (nowY == year && nowM + 1 == month) {
            // current month: only days up to today
            cal.getActualMaximum(Calendar.DATE);
            int ends = cal.get(Calendar.DATE);
            for (int i = 1; i <= ends; i++) {
                dayList.add(i);
                mlist.add(i + ctx.getString(R.string.dialog_date_wheel_view_day));
            }
        } else {
            Calendar calendar = Calendar.getInstance();
            // start from the first day so that setting the month cannot roll over into the next one
            calendar.set(Calendar.DATE, 1);
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month - 1);
            int ends = calendar.getActualMaximum(Calendar.DATE);
            for (int i = 1; i <= ends; i++) {
                dayList.add(i);
                mlist.add(i + ctx.getString(R.string.dialog_date_wheel_view_day));
            }
        }
        return mlist.toArray(new String[]{});
    }


    /**
     * Maps the new wheel index to its number through the list built alongside that wheel's labels;
     * the year and month cases then rebuild the wheel that depends on them.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == alert_date_dialog_wv_date) {
            selYear = yearList.get(newValue);
            changeYear(newValue);
        } else if (wheel == alert_date_dialog_wv_hour) {
            selMonth = monthList.get(newValue);
            changeMonth(newValue);
        } else if (wheel == alert_date_dialog_wv_mm) {
            selDay = dayList.get(newValue);
        }
    }

    /**
     * Rebuilds the day wheel for the new selYear and selMonth and moves it to the first item;
     * getDay runs first, so dayList already matches the new labels.
     */
    private void changeMonth(int position) {
        String[] ms = getDay(selYear, selMonth);
        alert_date_dialog_wv_mm.setCurrentItem(0);
        alert_date_dialog_wv_mm.setViewAdapter(new ArrayWheelAdapter<String>(ctx, ms));
    }

    /**
     * Resets the month wheel to its first item and rebuilds its labels for the new selYear; the
     * day wheel is not rebuilt here.
     */
    private void changeYear(int position) {
        alert_date_dialog_wv_hour.setCurrentItem(0);
        alert_date_dialog_wv_hour.setViewAdapter(new ArrayWheelAdapter<String>(ctx, getMonth()));
    }
}
