/*
 * Carries the inputs for a hotel guarantee amount request: a guarantee type, the night and room
 * counts, and the nightly rate as a double. Values are stored exactly as passed, with no checks on
 * zero or negative counts.
 */
package com.cyromex.app.shop.entity.hotel;

/**酒店获取担保金额
 */

public class GuaranteeAmountRequest {
    //担保类型
    private String guaranteeType;
    //间夜数
    private int nightCount;
    //价格
    private double rate;
    //房间数
    private int roomCount;

    public String getGuaranteeType() {
        return guaranteeType;
    }

    public void setGuaranteeType(String guaranteeType) {
        this.guaranteeType = guaranteeType;
    }

    public int getNightCount() {
        return nightCount;
    }

    public void setNightCount(int nightCount) {
        this.nightCount = nightCount;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public int getRoomCount() {
        return roomCount;
    }

    public void setRoomCount(int roomCount) {
        this.roomCount = roomCount;
    }
}
