/*
 * A request bean gathered for submitting a train order. It carries the contact details, the
 * outbound and return trips, the account and travel numbers, and a set of travel-application
 * fields. Every value is passed through plain getters and setters, with no checks between fields.
 * The nested ContactInfo type groups the three contact values so they can be set as one object.
 */
package com.cyromex.app.shop.entity.common;

import com.cyromex.app.lib.entity.BaseBean;

/**
 * 类描述：提交订单接口需要提交的对象
 *
 */
public class TrainSubmit extends BaseBean {
    /**
     * Holds an instance of the nested static class below, so it can be built and filled separately
     * before being attached here.
     */
    private ContactInfo contactInfo;
    /**
     * The outbound and return legs use the same TrainTripBean type, and each can be set or left
     * null on its own.
     */
    private TrainTripBean goTrip;
    private TrainTripBean backTrip;
    private String travelNo;
    private String accountId;

    /**
     * All travel-application fields, including the hasTravelApply flag and both times, are kept as
     * raw strings. The bean itself neither parses nor validates them.
     */
    private String hasTravelApply;
    private String orderSource;
    private String travelApplyId;
    private String travelDest;
    private String travelPurpose;
    private String travelReason;
    private String travelRetTime;
    private String travelTime;


    public ContactInfo getContactInfo() {
        return contactInfo;
    }

    public void setContactInfo(ContactInfo contactInfo) {
        this.contactInfo = contactInfo;
    }

    public TrainTripBean getBackTrip() {
        return backTrip;
    }

    public void setBackTrip(TrainTripBean backTrip) {
        this.backTrip = backTrip;
    }

    public TrainTripBean getGoTrip() {
        return goTrip;
    }

    public void setGoTrip(TrainTripBean goTrip) {
        this.goTrip = goTrip;
    }

    public String getTravelNo() {
        return travelNo;
    }

    public void setTravelNo(String travelNo) {
        this.travelNo = travelNo;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getHasTravelApply() {
        return hasTravelApply;
    }

    public void setHasTravelApply(String hasTravelApply) {
        this.hasTravelApply = hasTravelApply;
    }

    public String getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(String orderSource) {
        this.orderSource = orderSource;
    }

    public String getTravelApplyId() {
        return travelApplyId;
    }

    public void setTravelApplyId(String travelApplyId) {
        this.travelApplyId = travelApplyId;
    }

    public String getTravelDest() {
        return travelDest;
    }

    public void setTravelDest(String travelDest) {
        this.travelDest = travelDest;
    }

    public String getTravelPurpose() {
        return travelPurpose;
    }

    public void setTravelPurpose(String travelPurpose) {
        this.travelPurpose = travelPurpose;
    }

    public String getTravelReason() {
        return travelReason;
    }

    public void setTravelReason(String travelReason) {
        this.travelReason = travelReason;
    }

    public String getTravelRetTime() {
        return travelRetTime;
    }

    public void setTravelRetTime(String travelRetTime) {
        this.travelRetTime = travelRetTime;
    }

    public String getTravelTime() {
        return travelTime;
    }

    public void setTravelTime(String travelTime) {
        this.travelTime = travelTime;
    }

    /**
     * Static, so it can be created without a TrainSubmit instance. Unlike the outer class, it does
     * not extend BaseBean.
     */
    public static class ContactInfo {
        private String contactEmail;
        private String contactName;
        private String contactPhone;

        public String getContactEmail() {
            return contactEmail;
        }

        public void setContactEmail(String contactEmail) {
            this.contactEmail = contactEmail;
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
    }
}
