/*
 * Holds one bookable line of a hotel's detail: a room type paired with one rate plan, with its
 * prices, guarantee rules and availability. The constructor fixes the fourteen fields that come
 * with the line, and they can only be read afterwards. The policy match, breakfast count, nightly
 * prices and guarantee text are filled later through their setters, and until then they stay
 * false, 0 or null.
 */
package com.cyromex.app.shop.entity.common;

import com.cyromex.app.lib.entity.BaseBean;
import com.cyromex.app.shop.entity.hotel.RoomNightPrice;

import java.util.List;

/**
 * 酒店详情中的一行：一个房型的一个价格计划。
 */
public class HotelRoom extends BaseBean {

    private String roomTypeId;
    private String roomId;
    private String roomName;
    private String bedType;
    private String imgUrl;
    private String imgBigUrl;
    private String ratePlanId;
    private String ratePlanName;
    /** 平均每晚价格 */
    private Double averageRate;
    /**
     * This is boxed like averageRate, so it can be null. The two are stored as given, and nothing
     * here derives one from the other or from nightRateList.
     */
    private Double totalRate;
    /**
     * The rules use the nested type HotelDetail.OHotelGuaranteeRuleList. The list is kept by
     * reference, so later changes to the caller's list show through here.
     */
    private List<HotelDetail.OHotelGuaranteeRuleList> oHotelGuaranteeRuleList;
    /** 是否需要担保 */
    private boolean guarantee;
    /** 是否可订（false 为满房） */
    private boolean status;
    /** 适用价格：TBI、COMPANY */
    private String priceSystemType;
    /** 是否符合差旅标准 */
    private boolean travelPolicy;
    /** 早餐份数 */
    private int mealCount;
    /** 每晚价格 */
    private List<RoomNightPrice> nightRateList;
    /**
     * This text form of the guarantee is set separately from the guarantee flag and the rule list;
     * nothing here keeps the three in step.
     */
    private String guaranteeTypeStr;

    public HotelRoom(String roomTypeId, String roomId, String roomName, String bedType, String imgUrl,
                     String imgBigUrl, String ratePlanId, String ratePlanName, Double averageRate,
                     Double totalRate, List<HotelDetail.OHotelGuaranteeRuleList> oHotelGuaranteeRuleList,
                     boolean guarantee, boolean status, String priceSystemType) {
        this.roomTypeId = roomTypeId;
        this.roomId = roomId;
        this.roomName = roomName;
        this.bedType = bedType;
        this.imgUrl = imgUrl;
        this.imgBigUrl = imgBigUrl;
        this.ratePlanId = ratePlanId;
        this.ratePlanName = ratePlanName;
        this.averageRate = averageRate;
        this.totalRate = totalRate;
        this.oHotelGuaranteeRuleList = oHotelGuaranteeRuleList;
        this.guarantee = guarantee;
        this.status = status;
        this.priceSystemType = priceSystemType;
    }

    public String getRoomTypeId() {
        return roomTypeId;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getBedType() {
        return bedType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getImgBigUrl() {
        return imgBigUrl;
    }

    public String getRatePlanId() {
        return ratePlanId;
    }

    public String getRatePlanName() {
        return ratePlanName;
    }

    public Double getAverageRate() {
        return averageRate;
    }

    public Double getTotalRate() {
        return totalRate;
    }

    public List<HotelDetail.OHotelGuaranteeRuleList> getoHotelGuaranteeRuleList() {
        return oHotelGuaranteeRuleList;
    }

    public boolean isGuarantee() {
        return guarantee;
    }

    public boolean isStatus() {
        return status;
    }

    public String getPriceSystemType() {
        return priceSystemType;
    }

    public boolean isTravelPolicy() {
        return travelPolicy;
    }

    /**
     * Travel policy is not part of the constructor, so a new room reads as outside the travel
     * policy until this is called with true.
     */
    public void setTravelPolicy(boolean travelPolicy) {
        this.travelPolicy = travelPolicy;
    }

    public int getMealCount() {
        return mealCount;
    }

    public void setMealCount(int mealCount) {
        this.mealCount = mealCount;
    }

    /**
     * Returns null until setNightRateList is called, so callers reading it right after
     * construction must allow for that.
     */
    public List<RoomNightPrice> getNightRateList() {
        return nightRateList;
    }

    public void setNightRateList(List<RoomNightPrice> nightRateList) {
        this.nightRateList = nightRateList;
    }

    public String getGuaranteeTypeStr() {
        return guaranteeTypeStr;
    }

    public void setGuaranteeTypeStr(String guaranteeTypeStr) {
        this.guaranteeTypeStr = guaranteeTypeStr;
    }
}
