/*
 * Result of an on-sale air product query. It holds route airport names, single dates and date
 * ranges for departure and return, the fares and airline companies found, and three cache ids.
 * Every field is a String or a list with a plain getter and setter. The class does no conversion
 * or checking, so dates stay in whatever text form the caller sets.
 */
package com.cyromex.app.shop.entity.persion.response;

import com.cyromex.app.shop.entity.air.CAirfare;
import com.cyromex.app.shop.entity.air.CAirlineCompany;

import java.util.List;

public class OnSaleAirProductListResponse {
    private String arriveAirportName;
    private String takeOffAirportName;
    /**
     * returnDate and takeOffDate are single date strings, kept apart from the range fields below.
     */
    private String returnDate;
    private String takeOffDate;
    /**
     * The four range bounds are stored independently, and no order is enforced between a from
     * value and its matching to value.
     */
    private String departureDateFrom;
    private String departureDateFromTo;
    private String returnDateFrom;
    private String returnDateTo;
    /**
     * Both lists are stored as the references passed to the setters, so later changes made through
     * the caller's list show here too.
     */
    private List<CAirfare> airfares;
    private List<CAirlineCompany> companys;
    /**
     * cacheId, interCacheId and queryCacheId are three separate strings; setting one leaves the
     * others unchanged.
     */
    private String cacheId;
    private String interCacheId;

    public String getInterCacheId() {
        return interCacheId;
    }

    public void setInterCacheId(String interCacheId) {
        this.interCacheId = interCacheId;
    }

    public String getReturnDateFrom() {
        return returnDateFrom;
    }

    public void setReturnDateFrom(String returnDateFrom) {
        this.returnDateFrom = returnDateFrom;
    }

    public String getReturnDateTo() {
        return returnDateTo;
    }

    public void setReturnDateTo(String returnDateTo) {
        this.returnDateTo = returnDateTo;
    }

    public String getDepartureDateFromTo() {
        return departureDateFromTo;
    }

    public void setDepartureDateFromTo(String departureDateFromTo) {
        this.departureDateFromTo = departureDateFromTo;
    }

    public String getDepartureDateFrom() {
        return departureDateFrom;
    }

    public void setDepartureDateFrom(String departureDateFrom) {
        this.departureDateFrom = departureDateFrom;
    }

    public List<CAirfare> getAirfares() {
        return airfares;
    }

    public void setAirfares(List<CAirfare> airfares) {
        this.airfares = airfares;
    }

    public String getArriveAirportName() {
        return arriveAirportName;
    }

    public void setArriveAirportName(String arriveAirportName) {
        this.arriveAirportName = arriveAirportName;
    }

    public String getCacheId() {
        return cacheId;
    }

    public void setCacheId(String cacheId) {
        this.cacheId = cacheId;
    }

    public List<CAirlineCompany> getCompanys() {
        return companys;
    }

    public void setCompanys(List<CAirlineCompany> companys) {
        this.companys = companys;
    }

    public String getQueryCacheId() {
        return queryCacheId;
    }

    public void setQueryCacheId(String queryCacheId) {
        this.queryCacheId = queryCacheId;
    }

    /**
     * Declared after its accessors; field order has no effect in Java, so this behaves like every
     * other field.
     */
    private String queryCacheId;

    public String getReturnDate() {
        return returnDate;
    }

    public void setReturnDate(String returnDate) {
        this.returnDate = returnDate;
    }

    public String getTakeOffAirportName() {
        return takeOffAirportName;
    }

    public void setTakeOffAirportName(String takeOffAirportName) {
        this.takeOffAirportName = takeOffAirportName;
    }

    public String getTakeOffDate() {
        return takeOffDate;
    }

    public void setTakeOffDate(String takeOffDate) {
        this.takeOffDate = takeOffDate;
    }

}
