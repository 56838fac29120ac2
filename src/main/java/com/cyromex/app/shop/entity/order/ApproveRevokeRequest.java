/*
 * Carries the ApproveOrderInfo entries named by a revoke request. These are the same entry type
 * that ApproveGroupInfo holds in approveOrderInfos.
 */
package com.cyromex.app.shop.entity.order;

import java.util.List;

public class ApproveRevokeRequest {
    private List<ApproveOrderInfo> orderApproveInfos;

    public List<ApproveOrderInfo> getOrderApproveInfos() {
        return orderApproveInfos;
    }

    public void setOrderApproveInfos(List<ApproveOrderInfo> orderApproveInfos) {
        this.orderApproveInfos = orderApproveInfos;
    }
}
