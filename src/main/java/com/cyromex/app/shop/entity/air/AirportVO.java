/*
 * Describes one airport or city as a serializable value: names, code, pinyin, city code, time
 * zone, audit fields, and flags for international, Hong Kong and Macao, and Taiwan. Three setData
 * overloads copy a subset of these from AirCityAndAirport, AirAirport or AirCitySearchBean, and
 * each goes through the setters. getAirportPy upper-cases the stored pinyin when it is read.
 */
package com.cyromex.app.shop.entity.air;

import com.cyromex.app.lib.util.Validator;

import java.io.Serializable;

/**
 * 机场查询条件bean
 **/
public class AirportVO  implements Serializable {
    /**
     * 机场名称
     */
    private String airportName;
    /**
     * 机场三字码
     */
    private String airportCode;
    /**
     * 机场拼音
     */
    private String airportPy;
    /**
     * 英文名称
     */
    private String airportNameEn;
    /**
     * 所在城市代码
     */
    private String cityCode;

    private String airportComment;

    private String gmtModified;

    private String gmtCreate;

    private int id;

    private int userModified;

    private int userCreate;

    private String airportTimeZone;

    private boolean isInter;

    private boolean isHKAndMacao;

    private boolean  isTw;

    /**
     * Sets only the name and code; the boolean flags default to false and the other references to
     * null.
     */
    public AirportVO(String airportName, String airportCode) {
        super();
        this.airportCode = airportCode;
        this.airportName = airportName;
    }

    public AirportVO() {
        super();
    }

    public String getAirportCode() {
        return airportCode;
    }
    public void setAirportCode(String airportCode) {
        this.airportCode = airportCode;
    }
    public String getAirportComment() {
        return airportComment;
    }
    public void setAirportComment(String airportComment) {
        this.airportComment = airportComment;
    }
    public String getAirportName() {
        return airportName;
    }
    public void setAirportName(String airportName) {
        this.airportName = airportName;
    }
    public String getAirportNameEn() {
        return airportNameEn;
    }
    public void setAirportNameEn(String airportNameEn) {
        this.airportNameEn = airportNameEn;
    }
    /**
     * When Validator.isNotEmpty accepts the stored value, it is upper-cased in place, so the
     * getter changes the field and every later read sees the converted text.
     */
    public String getAirportPy() {
        if (Validator.isNotEmpty(airportPy)) {
            airportPy = airportPy.toUpperCase();
        }
        return airportPy;
    }
    public void setAirportPy(String airportPy) {
        this.airportPy = airportPy;
    }
    public String getAirportTimeZone() {
        return airportTimeZone;
    }

    public void setAirportTimeZone(String airportTimeZone) {
        this.airportTimeZone = airportTimeZone;
    }

    public String getCityCode() {
        return cityCode;
    }
    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
    public String getGmtCreate() {
        return gmtCreate;
    }
    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }
    public String getGmtModified() {
        return gmtModified;
    }
    public void setGmtModified(String gmtModified) {
        this.gmtModified = gmtModified;
    }
    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public int getUserCreate() {
        return userCreate;
    }
    public void setUserCreate(int userCreate) {
        this.userCreate = userCreate;
    }
    public int getUserModified() {
        return userModified;
    }
    public void setUserModified(int userModified) {
        this.userModified = userModified;
    }
    public void setInter(boolean inter) {
        isInter = inter;
    }
    public boolean isInter() {
        return isInter;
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

    /**
     * Copies from a combined city and airport entry; the code comes from the entry's city code and
     * the pinyin from its city pinyin.
     */
    public void setData(AirCityAndAirport cityAndAirport) {
        setAirportName(cityAndAirport.getCnName());
        // For an airport entry, "_f" is appended to the source object's own city code before it is
        // copied, so "XYZ" becomes "XYZ_f" both here and in cityAndAirport. Calling setData twice
        // with the same source gives "XYZ_f_f".
        if (cityAndAirport.isAirport()) {
            cityAndAirport.setCityCode(cityAndAirport.getCityCode() + "_f");
        }
        setAirportCode(cityAndAirport.getCityCode());
        setAirportPy(cityAndAirport.getCityPy());
        setInter(cityAndAirport.isInter());
        setHKAndMacao(cityAndAirport.isHKAndMacao());
        setTw(cityAndAirport.isTw());
    }



    /**
     * Copies field for field from an AirAirport, including all three region flags.
     */
    public void setData(AirAirport airAirport) {
        setAirportName(airAirport.getAirportName());
        setAirportCode(airAirport.getAirportCode());
        setAirportPy(airAirport.getAirportPy());
        setInter(airAirport.isInter());
        setHKAndMacao(airAirport.isHKAndMacao());
        setTw(airAirport.isTw());
    }



    /**
     * Takes the name from the city when dataType equals the string "0", and from the airport for
     * any other value, including null. Both the code and the pinyin are set from the city code.
     */
    public void setData(AirCitySearchBean cityBean) {
        if ("0".equals(cityBean.getDataType())) {
            setAirportName(cityBean.getCityName());
        } else {
            setAirportName(cityBean.getAirportName());
        }
        setAirportCode(cityBean.getCityCode());
        setAirportPy(cityBean.getCityCode());
        // Only the international flag is copied; isHKAndMacao and isTw keep whatever values this
        // object already had.
        setInter(cityBean.isInter());

    }
}
