/*
 * Holds one guest on a flight order: name, card id, travel id, flight number and a status flag,
 * each with a plain getter and setter.
 */
package com.cyromex.app.shop.entity.common;

import com.cyromex.app.lib.entity.BaseBean;

public class Guests extends BaseBean {
    private String guestName;
    private String guestCardID;
    private String guestTravelID;

    private String flightNumber;
    /**
     * orderStatusFlag is a primitive boolean, so it reads false until set;
     * GuestBean.includeGuestGo copies it along with the four string fields.
     */
    private boolean orderStatusFlag;

    public String getGuestName() {
        return guestName;
    }

    public void setGuestName(String guestName) {
        this.guestName = guestName;
    }

    public String getGuestCardID() {
        return guestCardID;
    }

    public void setGuestCardID(String guestCardID) {
        this.guestCardID = guestCardID;
    }

    public String getGuestTravelID() {
        return guestTravelID;
    }

    public void setGuestTravelID(String guestTravelID) {
        this.guestTravelID = guestTravelID;
    }

    public String getFlightNumber() {
        return flightNumber;
    }

    public void setFlightNumber(String flightNumber) {
        this.flightNumber = flightNumber;
    }

    public boolean isOrderStatusFlag() {
        return orderStatusFlag;
    }

    public void setOrderStatusFlag(boolean orderStatusFlag) {
        this.orderStatusFlag = orderStatusFlag;
    }
}
