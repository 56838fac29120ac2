/*
 * Carries the flight-order details used to look up linkable hotel orders, with the same flight
 * fields as AddRelationOrderRequest plus a passenger id. Every field is a String or an Integer,
 * both serializable, so the whole object can be written out as is. Any field added later must also
 * be serializable, or putting the object in an Intent fails.
 */
package com.cyromex.app.shop.entity.order;

import java.io.Serializable;

/**
 * 查询可关联酒店订单的请求。也作为Intent extra传给关联提示页，所以可序列化。
 */
public class QueryRelationOrderRequest implements Serializable {

    /**
     * A boxed Integer, so an unset id stays null rather than 0.
     */
    private Integer id;
    private String orderNo;
    /**
     * Only a setter is offered, so the passenger id can be sent but is never read back through
     * this class.
     */
    private String psgId;
    private String takeoffAirport;
    private String takeoffCity;
    /**
     * The times are free-form strings that this class neither parses nor validates.
     */
    private String takeoffTime;
    private String arrivalAirport;
    private String arrivalCity;
    private String arrivalTime;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPsgId(String psgId) {
        this.psgId = psgId;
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

    public String getTakeoffTime() {
        return takeoffTime;
    }

    public void setTakeoffTime(String takeoffTime) {
        this.takeoffTime = takeoffTime;
    }

    public String getArrivalAirport() {
        return arrivalAirport;
    }

    public void setArrivalAirport(String arrivalAirport) {
        this.arrivalAirport = arrivalAirport;
    }

    public String getArrivalCity() {
        return arrivalCity;
    }

    public void setArrivalCity(String arrivalCity) {
        this.arrivalCity = arrivalCity;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }
}
