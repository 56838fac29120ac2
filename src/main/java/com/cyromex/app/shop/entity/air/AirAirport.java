/*
 * Holds one airport's code, names in several languages, pinyin, type, city, country and region
 * flags, mostly through plain getters and setters. The two region flags are not set from booleans:
 * setHKAndMacao and setTw each take a name and test it against a fixed Chinese string. isInter
 * reads the international flag from the cityType string. clone is the plain Object.clone field
 * copy, which is enough here because every field is a String or a boolean.
 */
package com.cyromex.app.shop.entity.air;

public class AirAirport implements Cloneable {

    /**机场代码*/
    private String airportCode;
    /**机场名称*/
    private String airportName;
    /**机场英文名*/
    private String airportNameEn;
    /**机场日文名*/
    private String airportNameJp;
    /**机场拼音*/
    private String airportPy;
    /**机场类型*/
    private String airportType;
    /**城市代码*/
    private String cityCode;
    /**国际国内 1国际*/
    private String cityType;
    /**国家代码*/
    private String countryCode;
    /**是否为港澳地区*/
    private boolean isHKAndMacao;
    /**是否为台湾地区*/
    private boolean isTw;

    public String getAirportCode() {
        return airportCode;
    }

    public String getAirportName() {
        return airportName;
    }

    public String getAirportNameEn() {
        return airportNameEn;
    }

    public String getAirportNameJp() {
        return airportNameJp;
    }

    public String getAirportPy() {
        return airportPy;
    }

    public String getAirportType() {
        return airportType;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCityType() {
        return cityType;
    }

    public void setCityType(String cityType) {
        this.cityType = cityType;
    }

    /**
     * True only when cityType is exactly "1"; null, "0" or any other string makes the airport
     * count as not international.
     */
    public boolean isInter() {
        return "1".equals(cityType);
    }
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public void setAirportCode(String airportCode) {
        this.airportCode = airportCode;
    }

    public void setAirportName(String airportName) {
        this.airportName = airportName;
    }

    public void setAirportNameEn(String airportNameEn) {
        this.airportNameEn = airportNameEn;
    }

    public void setAirportNameJp(String airportNameJp) {
        this.airportNameJp = airportNameJp;
    }

    public void setAirportPy(String airportPy) {
        this.airportPy = airportPy;
    }

    public void setAirportType(String airportType) {
        this.airportType = airportType;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public boolean isHKAndMacao() {
        return isHKAndMacao;
    }

    /**
     * The flag is set when the given name is a substring of "香港澳门", so "香港", "澳门", "港澳" and the
     * whole string give true, while "北京" gives false; a null name makes String.contains throw
     * NullPointerException.
     */
    public void setHKAndMacao(String name) {
        this.isHKAndMacao = "香港澳门".contains(name);
    }

    public boolean isTw() {
        return isTw;
    }

    /**
     * Same substring test against "台湾": "台湾" or "台" sets the flag, any other name clears it, and a
     * null name throws NullPointerException.
     */
    public void setTw(String name) {
        this.isTw = "台湾".contains(name);
    }
}
