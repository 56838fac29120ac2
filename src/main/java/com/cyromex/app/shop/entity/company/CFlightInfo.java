/*
 * A data holder for one flight segment. It stores the flight and aircraft type, the cabin code and
 * cabin type, the departure and arrival times, stopover details, and the departure and arrival
 * airport codes, names and terminals. It has no logic beyond getters and setters, and unlike most
 * beans here it does not extend BaseBean. Because the times and the stopover flag are primitives,
 * an unset instance reads as 0 and false, not null.
 */
package com.cyromex.app.shop.entity.company;

/**
 * 类描述：航班信息
 */


public class CFlightInfo  {
    /**
     * 航班号
     */
    private String flightNo;
    /**
     * 航班机型
     */
    private String craftType;
    /**
     * 舱位码
     */
    private String cabinCode;
    /**
     * 舱位类型（舱位代码解析对应名称）
     */
    private String cabinType;
    /**
     * 起飞时间
     */
    private long takeOffTime;
    /**
     * 降落时间
     */
    private long arriveTime;
    /**
     * 是否经停
     */
    private boolean stopover;
    /**
     * 经停城市名称
     */
    private String stopoverCity;

    /**
     * 起飞机场
     */
    private String takeOffAirportCode;

    /**
     * 降落机场
     */
    private String arriveAirportCode;

    /**
     * 起飞机场名称
     */
    private String takeOffAirportName;

    /**
     * 降落机场名称
     */
    private String arriveAirportName;

    /**
     * 起飞航站楼
     */
    private String takeOffTerminal;

    /**
     * 降落航站楼
     */
    private String arriveTerminal;

    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public String getCraftType() {
        return craftType;
    }

    public void setCraftType(String craftType) {
        this.craftType = craftType;
    }

    public String getCabinCode() {
        return cabinCode;
    }

    public void setCabinCode(String cabinCode) {
        this.cabinCode = cabinCode;
    }

    /**
     * cabinType and cabinCode are stored independently; setting the code does not update the type.
     */
    public String getCabinType() {
        return cabinType;
    }

    public void setCabinType(String cabinType) {
        this.cabinType = cabinType;
    }

    /**
     * Returns a primitive long, so a time that was never set reads as 0. This class does no
     * conversion between the two times.
     */
    public long getTakeOffTime() {
        return takeOffTime;
    }

    public void setTakeOffTime(long takeOffTime) {
        this.takeOffTime = takeOffTime;
    }

    public long getArriveTime() {
        return arriveTime;
    }

    public void setArriveTime(long arriveTime) {
        this.arriveTime = arriveTime;
    }

    /**
     * Uses the "is" prefix for a primitive boolean. The flag defaults to false and is not tied to
     * stopoverCity; either can be set without the other.
     */
    public boolean isStopover() {
        return stopover;
    }

    public void setStopover(boolean stopover) {
        this.stopover = stopover;
    }

    public String getStopoverCity() {
        return stopoverCity;
    }

    public void setStopoverCity(String stopoverCity) {
        this.stopoverCity = stopoverCity;
    }

    /**
     * Airport codes and names are separate fields with no lookup between them, so a caller that
     * changes one must also set the matching field.
     */
    public String getTakeOffAirportCode() {
        return takeOffAirportCode;
    }

    public void setTakeOffAirportCode(String takeOffAirportCode) {
        this.takeOffAirportCode = takeOffAirportCode;
    }

    public String getArriveAirportCode() {
        return arriveAirportCode;
    }

    public void setArriveAirportCode(String arriveAirportCode) {
        this.arriveAirportCode = arriveAirportCode;
    }

    public String getTakeOffAirportName() {
        return takeOffAirportName;
    }

    public void setTakeOffAirportName(String takeOffAirportName) {
        this.takeOffAirportName = takeOffAirportName;
    }

    public String getArriveAirportName() {
        return arriveAirportName;
    }

    public void setArriveAirportName(String arriveAirportName) {
        this.arriveAirportName = arriveAirportName;
    }

    /**
     * Terminals are free-form strings that may stay null when a caller does not supply them.
     */
    public String getTakeOffTerminal() {
        return takeOffTerminal;
    }

    public void setTakeOffTerminal(String takeOffTerminal) {
        this.takeOffTerminal = takeOffTerminal;
    }

    public String getArriveTerminal() {
        return arriveTerminal;
    }

    public void setArriveTerminal(String arriveTerminal) {
        this.arriveTerminal = arriveTerminal;
    }
}
