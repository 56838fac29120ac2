/*
 * A form bean gathered before an air order is submitted. It holds the flight list, passengers,
 * contact (linkman) details, travel-application fields, an insurance cache id, a comment and a
 * contrary-policy description. It is mostly write-only: only contraryPolicyDesc, passangers and
 * travelReason have getters. The other fields can be set but not read back through this class's
 * methods.
 */
package com.cyromex.app.shop.entity.company;

import com.cyromex.app.shop.entity.air.AirCommitBean;
import com.cyromex.app.shop.entity.common.InsuranceTraveler;

import java.util.List;

/**
 * 类描述：订单前提交的信息
 *
 */

public class CFlightOrderCommitForm {
    /**
     * Each AirCommitBean is one flight entry, kept in the order the caller supplies.
     */
    private List<AirCommitBean> flights;
    private String hasTravelApply;
    /**
     * An id string kept as given; nothing here validates it against the passengers.
     */
    private String insuranceCacheId;
    private String linkmanEmail;
    private String linkmanMobile;
    private String linkmanName;
    private String linkmanParId;
    private String orderNo;
    private String orderSource;
    /**
     * Holds InsuranceTraveler objects. The field name is used as it stands in both of its
     * accessors.
     */
    private List<InsuranceTraveler> passangers;
    private String travelApplyId;
    private String travelDest;
    private String travelPurpose;
    private String travelReason;
    private String travelRetTime;
    private String travelTime;
    private String comment;
    /**
     * Free text carried with the order; unlike most fields here, it can be both set and read back.
     */
    private String contraryPolicyDesc;

    public String getContraryPolicyDesc() {
        return contraryPolicyDesc;
    }

    public void setContraryPolicyDesc(String contraryPolicyDesc) {
        this.contraryPolicyDesc = contraryPolicyDesc;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setFlights(List<AirCommitBean> flights) {
        this.flights = flights;
    }

    public void setHasTravelApply(String hasTravelApply) {
        this.hasTravelApply = hasTravelApply;
    }

    public void setInsuranceCacheId(String insuranceCacheId) {
        this.insuranceCacheId = insuranceCacheId;
    }

    public void setLinkmanEmail(String linkmanEmail) {
        this.linkmanEmail = linkmanEmail;
    }

    public void setLinkmanMobile(String linkmanMobile) {
        this.linkmanMobile = linkmanMobile;
    }

    public void setLinkmanName(String linkmanName) {
        this.linkmanName = linkmanName;
    }

    public void setLinkmanParId(String linkmanParId) {
        this.linkmanParId = linkmanParId;
    }

    public void setOrderSource(String orderSource) {
        this.orderSource = orderSource;
    }

    public void setPassangers(List<InsuranceTraveler> passangers) {
        this.passangers = passangers;
    }

    /**
     * Returns the stored list itself, so callers that change it also change the form's content.
     */
    public List<InsuranceTraveler> getPassangers() {
        return passangers;
    }

    public void setTravelApplyId(String travelApplyId) {
        this.travelApplyId = travelApplyId;
    }

    public void setTravelDest(String travelDest) {
        this.travelDest = travelDest;
    }

    public void setTravelPurpose(String travelPurpose) {
        this.travelPurpose = travelPurpose;
    }

    public void setTravelReason(String travelReason) {
        this.travelReason = travelReason;
    }

    /**
     * One of the three fields that can be read back. The other travel-application fields have
     * setters only.
     */
    public String getTravelReason() {
        return travelReason;
    }

    public void setTravelRetTime(String travelRetTime) {
        this.travelRetTime = travelRetTime;
    }

    public void setTravelTime(String travelTime) {
        this.travelTime = travelTime;
    }
}
