/*
 * Holds flight search criteria: departure and arrival airport codes, a numeric type, dates, a
 * policy filter flag, traveller uids and a corp code. Everything except lowestPrice can only be
 * set, not read back.
 */
package com.cyromex.app.shop.entity.persion.request;

import java.util.List;

public class GeneralAirRequest {
    private String takeOffAirportCode;
    private String arriveAirportCode;
    /**
     * An Integer, so it stays null when setType is not called.
     */
    private Integer type;
    private String preArrTime;
    /**
     * Dates are stored as given, with no parsing or ordering check between departure and return.
     */
    private String departureDate;
    private String returnDate;
    private String needFilterPolicy;
    private List<String> travellerUids;
    private String corpCode;

    public void setArriveAirportCode(String arriveAirportCode) {
        this.arriveAirportCode = arriveAirportCode;
    }

    public void setCorpCode(String corpCode) {
        this.corpCode = corpCode;
    }

    public void setDepartureDate(String departureDate) {
        this.departureDate = departureDate;
    }

    public void setNeedFilterPolicy(String needFilterPolicy) {
        this.needFilterPolicy = needFilterPolicy;
    }

    public void setPreArrTime(String preArrTime) {
        this.preArrTime = preArrTime;
    }

    public void setReturnDate(String returnDate) {
        this.returnDate = returnDate;
    }

    public void setTakeOffAirportCode(String takeOffAirportCode) {
        this.takeOffAirportCode = takeOffAirportCode;
    }

    /**
     * Stores the caller's list reference rather than a copy.
     */
    public void setTravellerUids(List<String> travellerUids) {
        this.travellerUids = travellerUids;
    }

    public void setType(Integer type) {
        this.type = type;
    }


    /**
     * Declared apart from the other fields and, unlike them, has both a getter and a setter; the
     * price is kept as a String.
     */
    private String  lowestPrice;

    public String getLowestPrice() {
        return lowestPrice;
    }

    public void setLowestPrice(String lowestPrice) {
        this.lowestPrice = lowestPrice;
    }
}
