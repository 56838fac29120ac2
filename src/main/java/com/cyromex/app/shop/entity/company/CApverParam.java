/*
 * A parameter bean for an approval action. It carries the order number, the current approval
 * level, a description and comment, and the next approver's id. It also holds approver choices
 * made at booking time: the current approver, the first approver's id and name, the full array of
 * approver ids, and a purpose string. It does no checking between these fields, for example
 * between currentApvLevel and the length of apverIds.
 */
package com.cyromex.app.shop.entity.company;

import com.cyromex.app.lib.entity.BaseBean;

/**
 * 类描述： 点击审批-参数
 *
 */

public class CApverParam extends BaseBean {
    private String orderNo;
    /**
     * Declared as a boxed Integer, so it can be null when unset, unlike the int level in CApprove.
     */
    private Integer currentApvLevel;
    private String description;
    private String comment;
    /**
     * The single next approver for this action, kept apart from the booking-time apverIds array.
     */
    private String nextApverId;

    //预定时选择审批人信息
    private String currentApverId;
    /**
     * The first approver's id and name are set independently, and nothing keeps them in step with
     * apverIds.
     */
    private String firstApverId;
    private String firstApverName;
    /**
     * The getter and setter pass the same array reference, so changing the array after calling
     * setApverIds also changes what this bean holds.
     */
    private String[] apverIds;

    private String purpose;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }


    public String getNextApverId() {
        return nextApverId;
    }

    public void setNextApverId(String nextApverId) {
        this.nextApverId = nextApverId;
    }

    public Integer getCurrentApvLevel() {
        return currentApvLevel;
    }

    public void setCurrentApvLevel(Integer currentApvLevel) {
        this.currentApvLevel = currentApvLevel;
    }

    public String getCurrentApverId() {
        return currentApverId;
    }

    public void setCurrentApverId(String currentApverId) {
        this.currentApverId = currentApverId;
    }

    public String getFirstApverId() {
        return firstApverId;
    }

    public void setFirstApverId(String firstApverId) {
        this.firstApverId = firstApverId;
    }

    public String getFirstApverName() {
        return firstApverName;
    }

    public void setFirstApverName(String firstApverName) {
        this.firstApverName = firstApverName;
    }

    public String[] getApverIds() {
        return apverIds;
    }

    public void setApverIds(String[] apverIds) {
        this.apverIds = apverIds;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
