/*
 * Holds one train order item: ticket, station and timing details, fees kept as strings, a boxed
 * price, passengers and contact data, each stored and returned through plain accessors. Two
 * getters differ from plain field reads: getSpAmount turns its field into text with string
 * concatenation, and getTicketPriceStr formats ticketPrice through Validator.format, falling back
 * to 0 when no price is set. The remaining fields, including those declared partway down the
 * class, behave like the others: boxed types start as null, and no setter checks or converts its
 * argument.
 */
package com.cyromex.app.shop.entity.company;

import com.cyromex.app.lib.entity.BaseBean;
import com.cyromex.app.lib.util.Validator;

import java.util.List;

public class CTrainOrderItem extends BaseBean {
    private Integer trainItemId;
    private String officialOrderNo;
    private String checi;
    private String trainDate;
    private String fromStationCode;
    private String fromStationNameCn;
    private String toStationCode;
    private String toStationNameCn;
    private String spAmount;
    private String ticketNo;
    private String siteCode;
    private String ticketType;
    private String siteInfo;
    private String parIds;
    private String refundAmount;
    /**
     * Boxed Boolean, so it can be null; a caller writing if (item.getDenyTravelPolicy()) throws
     * NullPointerException when it was never set.
     */
    private Boolean denyTravelPolicy;
    /**
     * startTime and endTime are boxed Long values that stay null until set, unlike the primitive
     * times in COrderDetail.
     */
    private Long startTime;
    private Long endTime;
    private String bookedTrainStatus;
    /**
     * The fee fields are text, so any arithmetic on them needs parsing by the caller.
     */
    private String serviceFee;
    private String deliveryFee;
    private String totalFee;
    /**
     * The list reference is stored as passed, so the caller and this item share the same passenger
     * list.
     */
    private List<CPassengerBean> passengers;
    private String trainOrderStatus;

    public String getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(String serviceFee) {
        this.serviceFee = serviceFee;
    }

    public String getDeliveryFee() {
        return deliveryFee;
    }

    public void setDeliveryFee(String deliveryFee) {
        this.deliveryFee = deliveryFee;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public Integer getTrainItemId() {
        return trainItemId;
    }

    public void setTrainItemId(Integer trainItemId) {
        this.trainItemId = trainItemId;
    }

    public String getOfficialOrderNo() {
        return officialOrderNo;
    }

    public void setOfficialOrderNo(String officialOrderNo) {
        this.officialOrderNo = officialOrderNo;
    }

    public String getCheci() {
        return checi;
    }

    public void setCheci(String checi) {
        this.checi = checi;
    }

    public String getTrainDate() {
        return trainDate;
    }

    public void setTrainDate(String trainDate) {
        this.trainDate = trainDate;
    }

    public String getFromStationCode() {
        return fromStationCode;
    }

    public void setFromStationCode(String fromStationCode) {
        this.fromStationCode = fromStationCode;
    }

    public String getToStationCode() {
        return toStationCode;
    }

    public void setToStationCode(String toStationCode) {
        this.toStationCode = toStationCode;
    }

    /**
     * Concatenating with an empty string turns a null field into the four-character text null, so
     * this getter never returns null: an unset amount gives "null", while 120.5 stored as text
     * comes back unchanged.
     */
    public String getSpAmount() {
        return spAmount + "";
    }

    public void setSpAmount(String spAmount) {
        this.spAmount = spAmount;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    public String getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    public String getTicketType() {
        return ticketType;
    }

    public void setTicketType(String ticketType) {
        this.ticketType = ticketType;
    }

    public String getSiteInfo() {
        return siteInfo;
    }

    public void setSiteInfo(String siteInfo) {
        this.siteInfo = siteInfo;
    }

    public String getParIds() {
        return parIds;
    }

    public void setParIds(String parIds) {
        this.parIds = parIds;
    }

    public String getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(String refundAmount) {
        this.refundAmount = refundAmount;
    }

    public List<CPassengerBean> getPassengers() {
        return passengers;
    }

    public void setPassengers(List<CPassengerBean> passengers) {
        this.passengers = passengers;
    }

    public Boolean getDenyTravelPolicy() {
        return denyTravelPolicy;
    }

    public void setDenyTravelPolicy(Boolean denyTravelPolicy) {
        this.denyTravelPolicy = denyTravelPolicy;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public String getFromStationNameCn() {
        return fromStationNameCn;
    }

    public void setFromStationNameCn(String fromStationNameCn) {
        this.fromStationNameCn = fromStationNameCn;
    }

    public String getToStationNameCn() {
        return toStationNameCn;
    }

    public void setToStationNameCn(String toStationNameCn) {
        this.toStationNameCn = toStationNameCn;
    }

    public String getTrainOrderStatus() {
        return trainOrderStatus;
    }

    public void setTrainOrderStatus(String trainOrderStatus) {
        this.trainOrderStatus = trainOrderStatus;
    }

    public String getBookedTrainStatus() {
        return bookedTrainStatus;
    }

    public void setBookedTrainStatus(String bookedTrainStatus) {
        this.bookedTrainStatus = bookedTrainStatus;
    }

    /**
     * The price is a boxed Double, so an unset price is null; getTicketPriceStr is the read path
     * that handles that case.
     */
    private Double ticketPrice;
    /**
     * Boxed Integer stored and returned unchanged; it stays null until set.
     */
    private Integer runTime;
    /**
     * Contact name, phone and email are free text with no format checks in the setters.
     */
    private String contactName;
    private String contactPhone;
    private String contactEmail;

    public Double getTicketPrice() {
        return ticketPrice;
    }

    public void setTicketPrice(Double ticketPrice) {
        this.ticketPrice = ticketPrice;
    }

    /**
     * Returns the string 0 when no price is set and otherwise hands the price and an empty string
     * to Validator.format, so the exact text comes from that helper; unlike getSpAmount, a missing
     * value yields 0 rather than null.
     */
    public String getTicketPriceStr() {
        if (ticketPrice != null) {
            return Validator.format(ticketPrice, "");
        } else {
            return "0";
        }
    }

    public Integer getRunTime() {
        return runTime;
    }

    public void setRunTime(Integer runTime) {
        this.runTime = runTime;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }
}
