/*
 * One node in a tree of cost centers. Each node has a name and an id, a list of child nodes and
 * the approvers attached to it. Walking the tree means following childNodes down recursively.
 */
package com.cyromex.app.shop.entity.company;

import java.util.List;

/**
 * 类描述：成本中心和审批人
 *
 */
public class CCostCenter {
    //成本中心名称
    private String costCenterName;
    //成本中心id
    private String costCenterId;
    //当前成本中心下的孩子成本
    private List<CCostCenter> childNodes;
    //成本中心下的审批人
    private List<CApproval> approvals;

    public String getCostCenterName() {
        return costCenterName;
    }

    public void setCostCenterName(String costCenterName) {
        this.costCenterName = costCenterName;
    }

    public String getCostCenterId() {
        return costCenterId;
    }

    public void setCostCenterId(String costCenterId) {
        this.costCenterId = costCenterId;
    }

    /**
     * Declared to return Object even though it returns the stored List, so a caller must cast to
     * List<CCostCenter> to walk the children.
     */
    public Object getChildNodes() {
        return childNodes;
    }

    public void setChildNodes(List<CCostCenter> childNodes) {
        this.childNodes = childNodes;
    }

    public List<CApproval> getApprovals() {
        return approvals;
    }

    public void setApprovals(List<CApproval> approvals) {
        this.approvals = approvals;
    }

    /**
     * Calls toString on childNodes, which prints each child in turn, so one call renders the whole
     * subtree below this node.
     */
    @Override
    public String toString() {
        return "CoCostCenter{" +
                "costCenterName='" + costCenterName + '\'' +
                ", costCenterId='" + costCenterId + '\'' +
                ", childNodes=" + childNodes +
                ", approvals=" + approvals +
                '}';
    }
}
