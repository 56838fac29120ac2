/*
 * Holds the result of an order step: the CFlight list, an order status string, order ids, an
 * international flag, the current step index, the choose-for-others flag and the business type.
 * isOrdeSuccess reads the status string as success or failure; every other member is a plain
 * getter or setter.
 */
package com.cyromex.app.shop.entity.air;

import com.cyromex.app.shop.constant.AirBussinessTypeEnum;

import java.util.ArrayList;
import java.util.List;

public class AirPartOrder {

    private List<CFlight> flights;
    private String orderStatus;
    /**
     * Declared as ArrayList, not List, so setOrderIds accepts only that concrete type and
     * getOrderIds returns it.
     */
    private ArrayList<String> orderIds;
    private boolean inter;
    private int curIndex;
    private boolean isChoiceTicketForOther;
    private AirBussinessTypeEnum airBussinessTypeEnum;

    public AirBussinessTypeEnum getAirBussinessTypeEnum() {
        return airBussinessTypeEnum;
    }

    public void setAirBussinessTypeEnum(AirBussinessTypeEnum airBussinessTypeEnum) {
        this.airBussinessTypeEnum = airBussinessTypeEnum;
    }

    public int getCurIndex() {
        return curIndex;
    }

    public void setCurIndex(int curIndex) {
        this.curIndex = curIndex;
    }

    public List<CFlight> getFlights() {
        return flights;
    }

    public void setFlights(List<CFlight> flights) {
        this.flights = flights;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    /**
     * Only the exact status "1" counts as success; null or any other string returns false.
     */
    public boolean isOrdeSuccess(){
        return "1".equals(orderStatus);
    }

    public ArrayList<String> getOrderIds() {
        return orderIds;
    }

    public void setOrderIds(ArrayList<String> orderIds) {
        this.orderIds = orderIds;
    }

    public boolean isInter() {
        return inter;
    }

    public void setInter(boolean inter) {
        this.inter = inter;
    }

    public boolean isChoiceTicketForOther() {
        return isChoiceTicketForOther;
    }

    public void setChoiceTicketForOther(boolean choiceTicketForOther) {
        isChoiceTicketForOther = choiceTicketForOther;
    }
}
