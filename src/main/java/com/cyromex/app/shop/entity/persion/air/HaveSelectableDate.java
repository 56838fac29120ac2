/*
 * Pairs a list of date strings with the index of the currently chosen date, plus optional lists of
 * longer date forms. longDateList stays null until its setter runs. ymdDateLis stays null unless
 * it is passed to the three-argument constructor or set later.
 */
package com.cyromex.app.shop.entity.persion.air;

import java.util.List;

public class HaveSelectableDate {

    /**
     * Index into dateList. Nothing here checks its range, so callers must keep it between 0 and
     * dateList.size() - 1 whenever the list is replaced.
     */
    private int curDatePosition;
    private List<String> dateList;
    private List<String> longDateList;         //长日期
    private List<String> ymdDateLis;           //ymd长日期

    public HaveSelectableDate(int curDatePosition, List<String> dateList) {
        this.curDatePosition = curDatePosition;
        // The list is stored by reference, so later changes made by the caller show up here.
        this.dateList = dateList;
    }

    public HaveSelectableDate(int curDatePosition, List<String> dateList, List<String> ymdDateLis) {
        this.curDatePosition = curDatePosition;
        this.dateList = dateList;
        this.ymdDateLis = ymdDateLis;
    }

    public int getCurDatePosition() {
        return curDatePosition;
    }

    public void setCurDatePosition(int curDatePosition) {
        this.curDatePosition = curDatePosition;
    }

    public List<String> getDateList() {
        return dateList;
    }

    public void setDateList(List<String> dateList) {
        this.dateList = dateList;
    }

    public List<String> getLongDateList() {
        return longDateList;
    }

    public void setLongDateList(List<String> longDateList) {
        this.longDateList = longDateList;
    }

    public List<String> getYmdDateLis() {
        return ymdDateLis;
    }

    public void setYmdDateLis(List<String> ymdDateLis) {
        this.ymdDateLis = ymdDateLis;
    }
}
