/*
 * Read-only result holding a list of order ids and a status string, both null until something
 * fills them.
 */
package com.cyromex.app.shop.entity.persion.response;

import java.util.List;

/**
 * 个人机票下单结果：生成的订单号列表；payStatus "1" 表示无需支付、等待确认。
 */
public class AirCreateOrderResponse {

    private List<String> orderIds;
    private String payStatus;

    public List<String> getOrderIds() {
        return orderIds;
    }

    public String getPayStatus() {
        return payStatus;
    }
}
