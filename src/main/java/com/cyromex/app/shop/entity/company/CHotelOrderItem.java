/*
 * Carries one hotel sub-order as read-only data: its order state, its booking state and the guests
 * staying, with getters only.
 */
package com.cyromex.app.shop.entity.company;

import com.cyromex.app.lib.entity.BaseBean;

import java.util.List;

/**
 * 酒店子订单。
 */
public class CHotelOrderItem extends BaseBean {

    /** 订单状态，"1" 或为空时显示 */
    private String hotelOrderState;
    /** 预订状态（HotelOrderTypeEnum） */
    private String hotelBookState;
    /** 入住人 */
    private List<CPassengerBean> passengers;

    public String getHotelOrderState() {
        return hotelOrderState;
    }

    public String getHotelBookState() {
        return hotelBookState;
    }

    /**
     * Returns the stored list itself, or null when it was never filled; no empty list is
     * substituted.
     */
    public List<CPassengerBean> getPassengers() {
        return passengers;
    }
}
