/*
 * Holds a short form of one order: number, booker name, creation time, state, passenger names and
 * string lists for flight, hotel and surance items. It does not extend BaseBean, and each accessor
 * reads or overwrites one field without copying or checks.
 */
package com.cyromex.app.shop.entity.company;

import java.util.List;

public class COrderSimple {
    private String orderNo;
    private String bookerName;
    /**
     * Primitive long, unlike the boxed Long in COrderLiteList.OrderLite, so an unset creation time
     * reads as 0 and a null value cannot be stored here.
     */
    private long createTime;
    private String orderState;
    private List<String> orderPsgNames;
    /**
     * Each list is kept as the reference passed in; it stays null until its setter is called.
     */
    private List<String> flightOrders;
    private List<String> hotelOrders;
    private List<String> suranceOrders;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getBookerName() {
        return bookerName;
    }

    public void setBookerName(String bookerName) {
        this.bookerName = bookerName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public List<String> getOrderPsgNames() {
        return orderPsgNames;
    }

    public void setOrderPsgNames(List<String> orderPsgNames) {
        this.orderPsgNames = orderPsgNames;
    }

    public List<String> getFlightOrders() {
        return flightOrders;
    }

    public void setFlightOrders(List<String> flightOrders) {
        this.flightOrders = flightOrders;
    }

    public List<String> getHotelOrders() {
        return hotelOrders;
    }

    public void setHotelOrders(List<String> hotelOrders) {
        this.hotelOrders = hotelOrders;
    }

    public List<String> getSuranceOrders() {
        return suranceOrders;
    }

    public void setSuranceOrders(List<String> suranceOrders) {
        this.suranceOrders = suranceOrders;
    }
}
