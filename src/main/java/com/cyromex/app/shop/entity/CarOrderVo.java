/*
 * Carries the business-trip details attached to a car order: trip order number, start and end
 * time, destination, purpose and reason. All of them are plain strings.
 */
package com.cyromex.app.shop.entity;

import java.io.Serializable;

/**
 * 用车订单的出差信息。
 */
public class CarOrderVo implements Serializable {

    /** 出差单号 */
    private String travelOrderNo;
    /** yyyy-MM-dd HH:mm */
    private String startDate;
    /** yyyy-MM-dd HH:mm */
    private String endDate;
    private String travelDestination;
    /** 出差目的 */
    private String travelPurposen;
    private String travelReason;

    /**
     * The trip order number has only a setter; this class never reads it back.
     */
    public void setTravelOrderNo(String travelOrderNo) {
        this.travelOrderNo = travelOrderNo;
    }

    public String getStartDate() {
        return startDate;
    }

    /**
     * Stored as given; nothing here parses or checks the format, so a value that breaks the noted
     * pattern passes through unchanged.
     */
    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getTravelDestination() {
        return travelDestination;
    }

    public void setTravelDestination(String travelDestination) {
        this.travelDestination = travelDestination;
    }

    public String getTravelPurposen() {
        return travelPurposen;
    }

    public void setTravelPurposen(String travelPurposen) {
        this.travelPurposen = travelPurposen;
    }

    public String getTravelReason() {
        return travelReason;
    }

    public void setTravelReason(String travelReason) {
        this.travelReason = travelReason;
    }
}
