/*
 * Represents a refund or change application. Type and status are readable for display and writable
 * for submission, while the label and handling time are read-only here.
 */
package com.cyromex.app.shop.entity.order;

/**
 * 退改申请记录。也用作提交退单/退票/改签申请的请求体。
 * type: "0" 退单, "1" 退票(酒店为退房), 其他为改签; status: "0" 申请, "1" 已处理, 其他为驳回。
 */
public class ApplyRecord {

    /**
     * A primitive int, so it reads as 0 when never set.
     */
    private int orderId;
    private String orderType;
    private String type;
    /**
     * As with type, any code other than "0" or "1" falls into the rejected case described above,
     * so a new status code needs matching handling wherever the status is checked.
     */
    private String status;
    private String statusCH;
    private String handleTime;   // yyyy-MM-dd HH:mm

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusCH() {
        return statusCH;
    }

    public String getHandleTime() {
        return handleTime;
    }
}
