/*
 * Write-only request that links selected hotel orders to a flight order. The caller sets the
 * flight order's id and number, the hotel order ids, and the takeoff and arrival airport, city and
 * time. This class offers no getters.
 */
package com.cyromex.app.shop.entity.order;

import java.util.List;

/**
 * 关联酒店订单请求：机票订单的行程信息加上选中的酒店订单id。
 */
public class AddRelationOrderRequest {

    private Integer id;
    private String orderNo;
    /**
     * Each entry is a chosen hotel order id. The list is stored exactly as passed, with no copy
     * and no duplicate check.
     */
    private List<Integer> hotelIds;
    private String takeoffAirport;
    private String takeoffCity;
    /**
     * The takeoff and arrival times are plain strings; no format is enforced here.
     */
    private String takeoffTime;
    private String arrivalAirport;
    private String arrivalCity;
    private String arrivalTime;

    public void setId(Integer id) {
        this.id = id;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setHotelIds(List<Integer> hotelIds) {
        this.hotelIds = hotelIds;
    }

    public void setTakeoffAirport(String takeoffAirport) {
        this.takeoffAirport = takeoffAirport;
    }

    public void setTakeoffCity(String takeoffCity) {
        this.takeoffCity = takeoffCity;
    }

    public void setTakeoffTime(String takeoffTime) {
        this.takeoffTime = takeoffTime;
    }

    public void setArrivalAirport(String arrivalAirport) {
        this.arrivalAirport = arrivalAirport;
    }

    public void setArrivalCity(String arrivalCity) {
        this.arrivalCity = arrivalCity;
    }

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }
}
