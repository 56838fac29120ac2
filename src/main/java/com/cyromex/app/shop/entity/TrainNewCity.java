/*
 * Read-only station record from the station list response: id, name, code, city, pinyin and a
 * hot-station flag.
 */
package com.cyromex.app.shop.entity;

import java.io.Serializable;

/**
 * 火车站（车站列表接口返回）。
 */
public class TrainNewCity implements Serializable {

    private String id;
    private String stationName;
    private String stationCode;
    private String stationCity;
    /** 拼音 */
    private String stationPy;
    /** 热门 "1" */
    private String hotStation;

    public String getId() {
        return id;
    }

    public String getStationName() {
        return stationName;
    }

    public String getStationCode() {
        return stationCode;
    }

    public String getStationCity() {
        return stationCity;
    }

    public String getStationPy() {
        return stationPy;
    }

    /**
     * Returns the raw text; by the field note only "1" marks a hot station, so null or any other
     * value means not hot.
     */
    public String getHotStation() {
        return hotStation;
    }
}
