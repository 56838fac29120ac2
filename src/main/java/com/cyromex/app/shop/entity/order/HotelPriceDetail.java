/*
 * Holds one dated price line for a hotel stay: a date, a per-person rate and a pass flag, each set
 * and read without checks.
 */
package com.cyromex.app.shop.entity.order;

public class HotelPriceDetail {
    /**
     * The date is a long, so a line whose date was never set reads 0.
     */
    private long date;//入住时间
    private double memberRate;//人均价格
    /**
     * This is a primitive boolean, so it reads false until setStatus(true) is called.
     */
    private boolean status;//是否复核或审批通过

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public double getMemberRate() {
        return memberRate;
    }

    public void setMemberRate(double memberRate) {
        this.memberRate = memberRate;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
