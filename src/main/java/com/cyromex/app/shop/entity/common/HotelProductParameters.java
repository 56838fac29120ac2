/*
 * Carries the hotel, city, country, stay dates, rate plan and room type for a hotel order. Values
 * go in through setters, and only the two dates can be read back here; each field stays null until
 * set.
 */
package com.cyromex.app.shop.entity.common;

import com.cyromex.app.lib.entity.BaseBean;

/**
 * 酒店下单的产品参数。
 */
public class HotelProductParameters extends BaseBean {

    private String hotelId;
    private String cityId;
    /** 国家代码 */
    private String country;
    /** yyyy-MM-dd */
    private String arrivalDate;
    /** yyyy-MM-dd */
    private String departureDate;
    /**
     * This is an Integer here, while HotelRoom keeps its rate plan id as a String, so a value
     * taken from a room has to be parsed before it is set.
     */
    private Integer ratePlanId;
    private String roomTypeId;

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getArrivalDate() {
        return arrivalDate;
    }

    public void setArrivalDate(String arrivalDate) {
        this.arrivalDate = arrivalDate;
    }

    public String getDepartureDate() {
        return departureDate;
    }

    public void setDepartureDate(String departureDate) {
        this.departureDate = departureDate;
    }

    public void setRatePlanId(Integer ratePlanId) {
        this.ratePlanId = ratePlanId;
    }

    public void setRoomTypeId(String roomTypeId) {
        this.roomTypeId = roomTypeId;
    }
}
