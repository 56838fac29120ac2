/*
 * Bundles the parameters for a hotel detail query: the stay dates as strings, a company code,
 * product group codes, and the hotel's external id and own id. It also holds an id list named
 * parIds. Dates are plain strings, so this class enforces no format and no check that arrival
 * comes before departure. Every field is set through a matching setter, and unset fields stay
 * null.
 */
package com.cyromex.app.shop.entity.hotel;

import java.util.List;

/**
 * 获取酒店详情的RQ
 */

public class HotelDetailsRequest {
    //入住日期
    private String arrivalDate;
    //企业
    private String corpCode;
    //离店日期
    private String departureDate;
    //产品组
    private List<String> groupCodes;
    //酒店id
    private String hotelElongId;
    //自有酒店id
    private String ownHotelId;
    private List<String> parIds;

    public String getArrivalDate() {
        return arrivalDate;
    }

    public void setArrivalDate(String arrivalDate) {
        this.arrivalDate = arrivalDate;
    }

    public String getCorpCode() {
        return corpCode;
    }

    public void setCorpCode(String corpCode) {
        this.corpCode = corpCode;
    }

    public String getDepartureDate() {
        return departureDate;
    }

    public void setDepartureDate(String departureDate) {
        this.departureDate = departureDate;
    }

    public List<String> getGroupCodes() {
        return groupCodes;
    }

    /**
     * Stores the caller's list reference, so if the caller changes that list afterwards, the
     * request changes with it.
     */
    public void setGroupCodes(List<String> groupCodes) {
        this.groupCodes = groupCodes;
    }

    public String getHotelElongId() {
        return hotelElongId;
    }

    public void setHotelElongId(String hotelElongId) {
        this.hotelElongId = hotelElongId;
    }

    public String getOwnHotelId() {
        return ownHotelId;
    }

    public void setOwnHotelId(String ownHotelId) {
        this.ownHotelId = ownHotelId;
    }

    public List<String> getParIds() {
        return parIds;
    }

    public void setParIds(List<String> parIds) {
        this.parIds = parIds;
    }

}
