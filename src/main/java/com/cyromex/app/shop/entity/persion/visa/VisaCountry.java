/*
 * Mutable pair of a country code and a Chinese name. Because it has setters as well as getters,
 * callers can create entries in code instead of only receiving them.
 */
package com.cyromex.app.shop.entity.persion.visa;

/**
 * 签证国家：国家编码和中文名。编码 "-1" 用作"全部"项。
 */
public class VisaCountry {

    private String countryCode;
    private String countryNameCn;

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryNameCn() {
        return countryNameCn;
    }

    public void setCountryNameCn(String countryNameCn) {
        this.countryNameCn = countryNameCn;
    }
}
