/*
 * One day of the date strip above the flight list: year, month and day as display strings, a
 * weekday label and the day's timestamp.
 */
package com.cyromex.app.shop.entity.air;

import java.io.Serializable;

/**
 * 机票列表顶部日历的一天。
 */
public class CalendarBean implements Serializable {

    private String year;
    private String month;
    private String day;
    /** 周几，如 "周一" */
    private String week;
    /** 当天的时间戳 */
    private long millisecond;

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    /**
     * This is the only numeric date field here, so any ordering or comparing of days has to use it
     * rather than the text fields.
     */
    public long getMillisecond() {
        return millisecond;
    }

    public void setMillisecond(long millisecond) {
        this.millisecond = millisecond;
    }
}
