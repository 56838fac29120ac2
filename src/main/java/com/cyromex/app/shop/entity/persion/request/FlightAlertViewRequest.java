/*
 * Request with one order id and a list of ids, where the setter keeps the caller's list itself
 * rather than a copy.
 */
package com.cyromex.app.shop.entity.persion.request;

import java.util.List;

/**
 * 下单确认弹窗信息查询请求：订单id和所选乘机人id。
 */
public class FlightAlertViewRequest {

    private String orderId;
    private List<String> psgIdList;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPsgIdList(List<String> psgIdList) {
        this.psgIdList = psgIdList;
    }
}
