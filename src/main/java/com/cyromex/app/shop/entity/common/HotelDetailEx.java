/*
 * Wraps a HotelDetail with a nowPay flag; nowPay is a boxed Boolean, so it is null until set, and
 * unboxing it then throws.
 */
package com.cyromex.app.shop.entity.common;

import com.cyromex.app.lib.entity.BaseBean;

public class HotelDetailEx extends BaseBean {
    private HotelDetail oHotel;

    private Boolean nowPay;

    public Boolean getNowPay() {
        return nowPay;
    }

    public void setNowPay(Boolean nowPay) {
        this.nowPay = nowPay;
    }

    public HotelDetail getoHotel() {
        return oHotel;
    }

    public void setoHotel(HotelDetail oHotel) {
        this.oHotel = oHotel;
    }
}
