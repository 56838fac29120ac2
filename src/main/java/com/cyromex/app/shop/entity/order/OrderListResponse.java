/*
 * Wraps the list of order summaries; the list is null when it was never filled.
 */
package com.cyromex.app.shop.entity.order;

import java.util.List;

/**
 * 订单列表接口返回。
 */
public class OrderListResponse {

    private List<Order> orderInfos;

    public List<Order> getOrderInfos() {
        return orderInfos;
    }
}
