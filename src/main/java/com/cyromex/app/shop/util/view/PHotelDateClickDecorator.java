/*
 * Styles each day cell of a timessquare calendar whose bookable range depends on an already chosen
 * date. The constructor collects every sale date as epoch-millisecond text. It also keeps the
 * latest sale end date among the entries sold on the chosen date. decorate then lets a cell be
 * picked only if it is a listed sale date, or the end date itself, and no later than that end
 * date. It picks backgrounds from typeMark and from the range position and month flag parsed out
 * of the cell's tag text.
 */
package com.cyromex.app.shop.util.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.squareup.timessquare.CalendarCellDecorator;
import com.squareup.timessquare.CalendarCellView;
import com.cyromex.app.lib.util.DateUtil;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.Validator;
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
public class PHotelDateClickDecorator implements CalendarCellDecorator {

    private Context context;
    private String  typeMark;// 火车,汽车等的标记

    ArrayList<HotelUsableDateInfo> hotelUsableDateInfos;
    List<String>                   havedate;//日历可订的时间集合
    Date                           selDate;//已选择的时间
    /**
     * Epoch milliseconds held as text and compared through Long.valueOf. When no entry matches
     * selDate it stays "0", so every date after the epoch start is unselectable.
     */
    String                         endLondDate = "0";//可订的时间段的结束时间 默认为0

    /**
     * selDate must be non-null, and each entry's saleDate must be millisecond text, because
     * matching compares it with selDate.getTime() as a string.
     */
    public PHotelDateClickDecorator(Context context, String typeMark, ArrayList<HotelUsableDateInfo> hotelUsableDateInfos, Date selDate) {
        this.context = context;
        this.typeMark = typeMark;
        this.hotelUsableDateInfos = hotelUsableDateInfos;
        this.selDate = selDate;
        havedate = new ArrayList<>();
        if (ListUtil.isNotEmpty(hotelUsableDateInfos)) {
            for (HotelUsableDateInfo hotelUsableDateInfo : this.hotelUsableDateInfos) {
                //设置可订的时间段结束时间
                if (hotelUsableDateInfo.getSaleDate().equals("" + selDate.getTime())) {
                    String saleEndDate = hotelUsableDateInfo.getSaleEndDate();
                    //如果结束时间不为空则设置其结束时间
                    if (Validator.isNotEmpty(saleEndDate)) {
                        // The numeric comparison keeps the largest end date. Both strings must
                        // parse as a long, or Long.valueOf throws.
                        endLondDate = Long.valueOf(saleEndDate) > Long.valueOf(endLondDate) ? saleEndDate : endLondDate;
                    }
                }
                // Runs for every entry, matching or not, so havedate lists all sale dates.
                havedate.add(hotelUsableDateInfo.getSaleDate());
            }
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP) @Override public void decorate(CalendarCellView cellView, Date date) {
        // Drawables are loaded on each call. The branches below replace the defaults per typeMark,
        // and Car or an unknown mark keeps the defaults.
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

        } else if (DatePickerEnum.Travel.getValue().equals(typeMark)) {
            startDrawable = context.getResources().getDrawable(R.mipmap.icon_date_earliest, null);
            endDrawable = context.getResources().getDrawable(R.mipmap.icon_date_latest, null);
            todayTextDrawable = context.getResources().getDrawable(R.mipmap.icon_date_earliest, null);
        } else if (DatePickerEnum.Train.getValue().equals(typeMark)) {
            startDrawable = context.getResources().getDrawable(R.mipmap.icon_go_img, null);
            endDrawable = context.getResources().getDrawable(R.mipmap.icon_back_img, null);
            todayTextDrawable = context.getResources().getDrawable(R.mipmap.icon_go_img, null);
        } else if (DatePickerEnum.Car.getValue().equals(typeMark)) {//国内汽车的暂未处理,默认为火车的数据
        }
        //结束时间不为空,并且当前日期不晚于可订的结束时间,才允许选择
        if (endLondDate != null) {
            // Example with end 6000 and havedate {1000, 2000}. 2000 is selectable. 6000 is
            // selectable as the end day although unlisted. 3000 is unlisted and 7000 is past the
            // end, so both are unselectable.
            if (date.getTime() <= Long.valueOf(endLondDate)) {
                //在日历可订集合中才可选
                if (havedate.indexOf(date.getTime() + "") > -1) {
                    cellView.setSelectable(true);
                } else {
                    //若为其结束日期,则设置其可选
                    if(date.getTime() == Long.valueOf(endLondDate)){
                        cellView.setSelectable(true);
                    }else{
                        cellView.setSelectable(false);
                    }
                }
            } else {
                cellView.setSelectable(false);
            }
        } else {
            cellView.setSelectable(false);
        }

        LogMe.e("DatePickerDecorator的日期" + DateUtil.date2Str(date, "yyyy-MM-dd") + "是否可选" + cellView.isSelectable() + "--是否选中" + cellView.isSelected());

        if (cellView.isSelectable()) {
            if (cellView.isSelected()) {//是否选中
                //再判断是开始(FIRST)还是结束(LAST)还是中间(MIDDLE)还是都不是(NONE)
                String cellTag = String.valueOf(cellView.getTag());
                // Skips "rangeState" (10 characters) plus one separator and drops the final
                // character. A tag ending "rangeState=FIRST}" yields "FIRST". A value matching no
                // branch leaves the background as it was.
                String tagLocation = cellTag.substring(cellTag.indexOf("rangeState") + 11, cellTag.length() - 1);
                LogMe.e("DatePickerDecorator的日期" + DateUtil.date2Str(date, "yyyy-MM-dd") + "tagLocation---" + tagLocation);
                if ("FIRST".equals(tagLocation)) {//开始日期
                    cellView.setBackground(startDrawable);
                } else if ("LAST".equals(tagLocation)) {//结束日期
                    cellView.setBackground(endDrawable);
                } else if ("NONE".equals(tagLocation)) {//其他 or 都不是
                    cellView.getDayOfMonthTextView().setTextColor(context.getResources().getColor(R.color.white));
                    cellView.setBackground(startDrawable);
                } else if ("MIDDLE".equals(tagLocation)) {//中间
                    cellView.setBackground(middleDrawable);
                }

                if (cellView.isToday()) {// 是否为"今天"
                    Log.d("DateDecorator5", cellView.getTag() + "");
                    cellView.setBackground(todayTextDrawable);
                    cellView.getDayOfMonthTextView().setText(context.getString(R.string.today));
                }
                cellView.getDayOfMonthTextView().setTextColor(context.getResources().getColor(R.color.white));
            } else {//没选中
                if (cellView.isToday()) {// 是否为"今天"
                    cellView.getDayOfMonthTextView().setText(context.getString(R.string.today));
                    cellView.setBackground(dayDefaultDrawable);
                } else {
                    cellView.setBackground(dayDefaultDrawable);
                }
                cellView.getDayOfMonthTextView().setTextColor(context.getResources().getColor(R.color.base_main_txt));
            }

            //处理空日期格子,首尾被划掉的日期
            String dateTag = String.valueOf(cellView.getTag());
            String isCurrentMonthTag;
            try {
                // Skips "isCurrentMonth" (14 characters) plus one separator, then takes five
                // characters: "false" for padding days of adjacent months, otherwise "true" plus
                // the next character. A tag too short for the slice throws and leaves null, which
                // is treated as the current month.
                isCurrentMonthTag = dateTag.substring(dateTag.indexOf("isCurrentMonth") + 15, dateTag.indexOf("isCurrentMonth") + 20);
            } catch (Exception e) {
                e.printStackTrace();
                isCurrentMonthTag = null;
            }
            // Runs after the styling above, so a padding day shows blank even when it is
            // selectable or selected.
            if ("false".equals(isCurrentMonthTag)) {//表示不是当前月的,设置值为空
                cellView.getDayOfMonthTextView().setText("");
                cellView.setBackground(dayDefaultDrawable);
            }
        } else {//不可选

            String dateTag = String.valueOf(cellView.getTag());
            String isCurrentMonthTag;
            try {
                isCurrentMonthTag = dateTag.substring(dateTag.indexOf("isCurrentMonth") + 15, dateTag.indexOf("isCurrentMonth") + 20);

            } catch (Exception e) {
                e.printStackTrace();
                isCurrentMonthTag = null;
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
