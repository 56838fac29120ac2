/*
 * Describes one hotel city with an id, a code, Chinese and alternate names, and a region type.
 * Only the id and the Chinese name have setters; the other fields are read-only here.
 */
package com.cyromex.app.shop.entity.hotel;

import com.cyromex.app.lib.entity.BaseBean;

/**
 * 酒店城市。regionType "1" 国内，"2" 国外。
 */
public class HotelCity extends BaseBean {

    /** 城市 id */
    private String elongId;
    private String cityCode;
    private String cnName;
    /** 拼音或英文名 */
    private String enName;
    /**
     * Kept as a String, so compare it with equals against "1" or "2" rather than as a number; a
     * null value matches neither.
     */
    private String regionType;

    public String getElongId() {
        return elongId;
    }

    public void setElongId(String elongId) {
        this.elongId = elongId;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCnName() {
        return cnName;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public String getEnName() {
        return enName;
    }

    public String getRegionType() {
        return regionType;
    }
}
