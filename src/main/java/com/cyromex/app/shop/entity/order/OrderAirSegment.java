/*
 * Describes one flight segment of an order: airports, cities, terminals and times at both ends,
 * carrier and marketing airline data, cabin, stopover details, and meal and aircraft codes. Times
 * are kept as strings, so nothing here parses them or handles time zones. The carrier getters
 * return an empty string whenever Validator.isNotEmpty rejects the stored value. The three
 * marketing fields start as an empty string at construction but return whatever their setters last
 * stored, null included. OrderAirAlter keeps a list of these segments for the trip after a
 * rebooking.
 */
package com.cyromex.app.shop.entity.order;

import com.cyromex.app.lib.util.Validator;

/**
 * Description: 航段信息
 *
 */

public class OrderAirSegment {

    private String arriveAirport;
    private String arriveCity;
    private String arriveTerminal;//到达航站信息
    /**
     * Times are strings, so ordering or comparing segments by time requires the caller to parse
     * them first.
     */
    private String arriveTime;
    private String cabin;
    private String carrierAirline;//承运商航空公司
    private String carrierAirlineCH;
    private String carrierFlightNo;
    private String ei;
    /**
     * This is a primitive int and reads 0 until set.
     */
    private int flyDays;
    private int id;
    /**
     * Starts as an empty string, so a new segment reads "" here before any setter runs; calling
     * setMarketAirline(null) still stores null.
     */
    private String marketAirline = "";
    private String marketAirlineCH = "";
    private String marketFlightNo = "";
    /**
     * Defaults to false and changes only through setShare.
     */
    private boolean share;//是否是共享
    private String shipping;
    /**
     * The stopOver flag is set on its own; nothing here checks that stopoverCity or stopoverTime
     * is filled when it is true.
     */
    private boolean stopOver;
    private String stopoverCity;
    private String stopoverTime;
    private String takeoffAirport;
    private String takeoffCity;
    private String takeoffTerminal;
    private String takeoffTime;
    private String flyTimeStr;//航班历时
    private String craftCode;
    private String mealCode;//二字码
    /**
     * This field is read-only in this class: no setter is declared for meal, crafttypeCode or
     * tripOption.
     */
    private String meal;//航段餐食信息
    private String tripOption;
    /**
     * The field is named isAlert, but its accessors are isAlert() and setAlert(boolean), so
     * JavaBeans introspection sees the property as alert.
     */
    private boolean isAlert;
    private String crafttypeCode;//机型信息

    public String getArriveAirport() {
        return arriveAirport;
    }

    public void setArriveAirport(String arriveAirport) {
        this.arriveAirport = arriveAirport;
    }

    public String getArriveCity() {
        return arriveCity;
    }

    public void setArriveCity(String arriveCity) {
        this.arriveCity = arriveCity;
    }

    public String getArriveTerminal() {
        return arriveTerminal;
    }

    public void setArriveTerminal(String arriveTerminal) {
        this.arriveTerminal = arriveTerminal;
    }

    public String getArriveTime() {
        return arriveTime;
    }

    public void setArriveTime(String arriveTime) {
        this.arriveTime = arriveTime;
    }

    public String getCabin() {
        return cabin;
    }

    public void setCabin(String cabin) {
        this.cabin = cabin;
    }

    public String getEi() {
        return ei;
    }

    public void setEi(String ei) {
        this.ei = ei;
    }

    public int getFlyDays() {
        return flyDays;
    }

    public void setFlyDays(int flyDays) {
        this.flyDays = flyDays;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMarketAirline() {
        return marketAirline;
    }

    public void setMarketAirline(String marketAirline) {
        this.marketAirline = marketAirline;
    }

    public String getMarketAirlineCH() {
        return marketAirlineCH;
    }

    public void setMarketAirlineCH(String marketAirlineCH) {
        this.marketAirlineCH = marketAirlineCH;
    }

    public String getMarketFlightNo() {
        return marketFlightNo;
    }

    public void setMarketFlightNo(String marketFlightNo) {
        this.marketFlightNo = marketFlightNo;
    }

    public boolean isShare() {
        return share;
    }

    public void setShare(boolean share) {
        this.share = share;
    }

    public String getShipping() {
        return shipping;
    }

    public void setShipping(String shipping) {
        this.shipping = shipping;
    }

    public boolean isStopOver() {
        return stopOver;
    }

    public void setStopOver(boolean stopOver) {
        this.stopOver = stopOver;
    }

    public String getStopoverCity() {
        return stopoverCity;
    }

    public void setStopoverCity(String stopoverCity) {
        this.stopoverCity = stopoverCity;
    }

    public String getStopoverTime() {
        return stopoverTime;
    }

    public void setStopoverTime(String stopoverTime) {
        this.stopoverTime = stopoverTime;
    }

    public String getTakeoffAirport() {
        return takeoffAirport;
    }

    public void setTakeoffAirport(String takeoffAirport) {
        this.takeoffAirport = takeoffAirport;
    }

    public String getTakeoffCity() {
        return takeoffCity;
    }

    public void setTakeoffCity(String takeoffCity) {
        this.takeoffCity = takeoffCity;
    }

    public String getTakeoffTerminal() {
        return takeoffTerminal;
    }

    public void setTakeoffTerminal(String takeoffTerminal) {
        this.takeoffTerminal = takeoffTerminal;
    }

    public String getTakeoffTime() {
        return takeoffTime;
    }

    public void setTakeoffTime(String takeoffTime) {
        this.takeoffTime = takeoffTime;
    }

    public String getCarrierAirline() {
        // A value that Validator.isNotEmpty accepts, such as "CA", is returned unchanged; any
        // other value becomes "", so callers can concatenate the result without a null check.
        return Validator.isNotEmpty(carrierAirline) ? carrierAirline : "";
    }

    public String getCarrierAirlineCH() {
        // Uses the same empty-string fallback as getCarrierAirline.
        return Validator.isNotEmpty(carrierAirlineCH) ? carrierAirlineCH : "";
    }

    public String getCarrierFlightNo() {
        // Uses the same empty-string fallback, so the flight number is never returned as the raw
        // rejected value.
        return Validator.isNotEmpty(carrierFlightNo) ? carrierFlightNo : "";
    }

    /**
     * The carrier setters store the raw value, null included. The empty-string substitution
     * happens only in the getters above.
     */
    public void setCarrierAirline(String carrierAirline) {
        this.carrierAirline = carrierAirline;
    }

    public void setCarrierAirlineCH(String carrierAirlineCH) {
        this.carrierAirlineCH = carrierAirlineCH;
    }

    public void setCarrierFlightNo(String carrierFlightNo) {
        this.carrierFlightNo = carrierFlightNo;
    }

    public String getFlyTimeStr() {
        return flyTimeStr;
    }

    public String getMealCode() {
        return mealCode;
    }

    public void setFlyTimeStr(String flyTimeStr) {
        this.flyTimeStr = flyTimeStr;
    }

    public void setMealCode(String mealCode) {
        this.mealCode = mealCode;
    }

    public void setCraftCode(String craftCode) {
        this.craftCode = craftCode;
    }

    public String getCraftCode() {
        return craftCode;
    }

    public String getMeal() {
        return meal;
    }

    public String getCrafttypeCode() {
        return crafttypeCode;
    }

    public String getTripOption() {
        return tripOption;
    }

    public boolean isAlert() {
        return isAlert;
    }

    public void setAlert(boolean alert) {
        isAlert = alert;
    }
}
