/*
 * Assembles one corporate hotel booking from three parts: per-guest stay details, the supplier
 * booking data, and the company's own trip data. The caller also sets the city and the order
 * source. getHotelBaseInfo is the only method with logic. When no base info was set, it builds a
 * fresh one from the booking data's total price, so readers of the total do not need to check
 * which part carried it.
 */
package com.cyromex.app.shop.entity.hotel;

import com.cyromex.app.lib.entity.BaseBean;
import com.cyromex.app.shop.entity.persion.hotel.HotelBaseInfo;

import java.util.List;

/**
 * 企业酒店下单：入住明细、艺龙数据（担保信用卡）与自有数据（出差、联系人、差标）。
 */
public class HotelOrderSubmit extends BaseBean {

    /** 订单来源，3 为 App */
    private int orderSource;
    private String cityId;
    private String cityName;
    private List<HotelSubmitCustomerDetail> submitDetailVOList;
    private HotelSubmitElongData submitElongData;
    private HotelSubmitOwnData submitOwnData;
    /** 订单基本信息（含总价） */
    private HotelBaseInfo hotelBaseInfo;

    public void setOrderSource(int orderSource) {
        this.orderSource = orderSource;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public List<HotelSubmitCustomerDetail> getSubmitDetailVOList() {
        return submitDetailVOList;
    }

    public void setSubmitDetailVOList(List<HotelSubmitCustomerDetail> submitDetailVOList) {
        this.submitDetailVOList = submitDetailVOList;
    }

    public HotelSubmitElongData getSubmitElongData() {
        return submitElongData;
    }

    public void setSubmitElongData(HotelSubmitElongData submitElongData) {
        this.submitElongData = submitElongData;
    }

    public HotelSubmitOwnData getSubmitOwnData() {
        return submitOwnData;
    }

    public void setSubmitOwnData(HotelSubmitOwnData submitOwnData) {
        this.submitOwnData = submitOwnData;
    }

    /**
     * The order's base information. When none was sent, one carrying the total price of the elong
     * data is returned, so the total can always be read from here.
     */
    public HotelBaseInfo getHotelBaseInfo() {
        // The fallback is created on each call and never stored in the field. Edits made to it are
        // therefore not kept, and two calls return two different objects.
        if (hotelBaseInfo == null) {
            HotelBaseInfo info = new HotelBaseInfo();
            // When the booking data is also missing, the returned object keeps its default total
            // price.
            if (submitElongData != null) {
                info.setTotalPrice(submitElongData.getTotalPrice());
            }
            return info;
        }
        return hotelBaseInfo;
    }
}
