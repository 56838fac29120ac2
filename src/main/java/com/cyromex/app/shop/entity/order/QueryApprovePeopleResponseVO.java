/*
 * Response holder for an approver query, with groups found, orders that failed, a message and a
 * status. Plain accessors store and return the lists by reference.
 */
package com.cyromex.app.shop.entity.order;

import java.util.List;

public class QueryApprovePeopleResponseVO {
    private List<ApproveGroupInfo> approveGroupInfos;
    private List<ApproveOrderInfo> failOrderInfos;
    private String msg;
    private String status;

    public List<ApproveGroupInfo> getApproveGroupInfos() {
        return approveGroupInfos;
    }

    public void setApproveGroupInfos(List<ApproveGroupInfo> approveGroupInfos) {
        this.approveGroupInfos = approveGroupInfos;
    }

    public List<ApproveOrderInfo> getFailOrderInfos() {
        return failOrderInfos;
    }

    public void setFailOrderInfos(List<ApproveOrderInfo> failOrderInfos) {
        this.failOrderInfos = failOrderInfos;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Lists print through their own toString. msg and status are wrapped in single quotes, so a
     * null one shows as 'null', while a null list shows as null without quotes.
     */
    @Override
    public String toString() {
        return "QueryApprovePeopleResponseVO{" +
                "approveGroupInfos=" + approveGroupInfos +
                ", failOrderInfos=" + failOrderInfos +
                ", msg='" + msg + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
