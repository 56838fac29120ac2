/*
 * Carries three identifiers as plain strings, each with a getter and setter: a fare cache id, a
 * flight cache id and a product id.
 */
package com.cyromex.app.shop.entity.persion.request;

/**
 * 国际机票仓位查询请求
 */

public class InterFlightAllCabinsRequest {

    private String airFareCacheId;  //机票缓存ID

    /**
     * Held as a single String, not a List.
     */
    private String flightCacheId;   //航段缓存ID集合

    private String productId;   //公司ID

    public String getAirFareCacheId() {
        return airFareCacheId;
    }

    public void setAirFareCacheId(String airFareCacheId) {
        this.airFareCacheId = airFareCacheId;
    }

    public String getFlightCacheId() {
        return flightCacheId;
    }

    public void setFlightCacheId(String flightCacheId) {
        this.flightCacheId = flightCacheId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
