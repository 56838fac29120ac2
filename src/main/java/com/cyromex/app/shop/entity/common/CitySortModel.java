/*
 * One entry of the city or station picker. It extends BaseTextBean so text lists show its name
 * through getText, and it holds codes, pinyin, region and coordinates. Its toString output is
 * searched by other code to find a city.
 */
package com.cyromex.app.shop.entity.common;

import com.cyromex.app.shop.entity.BaseTextBean;

/**
 * 城市选择列表的一项（酒店城市或火车站），按拼音排序。
 * toString includes cityId: callers find a city in the history list by searching the list's text.
 */
public class CitySortModel extends BaseTextBean {

    private String name;
    /** 所属城市 */
    private String city;
    private String cityId;
    /** 城市或车站代码 */
    private String code;
    /** 拼音（大写） */
    private String spell;
    /** "1" 国内，"2" 国外 */
    private String regionType;
    /**
     * Coordinates are primitives, so an entry with no location reads 0.0 for both.
     */
    private double latitue;
    private double longitude;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSpell() {
        return spell;
    }

    public void setSpell(String spell) {
        this.spell = spell;
    }

    public String getRegionType() {
        return regionType;
    }

    public void setRegionType(String regionType) {
        this.regionType = regionType;
    }

    public double getLatitue() {
        return latitue;
    }

    public void setLatitue(double latitue) {
        this.latitue = latitue;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public String getText() {
        // Text lists show the name only, not the city or the code.
        return name;
    }

    @Override
    public String toString() {
        // For cityId 101 and code XIY the output starts "CitySortModel{cityId=101, code=XIY, …".
        // Keep cityId in this text, or history lookups that search by string stop matching. Region
        // and coordinates are left out, so two entries that differ only there print the same.
        return "CitySortModel{cityId=" + cityId + ", code=" + code + ", name=" + name + ", city=" + city
                + ", spell=" + spell + "}";
    }
}
