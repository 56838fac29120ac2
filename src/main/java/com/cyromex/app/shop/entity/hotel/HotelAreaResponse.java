/*
 * Holds the location and brand data for a hotel area filter, returned as a response. The data
 * covers business areas, districts and landmarks as flat HotelArea lists, and metro and transport
 * hubs as lists of maps. Alongside these it keeps view state, namely the currently expanded title
 * and a layout type that defaults to 1.
 */
package com.cyromex.app.shop.entity.hotel;

import java.util.List;
import java.util.Map;

/**酒店地标信息
 *
 */

public class HotelAreaResponse {
    /**
     * Each key must be an integer string, because GeoOptionInfo.setData parses the key for its
     * name and id and turns the value list into GeoInfo rows. A non-numeric key makes that call
     * throw NumberFormatException.
     */
    private Map<String, List<HotelBrand>> cityBrandInfos;
    /**
     * This field has a getter but no setter in this class, so none of the shown methods assign it,
     * and it reads as null unless it is filled some other way.
     */
    private List<GeoTitleInfo> geoTitleInfoList;
    /**
     * 商圈
     */
    private List<HotelArea> commerical;

    /**
     * 区域
     */
    private List<HotelArea> district;

    /**
     * 地标
     */
    private List<HotelArea> landmark;

    /**
     * 差标限制
     */
    private int travelpolicyLimit;

    /**
     * 地铁线路及站信息
     */
    private List<Map<String, List<HotelArea>>> subTrain;

    /**
     * 交通站点信息
     */
    private List<Map<String, List<HotelArea>>> trafficCenter;

    /**
     * 当前展开的标题
     */
    private String curTitle;
    /**
     * 布局类型，默认为1
     */
    private int layoutType = 1;

    public Map<String, List<HotelBrand>> getCityBrandInfos() {
        return cityBrandInfos;
    }

    public void setCityBrandInfos(Map<String, List<HotelBrand>> cityBrandInfos) {
        this.cityBrandInfos = cityBrandInfos;
    }

    public List<GeoTitleInfo> getGeoTitleInfoList() {
        return geoTitleInfoList;
    }

    public List<HotelArea> getCommerical() {
        return commerical;
    }

    public void setCommerical(List<HotelArea> commerical) {
        this.commerical = commerical;
    }

    public List<HotelArea> getDistrict() {
        return district;
    }

    public void setDistrict(List<HotelArea> district) {
        this.district = district;
    }

    public List<HotelArea> getLandmark() {
        return landmark;
    }

    public void setLandmark(List<HotelArea> landmark) {
        this.landmark = landmark;
    }

    public int getTravelpolicyLimit() {
        return travelpolicyLimit;
    }

    public void setTravelpolicyLimit(int travelpolicyLimit) {
        this.travelpolicyLimit = travelpolicyLimit;
    }

    public List<Map<String, List<HotelArea>>> getSubTrain() {
        return subTrain;
    }

    /**
     * The list is stored by reference, with no copy made.
     */
    public void setSubTrain(List<Map<String, List<HotelArea>>> subTrain) {
        this.subTrain = subTrain;
    }

    public List<Map<String, List<HotelArea>>> getTrafficCenter() {
        return trafficCenter;
    }

    public void setTrafficCenter(List<Map<String, List<HotelArea>>> trafficCenter) {
        this.trafficCenter = trafficCenter;
    }

    public String getCurTitle() {
        return curTitle;
    }

    public void setCurTitle(String curTitle) {
        this.curTitle = curTitle;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }
}
