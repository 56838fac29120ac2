/*
 * Bundles a hotel order submission: a type string, the hotel's base info, an OrderExpense holding
 * invoice details, the guest list, a confirmation flag and a second type string. Each field has a
 * plain getter and setter.
 */
package com.cyromex.app.shop.entity.persion.request;

import com.cyromex.app.shop.entity.persion.hotel.HotelBaseInfo;
import com.cyromex.app.shop.entity.persion.hotel.HotelPassengerInfos;
import com.cyromex.app.shop.entity.persion.order.OrderExpense;

import java.util.List;

public class SubmitHotelOrderRequest {
    private String type;
    private HotelBaseInfo hotelBaseInfo;//酒店基本信息
    /**
     * Uses the same OrderExpense type that the air and visa requests hold under the name expense.
     */
    private OrderExpense hotelExpenseVO;
    /**
     * The setter stores the caller's list, and the getter returns it uncopied.
     */
    private List<HotelPassengerInfos> hotelPassengerInfos;
    /**
     * An Integer, so it stays null unless setNeedConfirm is called.
     */
    private Integer needConfirm;//是否需要确认单
    private String elongType;

    public String getElongType() {
        return elongType;
    }

    public void setElongType(String elongType) {
        this.elongType = elongType;
    }

    public HotelBaseInfo getHotelBaseInfo() {
        return hotelBaseInfo;
    }

    public void setHotelBaseInfo(HotelBaseInfo hotelBaseInfo) {
        this.hotelBaseInfo = hotelBaseInfo;
    }

    public OrderExpense getHotelExpenseVO() {
        return hotelExpenseVO;
    }

    public void setHotelExpenseVO(OrderExpense hotelExpenseVO) {
        this.hotelExpenseVO = hotelExpenseVO;
    }

    public List<HotelPassengerInfos> getHotelPassengerInfos() {
        return hotelPassengerInfos;
    }

    public void setHotelPassengerInfos(List<HotelPassengerInfos> hotelPassengerInfos) {
        this.hotelPassengerInfos = hotelPassengerInfos;
    }

    public Integer getNeedConfirm() {
        return needConfirm;
    }

    public void setNeedConfirm(Integer needConfirm) {
        this.needConfirm = needConfirm;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
