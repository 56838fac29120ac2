/*
 * Extends Guests with a return-trip travel id and flight number; includeGuestGo copies the five
 * outbound fields from another Guests into this object.
 */
package com.cyromex.app.shop.entity.common;

public class GuestBean extends Guests {

    private String guestTravelIDBack;//返程
    private String flightNumberBack;//返程


    public String getGuestTravelIDBack() {
        return guestTravelIDBack;
    }

    public void setGuestTravelIDBack(String guestTravelIDBack) {
        this.guestTravelIDBack = guestTravelIDBack;
    }

    public String getFlightNumberBack() {
        return flightNumberBack;
    }

    public void setFlightNumberBack(String flightNumberBack) {
        this.flightNumberBack = flightNumberBack;
    }

    /**
     * Copies field by field through the setters and leaves both return fields untouched; a null
     * guest throws NullPointerException.
     */
    public void includeGuestGo(Guests guest){
        setGuestName(guest.getGuestName());
        setGuestCardID(guest.getGuestCardID());
        setGuestTravelID(guest.getGuestTravelID());
        setFlightNumber(guest.getFlightNumber());
        setOrderStatusFlag(guest .isOrderStatusFlag());
    }

}
