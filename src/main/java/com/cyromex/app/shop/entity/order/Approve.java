/*
 * One approval entry holding its number, its status code and the orders it covers, all read-only
 * here.
 */
package com.cyromex.app.shop.entity.order;

import java.util.List;

/**
 * 审批列表中的一条审批单，状态码见 ApvEnum。
 */
public class Approve {

    private String approveNo;
    private String status;
    /**
     * May be null when no orders are attached; no empty-list default is supplied.
     */
    private List<ApproveOrderInfo> approveListOrderInfos;

    public String getApproveNo() {
        return approveNo;
    }

    public String getStatus() {
        return status;
    }

    public List<ApproveOrderInfo> getApproveListOrderInfos() {
        return approveListOrderInfos;
    }
}
