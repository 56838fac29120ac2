/*
 * Read-only wrapper around one list of hotel entries, which getResult returns and which stays null
 * until filled.
 */
package com.cyromex.app.shop.entity.persion.response;

import com.cyromex.app.shop.entity.persion.hotel.PHotel;

import java.util.List;

/**
 * 特惠酒店列表结果。
 */
public class SpecialHotelListResponse {

    private List<PHotel> result;

    public List<PHotel> getResult() {
        return result;
    }
}
