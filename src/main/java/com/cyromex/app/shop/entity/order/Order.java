/*
 * Read-only summary of one order for the order list: type and state codes, title and detail text,
 * passenger names, times and amount.
 */
package com.cyromex.app.shop.entity.order;

/**
 * 订单列表中的一条订单摘要。orderType 见 OrderTypeEnum，orderState 见 OrderStateEnum；
 * createTime、takeOffTimeLong、arriveTimeLong 为毫秒时间戳。
 */
public class Order {

    private String orderNo;
    private String orderType;
    private String orderState;
    private String orderTitle;
    private String orderDetail;
    private String orderPsgNames;
    /**
     * A primitive long, so a missing value reads as 0; takeOffTimeLong and arriveTimeLong behave
     * the same way.
     */
    private long createTime;
    private String takeOffTime;
    private String arriveTime;
    private long takeOffTimeLong;
    private long arriveTimeLong;
    /**
     * Unlike in ApproveOrderInfo, the amount here is a String, so it is shown as given rather than
     * used in calculations.
     */
    private String amount;

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getOrderState() {
        return orderState;
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    public String getOrderDetail() {
        return orderDetail;
    }

    public String getOrderPsgNames() {
        return orderPsgNames;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getTakeOffTime() {
        return takeOffTime;
    }

    public String getArriveTime() {
        return arriveTime;
    }

    public long getTakeOffTimeLong() {
        return takeOffTimeLong;
    }

    public long getArriveTimeLong() {
        return arriveTimeLong;
    }

    public String getAmount() {
        return amount;
    }
}
