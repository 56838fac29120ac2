/*
 * Query body of nine string fields that are mostly set-only. Only takeOffDate and flightCacheId
 * can be read back, so a caller can inspect the chosen date and whether a cache id is present
 * before sending. Dates, codes and ids are all kept as strings, and no field is validated or
 * defaulted, so unset fields stay null.
 */
package com.cyromex.app.shop.entity.persion.request;

/**
 * 特惠/优惠机票航班查询请求。type "0" 国内、"1" 国际；tripOption 为行程段("0" 单程、"1" 去程、"2" 返程)。
 * 有 flightCacheId 时查询返程航班。日期格式 yyyy-MM-dd。
 */
public class AirInfoListRequest {

    private String productId;
    private String type;
    private String tripOption;
    private String takeOffDate;
    private String departureDate;
    private String destinationDate;
    /**
     * Null until setFlightCacheId is called, which lets getFlightCacheId distinguish "none set"
     * from a value.
     */
    private String flightCacheId;
    private String interCacheId;
    /**
     * Held as a single string; the class does no splitting or joining of its content.
     */
    private String goFlightNos;

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTripOption(String tripOption) {
        this.tripOption = tripOption;
    }

    public String getTakeOffDate() {
        return takeOffDate;
    }

    public void setTakeOffDate(String takeOffDate) {
        this.takeOffDate = takeOffDate;
    }

    public void setDepartureDate(String departureDate) {
        this.departureDate = departureDate;
    }

    public void setDestinationDate(String destinationDate) {
        this.destinationDate = destinationDate;
    }

    public String getFlightCacheId() {
        return flightCacheId;
    }

    public void setFlightCacheId(String flightCacheId) {
        this.flightCacheId = flightCacheId;
    }

    public void setInterCacheId(String interCacheId) {
        this.interCacheId = interCacheId;
    }

    public void setGoFlightNos(String goFlightNos) {
        this.goFlightNos = goFlightNos;
    }
}
