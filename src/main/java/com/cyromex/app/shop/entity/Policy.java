/*
 * Travel-policy text for the four travel types, plus a canOrder flag that says whether
 * over-standard bookings may go ahead. All values are strings.
 */
package com.cyromex.app.shop.entity;

import java.io.Serializable;

/**
 * 差旅标准：机票、酒店、火车、用车各自的说明文字，以及超标是否可预订。
 */
public class Policy implements Serializable {

    /**
     * Each description is free text for one travel type; nothing here formats or checks it.
     */
    private String flightDesc;
    private String hotelDesc;
    private String trainDesc;
    private String carDesc;
    /** "1" 超标可预订 */
    private String canOrder;

    public String getFlightDesc() {
        return flightDesc;
    }

    public void setFlightDesc(String flightDesc) {
        this.flightDesc = flightDesc;
    }

    public String getHotelDesc() {
        return hotelDesc;
    }

    public void setHotelDesc(String hotelDesc) {
        this.hotelDesc = hotelDesc;
    }

    public String getTrainDesc() {
        return trainDesc;
    }

    public void setTrainDesc(String trainDesc) {
        this.trainDesc = trainDesc;
    }

    public String getCarDesc() {
        return carDesc;
    }

    public void setCarDesc(String carDesc) {
        this.carDesc = carDesc;
    }

    /**
     * Only a setter exists here; by the field note, "1" allows booking.
     */
    public void setCanOrder(String canOrder) {
        this.canOrder = canOrder;
    }
}
