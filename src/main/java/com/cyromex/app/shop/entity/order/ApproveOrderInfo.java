/*
 * Describes an order under approval. Only the id and type have setters, which matches the submit
 * case; every summary field is read-only. Times appear twice, as display strings and as
 * millisecond values, and the amount is a double.
 */
package com.cyromex.app.shop.entity.order;

/**
 * 审批涉及的订单：提交审批时只填 orderId 和 orderType，审批列表返回时带订单摘要。
 * createTime、takeOffTimeLong、arriveTimeLong 为毫秒时间戳。
 */
public class ApproveOrderInfo {

    /**
     * Unlike Order, the id and type here can be set, because the caller fills them when
     * submitting.
     */
    private String orderId;
    private String orderType;
    private String orderNo;
    private String orderTitle;
    private String orderDetail;
    private String psgName;
    /**
     * A primitive long, so an unset value is 0, which as a millisecond timestamp is the 1970
     * epoch. Check for 0 before formatting; takeOffTimeLong and arriveTimeLong behave the same
     * way.
     */
    private long createTime;
    private String takeOffTime;
    private String arriveTime;
    private long takeOffTimeLong;
    private long arriveTimeLong;
    /**
     * A double, so summing many amounts can pick up rounding error; round or format before
     * display.
     */
    private double amount;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    public String getOrderDetail() {
        return orderDetail;
    }

    public String getPsgName() {
        return psgName;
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

    public double getAmount() {
        return amount;
    }
}
