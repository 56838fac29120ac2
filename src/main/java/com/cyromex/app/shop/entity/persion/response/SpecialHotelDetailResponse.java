/*
 * Gathers the detail of a special hotel: the base HotelNew record, its room list and a list of
 * usable date entries. All three are read through getters only, and the date list is typed as
 * ArrayList rather than List.
 */
package com.cyromex.app.shop.entity.persion.response;

import com.cyromex.app.shop.entity.hotel.HotelNew;
import com.cyromex.app.shop.entity.persion.hotel.HotelUsableDateInfo;
import com.cyromex.app.shop.entity.persion.hotel.RoomInfo;

import java.util.ArrayList;
import java.util.List;

public class SpecialHotelDetailResponse {
    private HotelNew specialHotelBaseResponse;
    private List<RoomInfo> roomInfoList;
    private ArrayList<HotelUsableDateInfo> hotelUsableDateInfos;

    public ArrayList<HotelUsableDateInfo> getHotelUsableDateInfos() {
        return hotelUsableDateInfos;
    }

    public List<RoomInfo> getRoomInfoList() {
        return roomInfoList;
    }

    public HotelNew getSpecialHotelBaseResponse() {
        return specialHotelBaseResponse;
    }
}
