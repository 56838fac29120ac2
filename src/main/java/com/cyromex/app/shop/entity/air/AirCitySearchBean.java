package com.cyromex.app.shop.entity.air;

import java.io.Serializable;
import java.util.List;

/**
 * 机票城市/机场搜索结果，也用作搜索历史（Gson 存取）。
 * dataType "0" is a city entry (its airports in airportList), any other value an airport.
 */
public class AirCitySearchBean implements Serializable {

    private String cityName;
    private String cityCode;
    private String airportName;
    private String countryName;
    /** "0" 城市，"1" 机场 */
    private String dataType;
    /** 国际国内 1国际 */
    private String cityType;
    private List<AirCitySearchBean> airportList;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getAirportName() {
        return airportName;
    }

    public void setAirportName(String airportName) {
        this.airportName = airportName;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setCityType(String cityType) {
        this.cityType = cityType;
    }

    public List<AirCitySearchBean> getAirportList() {
        return airportList;
    }

    /**
     * A city entry is one whose dataType is "0"; null or any other value is an airport.
     */
    public boolean isCity() {
        return "0".equals(dataType);
    }

    /**
     * Same rule as AirAirport.isInter: only cityType "1" is international.
     */
    public boolean isInter() {
        return "1".equals(cityType);
    }
}
