/*
 * Groups option rows under one heading, pairing a title and an option type with the GeoOptionInfo
 * rows shown beneath it. It also carries a selection flag, which starts as false.
 */
package com.cyromex.app.shop.entity.hotel;

import java.util.List;

/**
 * 地理位置信息的条目标题对象
 */

public class GeoTitleInfo {
    //标题
    private String title;

    //标题下条目的类型
    private String optionType;

    //标题下的条目的信息
    private List<GeoOptionInfo> geoOptionInfoList;

    //选中的标题
    private boolean isCheck = false;

    public String getTitle() {
        return title;
    }

    public String getOptionType() {
        return optionType;
    }

    public List<GeoOptionInfo> getGeoOptionInfoList() {
        return geoOptionInfoList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOptionType(String optionType) {
        this.optionType = optionType;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through this
     * object.
     */
    public void setGeoOptionInfoList(List<GeoOptionInfo> geoOptionInfoList) {
        this.geoOptionInfoList = geoOptionInfoList;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
