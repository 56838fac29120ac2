/*
 * Carries counts of journeys in each processing stage (planning, waiting for approval, approving,
 * waiting for a ticket and ticketed), each set and read through plain accessors.
 */
package com.cyromex.app.shop.entity.company;

import com.cyromex.app.lib.entity.BaseBean;

public class CJourneysCount extends BaseBean {

    /**
     * Every count is a boxed Integer, so a stage the data never set reads as null, not 0, and
     * unboxing it directly throws a NullPointerException.
     */
    private Integer planning;   // 机票、火车票、用车 为飞机订单数，酒店为行程内包含酒店的订单
    private Integer waitForapprove;   // 机票、火车票、用车 为飞机订单数，酒店为行程内包含酒店的订单
    private Integer waitForTicket;   // 机票、火车票、用车 为飞机订单数，酒店为行程内包含酒店的订单
    private Integer ticketed;   // 机票、火车票、用车 为飞机订单数，酒店为行程内包含酒店的订单
    /**
     * Kept as a separate count beside waitForapprove; the class does not sum or relate the two.
     */
    private Integer approving;

    public Integer getPlanning() {
        return planning;
    }

    public void setPlanning(Integer planning) {
        this.planning = planning;
    }

    public Integer getWaitForapprove() {
        return waitForapprove;
    }

    public void setWaitForapprove(Integer waitForapprove) {
        this.waitForapprove = waitForapprove;
    }

    public Integer getWaitForTicket() {
        return waitForTicket;
    }

    public void setWaitForTicket(Integer waitForTicket) {
        this.waitForTicket = waitForTicket;
    }

    public Integer getTicketed() {
        return ticketed;
    }

    public void setTicketed(Integer ticketed) {
        this.ticketed = ticketed;
    }

    public Integer getApproving() {
        return approving;
    }

    public void setApproving(Integer approving) {
        this.approving = approving;
    }
}
