/*
 * Holds one flight of an order: order number and statuses, airline, flight number, cabin, times,
 * terminals and cities, fare conditions and a transfer note, plus a second set of sub-prefixed
 * fields that repeat most of the flight fields. Every field is public and also has a getter and
 * setter with no added logic, so callers may read and write either way with the same effect.
 * Nothing here links the main and sub groups or derives one value from another.
 */
package com.cyromex.app.shop.entity.common;

import com.cyromex.app.lib.entity.BaseBean;

public class FlightOrderDetail extends BaseBean {
    /**
     * Because the fields are public, code can bypass the accessors; both routes reach the same
     * field, and unset fields are null.
     */
    public String orderNo;
    /**
     * flightStatus, orderStatus and orderStatusNo are three independent strings, so setting one
     * never updates the others.
     */
    public String flightStatus;
    public String orderStatus;
    public String orderStatusNo;

    public String airlineName;
    public String airlineCode;
    public String fltNo;
    public String cabinType;

    /**
     * Times, duration, terminals and cities are all plain strings with no format enforced here, so
     * comparing or sorting them needs parsing first.
     */
    public String takeOffTime;
    public String arriveTime;
    public String flyTime;
    public String takeOffAirline;
    public String arriveAirline;
    public String takeOffTerm;
    public String arriveTerm;
    public String takeOffCity;
    public String arriveCity;

    public String fareConditions;
    /**
     * stopOver is a free string, and nothing here ties it to whether the sub fields are filled.
     */
    public String stopOver;//中转


    /**
     * The sub-prefixed fields mirror the main group's flight number, times, terminals, cabin, the
     * takeOffAirline and arriveAirline pair, and the cities. Unlike the main group, they have no
     * airline name, airline code or fly time of their own. Each stays null until set.
     */
    public String subFlightNo;
    public String subTakeOffTime;
    public String subArriveTime;
    public String subTakeOffTerm;
    public String subArriveTerm;
    public String subCabinType;
    public String subTakeOffAirline;
    public String subArriveAirline;
    public String subTakeOffCity;
    public String subArriveCity;
    /**
     * craft and subCraft pair the same way, one for each group.
     */
    public String craft;
    public String subCraft;


    /**
     * Accessors store and return references directly, with no trimming, copying or validation.
     */
    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getAirlineName() {
        return airlineName;
    }

    public void setAirlineName(String airlineName) {
        this.airlineName = airlineName;
    }

    public String getAirlineCode() {
        return airlineCode;
    }

    public void setAirlineCode(String airlineCode) {
        this.airlineCode = airlineCode;
    }

    public String getFltNo() {
        return fltNo;
    }

    public void setFltNo(String fltNo) {
        this.fltNo = fltNo;
    }

    public String getCabinType() {
        return cabinType;
    }

    public void setCabinType(String cabinType) {
        this.cabinType = cabinType;
    }

    public String getTakeOffTime() {
        return takeOffTime;
    }

    public void setTakeOffTime(String takeOffTime) {
        this.takeOffTime = takeOffTime;
    }

    public String getArriveTime() {
        return arriveTime;
    }

    public void setArriveTime(String arriveTime) {
        this.arriveTime = arriveTime;
    }

    public String getFlyTime() {
        return flyTime;
    }

    public void setFlyTime(String flyTime) {
        this.flyTime = flyTime;
    }

    public String getTakeOffAirline() {
        return takeOffAirline;
    }

    public void setTakeOffAirline(String takeOffAirline) {
        this.takeOffAirline = takeOffAirline;
    }

    public String getArriveAirline() {
        return arriveAirline;
    }

    public void setArriveAirline(String arriveAirline) {
        this.arriveAirline = arriveAirline;
    }

    public String getTakeOffTerm() {
        return takeOffTerm;
    }

    public void setTakeOffTerm(String takeOffTerm) {
        this.takeOffTerm = takeOffTerm;
    }

    public String getArriveTerm() {
        return arriveTerm;
    }

    public void setArriveTerm(String arriveTerm) {
        this.arriveTerm = arriveTerm;
    }

    public String getFareConditions() {
        return fareConditions;
    }

    public void setFareConditions(String fareConditions) {
        this.fareConditions = fareConditions;
    }

    /**
     * Returns the raw stopOver string; an unset value is null, not an empty string.
     */
    public String getStopOver() {
        return stopOver;
    }

    public void setStopOver(String stopOver) {
        this.stopOver = stopOver;
    }

    public String getSubFlightNo() {
        return subFlightNo;
    }

    public void setSubFlightNo(String subFlightNo) {
        this.subFlightNo = subFlightNo;
    }

    public String getSubTakeOffTime() {
        return subTakeOffTime;
    }

    public void setSubTakeOffTime(String subTakeOffTime) {
        this.subTakeOffTime = subTakeOffTime;
    }

    public String getSubTakeOffTerm() {
        return subTakeOffTerm;
    }

    public void setSubTakeOffTerm(String subTakeOffTerm) {
        this.subTakeOffTerm = subTakeOffTerm;
    }

    public String getSubArriveTime() {
        return subArriveTime;
    }

    public void setSubArriveTime(String subArriveTime) {
        this.subArriveTime = subArriveTime;
    }

    public String getSubArriveTerm() {
        return subArriveTerm;
    }

    public void setSubArriveTerm(String subArriveTerm) {
        this.subArriveTerm = subArriveTerm;
    }

    public String getSubCabinType() {
        return subCabinType;
    }

    public void setSubCabinType(String subCabinType) {
        this.subCabinType = subCabinType;
    }

    public String getSubTakeOffAirline() {
        return subTakeOffAirline;
    }

    public void setSubTakeOffAirline(String subTakeOffAirline) {
        this.subTakeOffAirline = subTakeOffAirline;
    }

    public String getSubArriveAirline() {
        return subArriveAirline;
    }

    public void setSubArriveAirline(String subArriveAirline) {
        this.subArriveAirline = subArriveAirline;
    }


    public String getTakeOffCity() {
        return takeOffCity;
    }

    public void setTakeOffCity(String takeOffCity) {
        this.takeOffCity = takeOffCity;
    }

    public String getArriveCity() {
        return arriveCity;
    }

    public void setArriveCity(String arriveCity) {
        this.arriveCity = arriveCity;
    }

    public String getSubTakeOffCity() {
        return subTakeOffCity;
    }

    public void setSubTakeOffCity(String subTakeOffCity) {
        this.subTakeOffCity = subTakeOffCity;
    }

    public String getSubArriveCity() {
        return subArriveCity;
    }

    public void setSubArriveCity(String subArriveCity) {
        this.subArriveCity = subArriveCity;
    }

    public String getCraft() {
        return craft;
    }

    public void setCraft(String craft) {
        this.craft = craft;
    }

    public String getSubCraft() {
        return subCraft;
    }

    public void setSubCraft(String subCraft) {
        this.subCraft = subCraft;
    }

    public String getFlightStatus() {
        return flightStatus;
    }

    public void setFlightStatus(String flightStatus) {
        this.flightStatus = flightStatus;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    /**
     * orderStatusNo is returned as stored; since it is a String, any numeric comparison needs
     * parsing by the caller.
     */
    public String getOrderStatusNo() {
        return orderStatusNo;
    }

    public void setOrderStatusNo(String orderStatusNo) {
        this.orderStatusNo = orderStatusNo;
    }
}
