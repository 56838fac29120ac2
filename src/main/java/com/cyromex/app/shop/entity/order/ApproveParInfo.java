/*
 * Mutable holder for one approver's level, id and name, with a getter and a setter for each.
 */
package com.cyromex.app.shop.entity.order;

/**
 * 审批人：审批级别、审批人id和姓名。
 */
public class ApproveParInfo {

    /**
     * Defaults to 0 when never set.
     */
    private int approveLevel;
    private String parId;
    private String parName;

    public int getApproveLevel() {
        return approveLevel;
    }

    public void setApproveLevel(int approveLevel) {
        this.approveLevel = approveLevel;
    }

    public String getParId() {
        return parId;
    }

    public void setParId(String parId) {
        this.parId = parId;
    }

    public String getParName() {
        return parName;
    }

    public void setParName(String parName) {
        this.parName = parName;
    }
}
