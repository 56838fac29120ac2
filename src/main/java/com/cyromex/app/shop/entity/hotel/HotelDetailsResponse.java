/*
 * Pairs the details of a single hotel with the list of its room entries, as returned for a hotel
 * detail query.
 */
package com.cyromex.app.shop.entity.hotel;

import java.util.List;

/**
 * 酒店详情列表RS
 */

public class HotelDetailsResponse {
    //酒店详情
    private HotelNew hotelDetailInfo;

    //房间信息集合
    private List<HotelRoomNew> hotelRoomInfoList;

    public HotelNew getHotelDetailInfo() {
        return hotelDetailInfo;
    }

    public void setHotelDetailInfo(HotelNew hotelDetailInfo) {
        this.hotelDetailInfo = hotelDetailInfo;
    }

    public List<HotelRoomNew> getHotelRoomInfoList() {
        return hotelRoomInfoList;
    }

    public void setHotelRoomInfoList(List<HotelRoomNew> hotelRoomInfoList) {
        this.hotelRoomInfoList = hotelRoomInfoList;
    }


}
