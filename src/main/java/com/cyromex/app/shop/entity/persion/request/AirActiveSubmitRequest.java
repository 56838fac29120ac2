/*
 * A plain holder for the product id, the two take-off dates, the trip type and the flight type,
 * all kept as unparsed strings. The setters do no validation, so any format checks must happen
 * before these values are set.
 */
package com.cyromex.app.shop.entity.persion.request;

public class AirActiveSubmitRequest {
    private String productId;
    private String rTakeOffDate;
    private String takeOffDate;
    private String tripType;
    private String flightType;

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setrTakeOffDate(String rTakeOffDate) {
        this.rTakeOffDate = rTakeOffDate;
    }

    public void setTakeOffDate(String takeOffDate) {
        this.takeOffDate = takeOffDate;
    }

    public void setTripType(String tripType) {
        this.tripType = tripType;
    }

    public String getProductId() {
        return productId;
    }

    public String getrTakeOffDate() {
        return rTakeOffDate;
    }

    public String getTakeOffDate() {
        return takeOffDate;
    }

    public String getTripType() {
        return tripType;
    }

    public String getFlightType() {
        return flightType;
    }

    public void setFlightType(String flightType) {
        this.flightType = flightType;
    }
}
