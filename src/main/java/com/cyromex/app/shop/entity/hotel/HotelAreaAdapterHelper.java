/*
 * Groups a named list of HotelArea entries so a list view can show one section per group. Both the
 * group name and its area list are set and read through plain accessors.
 */
package com.cyromex.app.shop.entity.hotel;

import com.cyromex.app.lib.entity.BaseBean;

import java.util.List;

/**
 * 区域选择列表的一组（行政区、地标或商圈）：组名与其中的区域。
 */
public class HotelAreaAdapterHelper extends BaseBean {

    private String name;
    /**
     * Stays null until setHotelAreas is called, so check it before iterating.
     */
    private List<HotelArea> hotelAreas;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<HotelArea> getHotelAreas() {
        return hotelAreas;
    }

    public void setHotelAreas(List<HotelArea> hotelAreas) {
        this.hotelAreas = hotelAreas;
    }
}
