/*
 * The top level of a flight search result: the departure and arrival cities, the departure date
 * and the list of matching PFlightVo entries. Each PFlightVo then holds its legs and cabins. It is
 * Serializable, so serializing it also needs the list object and everything in it to be
 * serializable.
 */
package com.cyromex.app.shop.entity.persion;

import java.io.Serializable;
import java.util.List;

/**
 * 航班信息主要数据
 */

public class PFlightMainVo implements Serializable
{
    private String takeOffCity;      //起飞城市
    private String arriveCity;      //抵达城市
    private String departTakeoffDate; //出发日期
    private List<PFlightVo> flightList; //航班列表

    public String getTakeOffCity() {
        return takeOffCity;
    }

    public void setTakeOffCity(String takeOffCity) {
        this.takeOffCity = takeOffCity;
    }

    public String getArriveCity() {
        return arriveCity;
    }

    public void setArriveCity(String arriveCity) {
        this.arriveCity = arriveCity;
    }

    public String getDepartTakeoffDate()
    {
        return this.departTakeoffDate;
    }

    public void setDepartTakeoffDate(String departTakeoffDate)
    {
        this.departTakeoffDate = departTakeoffDate;
    }

    public List<PFlightVo> getFlightList()
    {
        return this.flightList;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show up here.
     */
    public void setFlightList(List<PFlightVo> flightList)
    {
        this.flightList = flightList;
    }

    /**
     * Leaves every field null.
     */
    public PFlightMainVo() {
    }

    /**
     * Stores the four values as given, with no null or empty checks, and keeps flightList by
     * reference.
     */
    public PFlightMainVo(String takeOffCity,String arriveCity,String departTakeoffDate,List<PFlightVo> flightList) {
        this.takeOffCity = takeOffCity;
        this.arriveCity = arriveCity;
        this.departTakeoffDate = departTakeoffDate;
        this.flightList = flightList;
    }

    @Override
    public String toString() {
        return "PFlightMainVo{" +
                "takeOffCity='" + takeOffCity + '\'' +
                ", arriveCity='" + arriveCity + '\'' +
                ", departTakeoffDate='" + departTakeoffDate + '\'' +
                ", flightList=" + flightList +
                '}';
    }
}
