/*
 * Holds the id, number and status of a created tour order, all as Strings, read through getters
 * only.
 */
package com.cyromex.app.shop.entity.persion.response;

public class TourOrderCreateResponse {
    private String orderId;
    private String orderNo;
    private String orderStatus;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderStatus() {
        return orderStatus;
    }
}
