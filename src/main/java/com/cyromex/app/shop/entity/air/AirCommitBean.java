/*
 * Identifies one chosen flight by cache ids for the flight, its cabin and a second cabin id named
 * rightCabinCacheId. It also records a policy-compliance value and a reason string. Every field is
 * a String with a plain getter and setter, and AirCheckInsuranceRequest sends a list of these
 * objects.
 */
package com.cyromex.app.shop.entity.air;

public class AirCommitBean {

    /**
     * Kept as a string; this class does not interpret its value.
     */
    private String accordPolicy;
    private String cabinCacheId;
    private String disPolicyReason;
    private String flightCacheId;
    private String rightCabinCacheId;


    public String getAccordPolicy() {
        return accordPolicy;
    }

    public void setAccordPolicy(String accordPolicy) {
        this.accordPolicy = accordPolicy;
    }

    public String getCabinCacheId() {
        return cabinCacheId;
    }

    public void setCabinCacheId(String cabinCacheId) {
        this.cabinCacheId = cabinCacheId;
    }

    public String getDisPolicyReason() {
        return disPolicyReason;
    }

    public void setDisPolicyReason(String disPolicyReason) {
        this.disPolicyReason = disPolicyReason;
    }

    public String getFlightCacheId() {
        return flightCacheId;
    }

    public void setFlightCacheId(String flightCacheId) {
        this.flightCacheId = flightCacheId;
    }

    public String getRightCabinCacheId() {
        return rightCabinCacheId;
    }

    public void setRightCabinCacheId(String rightCabinCacheId) {
        this.rightCabinCacheId = rightCabinCacheId;
    }
}
