/*
 * Builds rows of NumberPickers inside a horizontal LinearLayout and shows them in an AlertDialog.
 * On OK it assembles a Date from the picked values, clamps it into [minDate, maxDate] and passes
 * it to the callback; cancel calls nothing. showDateDialog offers a list of days plus hour and
 * minute. showDateYMdHMDialog offers separate year, month and day pickers plus hour and minute.
 */
package com.cyromex.app.shop.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.cyromex.app.lib.core.CommonCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 日期时间滚轮选择框，只能选 [minDate, maxDate] 之间的时间（超出时取最近的边界）。
 * showDateDialog：日期（月-日 星期）+ 时 + 分；showDateYMdHMDialog：年 + 月 + 日 + 时 + 分。
 */
public class DateDialog {

    private final Activity activity;
    /**
     * clamp skips a null bound, but both dialogs read minDate and maxDate directly, so both need
     * to be set.
     */
    private final Date minDate;
    private final Date maxDate;

    public DateDialog(Activity activity, Date minDate, Date maxDate) {
        this.activity = activity;
        this.minDate = minDate;
        this.maxDate = maxDate;
    }

    /**
     * 选择某天的时分，日期列表从 minDate 当天到 maxDate 当天
     */
    public void showDateDialog(String title, Date selDate, final CommonCallback<Date> callback) {
        // One midnight Calendar per day, from the day of minDate to the day of maxDate inclusive.
        // Example: min at 15:00 on a first day and max at 09:00 three days later give 4 entries.
        final List<Calendar> days = new ArrayList<>();
        Calendar day = dayStart(minDate);
        Calendar lastDay = dayStart(maxDate);
        // Uses the default locale, so the weekday text follows the device language.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd EEE");
        List<String> labels = new ArrayList<>();
        while (!day.after(lastDay)) {
            days.add((Calendar) day.clone());
            labels.add(format.format(day.getTime()));
            day.add(Calendar.DATE, 1);
        }
        Calendar sel = Calendar.getInstance();
        // Starts from selDate, or from minDate when it is null, pulled into range.
        sel.setTime(clamp(selDate != null ? selDate : minDate));
        int selIndex = 0;
        // If no listed day matches, selIndex stays 0 and the first day is selected.
        for (int i = 0; i < days.size(); i++) {
            if (sameDay(days.get(i), sel)) {
                selIndex = i;
            }
        }
        LinearLayout box = newBox();
        // The day picker gets weight 2 so its wider labels fit; its values are indexes into days,
        // shown through the labels.
        final NumberPicker npDay = addPicker(box, 0, days.size() - 1, selIndex, 2f);
        npDay.setDisplayedValues(labels.toArray(new String[labels.size()]));
        final NumberPicker npHour = addPicker(box, 0, 23, sel.get(Calendar.HOUR_OF_DAY), 1f);
        final NumberPicker npMinute = addPicker(box, 0, 59, sel.get(Calendar.MINUTE), 1f);
        show(title, box, new Runnable() {
            @Override
            public void run() {
                // The clone keeps midnight's zero seconds and milliseconds. Example: picking the
                // first day at 00:00 when minDate is 15:00 clamps to minDate.
                Calendar result = (Calendar) days.get(npDay.getValue()).clone();
                result.set(Calendar.HOUR_OF_DAY, npHour.getValue());
                result.set(Calendar.MINUTE, npMinute.getValue());
                callback.onCallBack(clamp(result.getTime()));
            }
        });
    }

    /**
     * 选择年月日时分
     */
    public void showDateYMdHMDialog(String title, Date selDate, final CommonCallback<Date> callback) {
        Calendar sel = Calendar.getInstance();
        sel.setTime(clamp(selDate != null ? selDate : minDate));
        Calendar min = Calendar.getInstance();
        min.setTime(minDate);
        Calendar max = Calendar.getInstance();
        max.setTime(maxDate);
        LinearLayout box = newBox();
        // The year range spans the bound years, but month and day cover their full ranges, so
        // out-of-range combinations are only corrected by clamp on OK.
        final NumberPicker npYear = addPicker(box, min.get(Calendar.YEAR), max.get(Calendar.YEAR), sel.get(Calendar.YEAR), 1.3f);
        final NumberPicker npMonth = addPicker(box, 1, 12, sel.get(Calendar.MONTH) + 1, 1f);
        // The initial day range follows the length of the selected date's month.
        final NumberPicker npDay = addPicker(box, 1, sel.getActualMaximum(Calendar.DAY_OF_MONTH), sel.get(Calendar.DAY_OF_MONTH), 1f);
        final NumberPicker npHour = addPicker(box, 0, 23, sel.get(Calendar.HOUR_OF_DAY), 1f);
        final NumberPicker npMinute = addPicker(box, 0, 59, sel.get(Calendar.MINUTE), 1f);
        NumberPicker.OnValueChangeListener monthListener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // 换年或换月后，日的范围跟着该月的天数变
                Calendar c = Calendar.getInstance();
                // clear removes the current time, so only the year, month and day set next count;
                // February in a leap year gives 29.
                c.clear();
                c.set(npYear.getValue(), npMonth.getValue() - 1, 1);
                int maxDay = c.getActualMaximum(Calendar.DAY_OF_MONTH);
                if (npDay.getValue() > maxDay) {
                    npDay.setValue(maxDay);
                }
                npDay.setMaxValue(maxDay);
            }
        };
        npYear.setOnValueChangedListener(monthListener);
        npMonth.setOnValueChangedListener(monthListener);
        show(title, box, new Runnable() {
            @Override
            public void run() {
                Calendar result = Calendar.getInstance();
                // clear makes seconds and milliseconds zero, since set only fills the six fields
                // given.
                result.clear();
                result.set(npYear.getValue(), npMonth.getValue() - 1, npDay.getValue(),
                        npHour.getValue(), npMinute.getValue(), 0);
                callback.onCallBack(clamp(result.getTime()));
            }
        });
    }

    private LinearLayout newBox() {
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.HORIZONTAL);
        box.setGravity(Gravity.CENTER);
        // 12 dp converted to pixels, for example 36 px at density 3.
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad, pad, pad);
        return box;
    }

    private NumberPicker addPicker(LinearLayout box, int min, int max, int value, float weight) {
        NumberPicker picker = new NumberPicker(activity);
        picker.setMinValue(min);
        // A max below min is raised to min, and the value is forced into range. For example, min
        // 1, max 0 and value 5 give a fixed value of 1.
        picker.setMaxValue(Math.max(min, max));
        picker.setValue(Math.max(min, Math.min(value, Math.max(min, max))));
        // Without wrapping, scrolling stops at the ends rather than jumping from the maximum back
        // to the minimum.
        picker.setWrapSelectorWheel(false);
        // Blocks focus on the picker's inner text field, so values change by scrolling rather than
        // by typing.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Zero width with a weight makes the pickers share the row in proportion to their weights.
        box.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, weight));
        return picker;
    }

    private void show(String title, LinearLayout box, final Runnable onOk) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(box)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onOk.run();
                    }
                })
                .show();
    }

    private Date clamp(Date date) {
        // Bounds are inclusive: a date equal to a bound is returned unchanged.
        if (minDate != null && date.before(minDate)) {
            return minDate;
        }
        if (maxDate != null && date.after(maxDate)) {
            return maxDate;
        }
        return date;
    }

    private static Calendar dayStart(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        // Compares only year and day of year, so the time of day does not matter.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
