/*
 * Holds two lists of hotel cities, the full list and a hot-city list, both readable through
 * getters only.
 */
package com.cyromex.app.shop.entity.persion.response;

import com.cyromex.app.shop.entity.hotel.HotelCity;

import java.util.List;

public class GeneralHotelCityResponse {
    private List<HotelCity> cities;
    private List<HotelCity> hotCities;


    public List<HotelCity> getCities() {
        return cities;
    }

    public List<HotelCity> getHotCities() {
        return hotCities;
    }
}
