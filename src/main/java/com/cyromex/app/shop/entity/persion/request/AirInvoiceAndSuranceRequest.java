/*
 * A write-only request that holds six string values: order type, product id, the inter-query flag
 * and the cabin and flight cache ids. Unlike AirCommitOrderRequest, orderType and isInterQuery are
 * kept as Strings here.
 */
package com.cyromex.app.shop.entity.persion.request;

public class AirInvoiceAndSuranceRequest {
    private String orderType;
    private String productId;
    private String isInterQuery;
    private String cabinCacheId;
    private String cabinCode;
    private String flightCacheId;
    /**
     * The setters only assign, with no checks; unset fields stay null.
     */
    public void setCabinCacheId(String cabinCacheId) {
        this.cabinCacheId = cabinCacheId;
    }

    public void setCabinCode(String cabinCode) {
        this.cabinCode = cabinCode;
    }

    public void setFlightCacheId(String flightCacheId) {
        this.flightCacheId = flightCacheId;
    }

    public void setIsInterQuery(String isInterQuery) {
        this.isInterQuery = isInterQuery;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
