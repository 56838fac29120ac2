/*
 * Read-only trip information attached to an order: start and end times, address, target and
 * reason, all strings with no format enforced here.
 */
package com.cyromex.app.shop.entity.order;

/**
 * 订单的出差信息：出差起止时间、地址、目的和事由。
 */
public class OrderTravel {

    private String startTime;
    private String endTime;
    private String address;
    private String target;
    private String reason;

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getAddress() {
        return address;
    }

    public String getTarget() {
        return target;
    }

    public String getReason() {
        return reason;
    }
}
