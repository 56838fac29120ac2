/*
 * Describes one city entry for flight city selection: codes, names in Chinese, English and
 * Japanese, country, continent and the city's airports. It also carries display fields (title,
 * type) and flags for airport, Hong Kong/Macao and Taiwan. hotCity and cityType are stored as
 * strings and read as booleans by comparing them with "1". clone gives the copy its own airport
 * list, so airports can be added to or removed from either copy without affecting the other, while
 * the AirAirport objects themselves stay shared.
 */
package com.cyromex.app.shop.entity.air;

import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.Validator;

import java.util.ArrayList;
import java.util.List;

public class AirCityAndAirport  implements Cloneable{

    /**城市代码*/
    private String cityCode;
    /**城市拼音*/
    private String cityPy;
    /**城市名字*/
    private String cnName;
    /**国家名字*/
    private String countryName;
    /**城市上级大洲*/
    private String continent;
    /**城市英文名字*/
    private String enName;
    /**是否为热门城市*/
    private String hotCity;
    /**国际国内 1国际*/
    private String cityType;
    /**城市日文名字*/
    private String jpName;
    /**
     * May be null; clone copies the list only when it holds at least one airport.
     */
    private List<AirAirport> airportList;
    /**标题*/
    private String title;
    /**类型*/
    private int type = 0;

    /**是否为机场*/
    private boolean isAirport;
    /**是否为港澳地区*/
    private boolean isHKAndMacao;
    /**是否为台湾地区*/
    private boolean isTw;

    public String getContinent() {
        return continent;
    }

    /**
     * Returns "" instead of null when no country name is set, so the caller never receives null
     * from this getter.
     */
    public String getCountryName() {
        return Validator.isNotEmpty(countryName)?countryName:"";
    }

    public void setAirportList(List<AirAirport> airportList) {
        this.airportList = airportList;
    }

    public List<AirAirport> getAirportList() {
        return airportList;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityPy() {
        return cityPy;
    }

    public String getCnName() {
        return cnName;
    }

    public String getEnName() {
        return enName;
    }

    /**
     * Only the string "1" means hot; null or any other value gives false.
     */
    public boolean isHotCity() {
        return "1".equals(hotCity);
    }

    public String getJpName() {
        return jpName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityPy(String cityPy) {
        this.cityPy = cityPy;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public String getCityType() {
        return cityType;
    }

    public void setCityType(String cityType) {
        this.cityType = cityType;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone leaves the original and the copy sharing one airport list.
        AirCityAndAirport airCityAndAirport = (AirCityAndAirport) super.clone();
        // A null or empty list is not copied and stays the same reference in both objects.
        if(ListUtil.isNotEmpty(airCityAndAirport.getAirportList())){
            // The new ArrayList holds the same AirAirport references, so editing an airport's
            // fields still shows in both objects.
            airCityAndAirport.setAirportList(new ArrayList<>(airCityAndAirport.getAirportList()));
        }

        return airCityAndAirport;
    }

    public boolean isInter() {
        return "1".equals(cityType);
    }

    public boolean isAirport() {
        return isAirport;
    }

    public void setAirport(boolean airport) {
        isAirport = airport;
    }

    public boolean isHKAndMacao() {
        return isHKAndMacao;
    }

    public void setHKAndMacao(boolean HKAndMacao) {
        isHKAndMacao = HKAndMacao;
    }

    public boolean isTw() {
        return isTw;
    }

    public void setTw(boolean tw) {
        isTw = tw;
    }
}
