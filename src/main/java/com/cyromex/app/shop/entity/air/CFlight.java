/*
 * Serializable holder for one flight segment's data, read and written through getters and setters.
 * Several getters turn missing values into display-ready text, so callers can print them directly.
 * Terminals, flight number and flight code come back trimmed or as an empty string, and dates fall
 * back to "0". The short cabin class falls back to "--", or is wrapped in parentheses for inline
 * use. Each fallback applies only when Validator.isNotEmpty rejects the stored value. The airline
 * logo, carriage logo, craft class and seat-count fields have getters but no setters in this
 * class.
 */
package com.cyromex.app.shop.entity.air;

import com.cyromex.app.lib.util.Validator;

import java.io.Serializable;

/**
 * 航班信息
 */
public class CFlight implements Serializable {
    /**
     * Fixed serialization id; if it changes, instances serialized before the change can no longer
     * be deserialized into this class.
     */
    private static final long serialVersionUID = 8541946131214883009L;
    private String airlineLogo; // 航空公司logo
    private String arriveAirportCode; // 到达机场代码
    private String arriveAirportName; // 到达机场
    private String arriveCity; // 到达城市
    private String arriveDate; // 到达日期
    private String arriveTerminal; // 抵达航站楼
    private String carriageCode; // 航空公司代码
    private String carriageLogo; // 航空公司logo
    private String carriageName; // 航空公司名称
    private String carriageNo; // 二字码
    private String carriageShortName; // 航空公司简称
    private String craftType; // 机型
    private String craftTypeClass; // 机舱等级
    private String craftTypeClassShort; // 机舱等级
    private String craftTypeMaxSite; // 机型最大座位数
    private String craftTypeMinSite; // 机型最小座位数
    private String craftTypeName; // 机型名称
    private String flightCode; // 航班信息
    private String flightName; // 飞机名称
    private String flightNo; // 航班号
    private String flightShortName; // 航班简称
    private String flightTime; // 飞行时长
    /**
     * Primitive int, so an unset value reads as 0 rather than null.
     */
    private int flyDays; // 飞行天数
    private String mealCode; // 餐食
    /**
     * Primitive booleans, so both share and stopOver stay false until set.
     */
    private boolean share; // 是否共享
    private boolean stopOver; // 是否经停
    private String stopOverCity; // 经停城市
    /**
     * Stored as text; getStopOverTimeInt parses it into a number on each call.
     */
    private String stopOverTime; // 经停时间
    private String takeOffAirportCode; // 起飞机场代码
    private String takeOffAirportName; // 起飞机场
    private String takeOffCity; // 起飞城市
    private String takeOffDate; // 起飞日期
    private String takeOffTerminal; // 起飞航站楼
    private String transferCity; // 中转城市
    private String transferTime; // 中转时长
    private String tripType; // 行程类型
    public String getFlightShortName() {
        return flightShortName;
    }
    public void setFlightShortName(String flightShortName) {
        this.flightShortName = flightShortName;
    }
    public String getCarriageShortName() {
        return "" + carriageShortName;
    }
    public void setCarriageShortName(String carriageShortName) {
        this.carriageShortName = carriageShortName;
    }
    public String getTakeOffAirportName() {
        return takeOffAirportName;
    }
    public void setTakeOffAirportName(String takeOffAirportName) {
        this.takeOffAirportName = takeOffAirportName;
    }
    public String getTakeOffAirportCode() {
        return takeOffAirportCode;
    }
    public void setTakeOffAirportCode(String takeOffAirportCode) {
        this.takeOffAirportCode = takeOffAirportCode;
    }
    public String getTakeOffTerminal() {
        // Trimmed so surrounding whitespace from the source does not reach the display. A value
        // that Validator.isNotEmpty rejects yields "", so this getter never returns null.
        return Validator.isNotEmpty(takeOffTerminal) ? takeOffTerminal.trim() : "";
    }
    public void setTakeOffTerminal(String takeOffTerminal) {
        this.takeOffTerminal = takeOffTerminal;
    }
    public String getTakeOffCity() {
        return takeOffCity;
    }
    public void setTakeOffCity(String takeOffCity) {
        this.takeOffCity = takeOffCity;
    }
    public String getArriveAirportName() {
        // Unlike the terminal getters, the airport name is returned untrimmed; only a rejected
        // value is replaced by an empty string.
        return Validator.isNotEmpty(arriveAirportName) ? arriveAirportName : "";
    }
    public void setArriveAirportName(String arriveAirportName) {
        this.arriveAirportName = arriveAirportName;
    }
    public String getArriveAirportCode() {
        return arriveAirportCode;
    }
    public void setArriveAirportCode(String arriveAirportCode) {
        this.arriveAirportCode = arriveAirportCode;
    }
    public String getArriveTerminal() {
        // Same rule as getTakeOffTerminal: trimmed when present, otherwise an empty string.
        return Validator.isNotEmpty(arriveTerminal) ? arriveTerminal.trim() : "";
    }
    public void setArriveTerminal(String arriveTerminal) {
        this.arriveTerminal = arriveTerminal;
    }
    public String getArriveCity() {
        return arriveCity;
    }
    public void setArriveCity(String arriveCity) {
        this.arriveCity = arriveCity;
    }
    public String getFlightNo() {
        // Trims the stored number, so " XY123 " is returned as "XY123"; a rejected value gives ""
        // instead of null.
        if (Validator.isNotEmpty(flightNo)) {
            return flightNo.trim();
        }
        return "";
    }
    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }
    public String getCraftType() {
        // Returns the craft type as stored, or "" when it is missing; no trimming is done.
        return Validator.isNotEmpty(craftType) ? craftType : "";
    }
    public void setCraftType(String craftType) {
        this.craftType = craftType;
    }
    public String getCraftTypeClass() {
        return craftTypeClass;
    }
    public String getCraftTypeClassShort() {
        // A missing short class comes back as the placeholder "--", so a cell is never blank.
        // getCraftTypeClassShortStr makes the same check but returns "" instead.
        return Validator.isNotEmpty(craftTypeClassShort) ? craftTypeClassShort : "--";
    }
    public String getCraftTypeClassShortStr() {
        // Wraps the short class for inline display, so "Y" becomes "(Y)". A missing value gives
        // "", so an empty "()" is never produced.
        return Validator.isNotEmpty(craftTypeClassShort) ? ("(" + craftTypeClassShort + ")") : "";
    }
    public String getCraftTypeMaxSite() {
        return craftTypeMaxSite;
    }
    public String getCraftTypeMinSite() {
        return craftTypeMinSite;
    }
    public String getTakeOffDate() {
        // A missing take-off date comes back as the string "0" rather than empty or null;
        // getArriveDate uses the same fallback.
        return Validator.isNotEmpty(takeOffDate) ? takeOffDate : "0";
    }
    public void setTakeOffDate(String takeOffDate) {
        this.takeOffDate = takeOffDate;
    }
    public String getArriveDate() {
        return Validator.isNotEmpty(arriveDate) ? arriveDate : "0";
    }
    public void setArriveDate(String arriveDate) {
        this.arriveDate = arriveDate;
    }
    public int getFlyDays() {
        return flyDays;
    }
    public void setFlyDays(int flyDays) {
        this.flyDays = flyDays;
    }
    public String getFlightCode() {
        // Same trimming rule as getFlightNo, applied to flightCode.
        if (Validator.isNotEmpty(flightCode)) {
            return flightCode.trim();
        }
        return "";
    }
    public void setFlightCode(String flightCode) {
        this.flightCode = flightCode;
    }
    public String getFlightName() {
        return flightShortName;
    }
    public void setFlightName(String flightName) {
        this.flightName = flightName;
    }
    public boolean isShare() {
        return share;
    }
    public void setShare(boolean share) {
        this.share = share;
    }
    public String getCarriageNo() {
        return "" + carriageNo;
    }
    public void setCarriageNo(String carriageNo) {
        this.carriageNo = carriageNo;
    }
    public String getCarriageCode() {
        return "" + carriageCode;
    }
    public void setCarriageCode(String carriageCode) {
        this.carriageCode = carriageCode;
    }

    public String getCarriageName() {
        return carriageShortName;
    }

    public void setCarriageName(String carriageName) {
        this.carriageName = carriageName;
    }
    public String getFlightTime() {
        return flightTime;
    }
    public void setFlightTime(String flightTime) {
        this.flightTime = flightTime;
    }
    public String getMealCode() {
        return Validator.isNotEmpty(mealCode) ? mealCode : "";
    }
    public String getMealCodeStr() {
        // Returns exactly what getMealCode returns: the raw meal code, or "" when it is missing,
        // with no formatting.
        return Validator.isNotEmpty(mealCode) ? mealCode : "";
    }
    public void setMealCode(String mealCode) {
        this.mealCode = mealCode;
    }
    public boolean isStopOver() {
        return stopOver;
    }
    public void setStopOver(boolean stopOver) {
        this.stopOver = stopOver;
    }
    public String getStopOverCity() {
        return stopOverCity;
    }
    public void setStopOverCity(String stopOverCity) {
        this.stopOverCity = stopOverCity;
    }
    public String getStopOverTime() {
        return stopOverTime;
    }
    public Integer getStopOverTimeInt() {
        // Parses the stop-over time as a decimal integer, so "45" gives 45 and a missing value
        // gives 0. Text such as "1h" or " 45" makes Integer.valueOf throw NumberFormatException.
        return Validator.isNotEmpty(stopOverTime) ? Integer.valueOf(stopOverTime) : 0;
    }
    public void setStopOverTime(String stopOverTime) {
        this.stopOverTime = stopOverTime;
    }
    public String getCraftTypeName() {
        return craftTypeName;
    }
    public void setCraftTypeName(String craftTypeName) {
        this.craftTypeName = craftTypeName;
    }
    public String getTransferCity() {
        return transferCity;
    }
    public void setTransferCity(String transferCity) {
        this.transferCity = transferCity;
    }
    public String getTransferTime() {
        return transferTime;
    }
    public void setTransferTime(String transferTime) {
        this.transferTime = transferTime;
    }

    public String getTripType() {
        return tripType;
    }

    public void setTripType(String tripType) {
        this.tripType = tripType;
    }

    /**
     * This class has no setter for airlineLogo, so the getter returns whatever was assigned by
     * other means, or null.
     */
    public String getAirlineLogo() {
        return airlineLogo;
    }

    /**
     * As with airlineLogo, no setter exists here for carriageLogo.
     */
    public String getCarriageLogo() {
        return carriageLogo;
    }

    @Override
    public String toString() {
        // Prints the raw fields, not the getter results. Nulls therefore appear as "null", and the
        // trimming and the "0" and "--" fallbacks are not applied.
        return "CFlight{" +
                "airlineLogo='" + airlineLogo + '\'' +
                ", arriveAirportCode='" + arriveAirportCode + '\'' +
                ", arriveAirportName='" + arriveAirportName + '\'' +
                ", arriveCity='" + arriveCity + '\'' +
                ", arriveDate='" + arriveDate + '\'' +
                ", arriveTerminal='" + arriveTerminal + '\'' +
                ", carriageCode='" + carriageCode + '\'' +
                ", carriageName='" + carriageName + '\'' +
                ", carriageNo='" + carriageNo + '\'' +
                ", carriageShortName='" + carriageShortName + '\'' +
                ", carriageLogo='" + carriageLogo + '\'' +
                ", craftType='" + craftType + '\'' +
                ", craftTypeClass='" + craftTypeClass + '\'' +
                ", craftTypeClassShort='" + craftTypeClassShort + '\'' +
                ", craftTypeMaxSite='" + craftTypeMaxSite + '\'' +
                ", craftTypeMinSite='" + craftTypeMinSite + '\'' +
                ", craftTypeName='" + craftTypeName + '\'' +
                ", flightCode='" + flightCode + '\'' +
                ", flightName='" + flightName + '\'' +
                ", flightNo='" + flightNo + '\'' +
                ", flightShortName='" + flightShortName + '\'' +
                ", flightTime='" + flightTime + '\'' +
                ", flyDays=" + flyDays +
                ", mealCode='" + mealCode + '\'' +
                ", share=" + share +
                ", stopOver=" + stopOver +
                ", stopOverCity='" + stopOverCity + '\'' +
                ", stopOverTime='" + stopOverTime + '\'' +
                ", takeOffAirportCode='" + takeOffAirportCode + '\'' +
                ", takeOffAirportName='" + takeOffAirportName + '\'' +
                ", takeOffCity='" + takeOffCity + '\'' +
                ", takeOffDate='" + takeOffDate + '\'' +
                ", takeOffTerminal='" + takeOffTerminal + '\'' +
                ", transferCity='" + transferCity + '\'' +
                ", transferTime='" + transferTime + '\'' +
                ", tripType='" + tripType + '\'' +
                '}';
    }
}
