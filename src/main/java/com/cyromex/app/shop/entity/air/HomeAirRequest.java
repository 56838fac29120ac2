/*
 * Request carrying an order number, a list of air query entries and a flag for booking on someone
 * else's behalf. All three are plain mutable values with no checks.
 */
package com.cyromex.app.shop.entity.air;

import java.util.ArrayList;

public class HomeAirRequest {

    private String orderNo;

    private ArrayList<AirQueryBean> airQueryBeanList;

    /**
     * The field is public, so it can be read or written directly as well as through the accessors
     * below. Those accessors expose it as the bean property choiceTicketForOther.
     */
    public boolean isChoiceTicketForOther;

    public boolean isChoiceTicketForOther() {
        return isChoiceTicketForOther;
    }

    public void setChoiceTicketForOther(boolean choiceTicketForOther) {
        isChoiceTicketForOther = choiceTicketForOther;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public ArrayList<AirQueryBean> getAirQueryBeanList() {
        return airQueryBeanList;
    }

    public void setAirQueryBeanList(ArrayList<AirQueryBean> airQueryBeanList) {
        this.airQueryBeanList = airQueryBeanList;
    }

}
