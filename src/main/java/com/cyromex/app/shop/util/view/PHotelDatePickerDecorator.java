/*
 * Styles timessquare calendar cells so that only bookable sale dates can be picked, with no
 * end-date limit tied to a chosen date. The constructor copies each entry's sale date, as
 * epoch-millisecond text, into a lookup list. decorate tests each cell's time against that list.
 * It then styles selected cells by typeMark and by the range position read from the cell tag, and
 * blanks padding days from other months. Text colours cached from the first decorated cell are
 * used to restore unselected cells.
 */
package com.cyromex.app.shop.util.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.squareup.timessquare.CalendarCellDecorator;
import com.squareup.timessquare.CalendarCellView;
import com.cyromex.app.lib.util.DateUtil;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.sys.LogMe;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.DatePickerEnum;
import com.cyromex.app.shop.entity.persion.hotel.HotelUsableDateInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 装饰类，自定义样式，自定义一些不可选的日期
 */
public class PHotelDatePickerDecorator implements CalendarCellDecorator {

    private Context context;
    private String  typeMark;// 火车,汽车等的标记

    ArrayList<HotelUsableDateInfo> hotelUsableDateInfos;
    List<String>                   havedate;//日历可订的时间集合

    /**
     * A null or empty hotelUsableDateInfos leaves havedate empty, and then no cell is selectable.
     */
    public PHotelDatePickerDecorator(Context context, String typeMark, ArrayList<HotelUsableDateInfo> hotelUsableDateInfos, List<Date> dates) {
        this.context = context;
        this.typeMark = typeMark;
        this.hotelUsableDateInfos = hotelUsableDateInfos;
        havedate = new ArrayList<>();
        this.dates = dates;
        if (ListUtil.isNotEmpty(hotelUsableDateInfos)) {
            for (HotelUsableDateInfo hotelUsableDateInfo : hotelUsableDateInfos) {
                havedate.add(hotelUsableDateInfo.getSaleDate());
            }
        }
    }

    List<Date> dates;
    /**
     * Captured from the first cell decorate receives, before any colour change here. Unselected
     * cells are reset to the calendar's own colours rather than a fixed resource.
     */
    private ColorStateList defaultDayTextColors;//日期文字的默认颜色
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP) @Override public void decorate(CalendarCellView cellView, Date date) {
        // Only the first call fills the cache. Later cells reuse it, so they do not record white
        // text set by an earlier branch.
        if (defaultDayTextColors == null) {
            defaultDayTextColors = cellView.getDayOfMonthTextView().getTextColors();
        }
        // Drawables are loaded on each call. Unlike the other decorator, Air also sets the today
        // drawable here, and Car or an unknown mark keeps the defaults.
        Drawable startDrawable = context.getResources().getDrawable(R.mipmap.icon_go_img, null);
        Drawable endDrawable = context.getResources().getDrawable(R.mipmap.icon_back_img, null);
        Drawable middleDrawable = context.getResources().getDrawable(R.mipmap.icon_middle, null);
        Drawable todayTextDrawable = context.getResources().getDrawable(R.mipmap.icon_go_img, null);
        context.getResources().getDrawable(R.mipmap.icon_today_img, null);
        Drawable dayDefaultDrawable = context.getResources().getDrawable(R.mipmap.icon_blank_hb, null);
        Drawable dayDefaultCopyDrawable = context.getResources().getDrawable(R.color.base_bg, null);
        if (DatePickerEnum.Hotel.getValue().equals(typeMark)) {
            startDrawable = context.getResources().getDrawable(R.mipmap.icon_hotel_go, null);
            endDrawable = context.getResources().getDrawable(R.mipmap.icon_hotel_back, null);
            todayTextDrawable = context.getResources().getDrawable(R.mipmap.icon_hotel_go, null);
        } else if (DatePickerEnum.Air.getValue().equals(typeMark)) {
            startDrawable = context.getResources().getDrawable(R.mipmap.icon_go_img, null);
            endDrawable = context.getResources().getDrawable(R.mipmap.icon_back_img, null);
            todayTextDrawable = context.getResources().getDrawable(R.mipmap.icon_go_img, null);
        } else if (DatePickerEnum.Travel.getValue().equals(typeMark)) {
            startDrawable = context.getResources().getDrawable(R.mipmap.icon_date_earliest, null);
            endDrawable = context.getResources().getDrawable(R.mipmap.icon_date_latest, null);
            todayTextDrawable = context.getResources().getDrawable(R.mipmap.icon_date_earliest, null);
        } else if (DatePickerEnum.Train.getValue().equals(typeMark)) {
            startDrawable = context.getResources().getDrawable(R.mipmap.icon_go_img, null);
            endDrawable = context.getResources().getDrawable(R.mipmap.icon_back_img, null);
            todayTextDrawable = context.getResources().getDrawable(R.mipmap.icon_go_img, null);
        } else if (DatePickerEnum.Car.getValue().equals(typeMark)) {
            //国内汽车的暂未处理
        }
        //在日历可订集合中才可选
        if (havedate.indexOf(date.getTime() + "") > -1) {
            cellView.setSelectable(true);
        } else {
            cellView.setSelectable(false);
        }
        LogMe.e("DatePickerDecorator的日期" + DateUtil.date2Str(date, "yyyy-MM-dd") + "是否可选" + cellView.isSelectable() + "--是否选中" + cellView.isSelected());

        if (cellView.isSelectable()) {
            if (cellView.isSelected()) {//是否选中
                //再判断是开始(FIRST)还是结束(LAST)还是中间(MIDDLE)还是都不是(NONE)
                String cellTag = String.valueOf(cellView.getTag());
                // Skips "rangeState" plus one separator and drops the final character, so a tag
                // ending "rangeState=LAST}" gives "LAST". An unmatched value falls to the final
                // else and gets the plain day background.
                String tagLocation = cellTag.substring(cellTag.indexOf("rangeState") + 11, cellTag.length() - 1);
                if ("FIRST".equals(tagLocation)) {//开始日期
                    cellView.getDayOfMonthTextView().setTextColor(context.getResources().getColor(R.color.white));
                    cellView.setBackground(startDrawable);
                } else if ("LAST".equals(tagLocation)) {//结束日期
                    cellView.getDayOfMonthTextView().setTextColor(context.getResources().getColor(R.color.white));
                    cellView.setBackground(endDrawable);
                } else if ("NONE".equals(tagLocation)) {//其他 or 都不是
                    cellView.getDayOfMonthTextView().setTextColor(context.getResources().getColor(R.color.white));
                    cellView.setBackground(startDrawable);
                } else if ("MIDDLE".equals(tagLocation)) {//中间
                    cellView.getDayOfMonthTextView().setTextColor(context.getResources().getColor(R.color.white));
                    cellView.setBackground(middleDrawable);
                } else {//其他 or 都不是
                    cellView.getDayOfMonthTextView().setTextColor(context.getResources().getColor(R.color.white));
                    cellView.setBackground(dayDefaultDrawable);
                }

                // Runs after the range styling, so today's icon and label replace whatever range
                // background was just set.
                if (cellView.isToday()) {// 是否为"今天"
                    cellView.getDayOfMonthTextView().setTextColor(context.getResources().getColor(R.color.white));
                    Log.d("DateDecorator5", cellView.getTag() + "");
                    cellView.getDayOfMonthTextView().setText(context.getString(R.string.today));
                    cellView.setBackground(todayTextDrawable);
                }
            } else {//没选中
                // Restores the cached colours, so white text set when this cell was last selected
                // does not remain.
                cellView.getDayOfMonthTextView().setTextColor(defaultDayTextColors);
                if (cellView.isToday()) {// 是否为"今天"
                    cellView.getDayOfMonthTextView().setText(context.getString(R.string.today));
                    cellView.setBackground(dayDefaultDrawable);
                } else {
                    cellView.setBackground(dayDefaultDrawable);
                }
            }

            //处理空日期格子,首尾被划掉的日期
            String dateTag = String.valueOf(cellView.getTag());
            String isCurrentMonthTag = null;
            try {
                // Skips "isCurrentMonth" (14 characters) plus one separator and takes five
                // characters, which read "false" only for padding days. A tag too short for the
                // slice throws, and isCurrentMonthTag stays null, so the cell is treated as the
                // current month.
                isCurrentMonthTag = dateTag.substring(dateTag.indexOf("isCurrentMonth") + 15, dateTag.indexOf("isCurrentMonth") + 20);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs after the selection styling, so padding days are blanked even when selectable.
            if ("false".equals(isCurrentMonthTag)) {//表示不是当前月的,设置值为空
                cellView.getDayOfMonthTextView().setText("");
                cellView.setBackground(dayDefaultDrawable);
            }
        } else {//不可选
            String dateTag = String.valueOf(cellView.getTag());
            String isCurrentMonthTag = null;
            try {
                isCurrentMonthTag = dateTag.substring(dateTag.indexOf("isCurrentMonth") + 15, dateTag.indexOf("isCurrentMonth") + 20);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if ("false".equals(isCurrentMonthTag)) {//表示不是当前月的,设置值为空
                cellView.getDayOfMonthTextView().setText("");
                cellView.setBackground(dayDefaultDrawable);
            } else {
                // Unselectable days of the shown month get the secondary text colour on the plain
                // background colour.
                cellView.getDayOfMonthTextView().setTextColor(context.getResources().getColor(R.color.base_con_txt));
                cellView.setBackground(dayDefaultCopyDrawable);
            }
        }

    }

}
