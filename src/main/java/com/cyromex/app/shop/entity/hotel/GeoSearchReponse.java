/*
 * Holds one location suggestion from a hotel location search: name, code, subtype and coordinates,
 * the last three as strings. id, latitude and longitude have getters only, while name, code and
 * subtype can also be set, so an entry can be built from those three with null coordinates.
 */
package com.cyromex.app.shop.entity.hotel;

import com.cyromex.app.lib.entity.BaseBean;

/**
 * 酒店位置联想搜索的结果（也作搜索历史保存）。subType 如 "商圈"、"酒店"、"地铁站"。
 */
public class GeoSearchReponse extends BaseBean {

    /**
     * Primitive int, so it reads 0 when the source gave no id.
     */
    private int id;
    private String searchName;
    private String searchCode;
    private String subType;
    private String latitude;
    private String longitude;

    public int getId() {
        return id;
    }

    public String getSearchName() {
        return searchName;
    }

    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }

    public String getSearchCode() {
        return searchCode;
    }

    public void setSearchCode(String searchCode) {
        this.searchCode = searchCode;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
