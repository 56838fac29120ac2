/*
 * Holds the city id and search keyword sent in a keyword-based location query, both filled through
 * setters.
 */
package com.cyromex.app.shop.entity.hotel;

/**
 * 关键字查询地理位置
 */

public class GeoKeysRequest {
    //城市id
    private String cityId;
    //查询关键字
    private String keyWord;

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getKeyWord() {
        return keyWord;
    }
}
