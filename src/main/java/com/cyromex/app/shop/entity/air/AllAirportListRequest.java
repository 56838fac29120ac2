/*
 * Wraps a list of AirportVO entries in one object; the list is stored and returned by reference
 * and stays null until setAirportInfos is called.
 */
package com.cyromex.app.shop.entity.air;

import java.util.List;

/**
 * 查询所有机场参数封装bean
 */
public class AllAirportListRequest {
    private List<AirportVO> airportInfos;

    public List<AirportVO> getAirportInfos() {
        return airportInfos;
    }

    public void setAirportInfos(List<AirportVO> airportInfos) {
        this.airportInfos = airportInfos;
    }
}
