/*
 * Read-only personal hotel order detail that carries hotel, room, stay, guest and contact data.
 * Every field is a String, so the object stays serializable with no extra work when it is passed
 * in an Intent.
 */
package com.cyromex.app.shop.entity.persion;

import java.io.Serializable;

/**
 * 个人酒店订单详情。随 Intent 传给价格明细页，所以可序列化。
 * costList 为每日房价的 JSON 对象字符串(日期 -> 价格)；金额、间数、晚数均为字符串。
 */
public class POrderHotelDetail implements Serializable {

    private String orderNo;
    private String orderHotelStatus;        // 见 POrderStateEnum
    /**
     * Convert this to a number before comparing or summing it with per-night prices.
     */
    private String orderTotalAmount;
    private String hotelName;
    private String hotelAddress;
    private String hotelPhone;
    private String roomName;
    private String roomBedType;
    private String productBreakfast;
    private String arrivalDate;
    private String departureDate;
    private String nightDay;
    private String numberOfRooms;
    private String customerName;
    private String contactName;
    private String contactPhone;
    private String noteToHotel;
    private String latestArrlivalTime;
    private String createDate;
    /**
     * Test this with "1".equals(getIsGuarantee()) so that a null value counts as not guaranteed.
     */
    private String isGuarantee;             // "1" 为担保订单
    /**
     * Parse this as a JSON object to get the nightly prices. For example, {"d1":"300","d2":"320"}
     * gives two nights totalling 620 per room before multiplying by numberOfRooms.
     */
    private String costList;

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderHotelStatus() {
        return orderHotelStatus;
    }

    public String getOrderTotalAmount() {
        return orderTotalAmount;
    }

    public String getHotelName() {
        return hotelName;
    }

    public String getHotelAddress() {
        return hotelAddress;
    }

    public String getHotelPhone() {
        return hotelPhone;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getRoomBedType() {
        return roomBedType;
    }

    public String getProductBreakfast() {
        return productBreakfast;
    }

    public String getArrivalDate() {
        return arrivalDate;
    }

    public String getDepartureDate() {
        return departureDate;
    }

    public String getNightDay() {
        return nightDay;
    }

    public String getNumberOfRooms() {
        return numberOfRooms;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getNoteToHotel() {
        return noteToHotel;
    }

    public String getLatestArrlivalTime() {
        return latestArrlivalTime;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getIsGuarantee() {
        return isGuarantee;
    }

    public String getCostList() {
        return costList;
    }
}
