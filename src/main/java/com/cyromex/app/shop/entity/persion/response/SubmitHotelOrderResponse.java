/*
 * Read-only result with an order number and an order status, both strings, so a status check
 * compares text, for example "2".equals(status).
 */
package com.cyromex.app.shop.entity.persion.response;

/**
 * 个人酒店下单结果。orderStatus "2" 需要支付，"3" 为现付。
 */
public class SubmitHotelOrderResponse {

    private String orderNo;
    private String orderStatus;

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderStatus() {
        return orderStatus;
    }
}
