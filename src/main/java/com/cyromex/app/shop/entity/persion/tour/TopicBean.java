/*
 * Carries one topic item's display fields as strings, plus startPosition and endPosition ints that
 * mark a range. Only some fields have setters; the rest are exposed through getters alone.
 * getPrice and getStartPointText turn missing text into 0 and "" respectively, while the other
 * getters return fields as stored.
 */
package com.cyromex.app.shop.entity.persion.tour;

import com.cyromex.app.lib.util.Validator;

/**
 * description : 精彩推荐bean
 */
public class TopicBean {

    private String activitiesPic;
    private String country;
    private String countryName;
    private String contentName;
    private String dayCount; // 行程天数
    private String dept; //出发城市
    private String image;
    private String nightCount; // 行程夜数
    private String price; // 价格
    private String productId; // 商品id
    private String sideName; // 行程行新
    private String type; // 操作类型
    private String moreUrl; // 更多行程路径
    /**
     * Defaults to -1 while endPosition defaults to 0, so an untouched object can be told apart
     * from one whose range starts at index 0.
     */
    private int startPosition = -1; // 商品的开始下标
    private int endPosition;
    private String spot; // 网址
    private String destinationUrl; // 被选中的城市url,用于跳转

    public String getActivitiesPic() {
        return activitiesPic;
    }

    public void setActivitiesPic(String activitiesPic) {
        this.activitiesPic = activitiesPic;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getDestinationUrl() {
        return destinationUrl;
    }

    public void setDestinationUrl(String destinationUrl) {
        this.destinationUrl = destinationUrl;
    }

    public String getContentName() {
        return contentName;
    }

    public String getDayCount() {
        return dayCount;
    }

    public String getDept() {
        return dept;
    }

    public String getImage() {
        return image;
    }

    public String getNightCount() {
        return nightCount;
    }

    /**
     * Parses price on every call. It returns 0 when Validator.isNotEmpty rejects the text, and
     * non-numeric text makes Double.valueOf throw NumberFormatException.
     */
    public double getPrice() {
        if (Validator.isNotEmpty(price)) {
            return Double.valueOf(price);
        }
        return 0;
    }

    public String getProductId() {
        return productId;
    }

    public String getSideName() {
        return sideName;
    }

    public String getType() {
        return type;
    }

    public void setMoreUrl(String moreUrl) {
        this.moreUrl = moreUrl;
    }

    public String getMoreUrl() {
        return moreUrl;
    }


    /**
     * Declared mid-class and given no setter, so this class never assigns them itself.
     */
    private String startPointText; // 出发地名称来自精彩推荐列表
    private String stopCity; // 经停城市

    /**
     * Returns "" instead of the stored value whenever Validator.isNotEmpty rejects it, unlike
     * getStopCity, which returns the field as stored.
     */
    public String getStartPointText() {
        if (Validator.isNotEmpty(startPointText)) {
            return startPointText;
        }
        return "";
    }

    public String getStopCity() {
        return stopCity;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    public int getEndPosition() {
        return endPosition;
    }

    public void setEndPosition(int endPosition) {
        this.endPosition = endPosition;
    }

    public String getSpot() {
        return spot;
    }

    public void setSpot(String spot) {
        this.spot = spot;
    }
}
