/*
 * Serializable carrier for selections made during a booking: two maps share the same segment key,
 * alongside a cache id, rule text and type and product strings. Because the bean is Serializable,
 * every CAirfare and CCabin placed in the maps must also be serializable, or writing the bean
 * throws NotSerializableException. Both maps are handed out and replaced by reference, so edits
 * made through a getter show up in the bean.
 */
package com.cyromex.app.shop.entity.persion.air;

import com.cyromex.app.shop.entity.air.CAirfare;
import com.cyromex.app.shop.entity.air.CCabin;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 个人机票预订过程中已选的航班和舱位，在查询、选舱、下单页之间随 Intent 传递。
 * cAirfares 和 cabins 都以行程段为键(如 "0" 去程、"1" 返程)。
 */
public class HaveSelAirBean implements Serializable {

    /**
     * Initialized empty, so getcAirfares returns null only after setcAirfares(null) has been
     * called.
     */
    private Map<String, CAirfare> cAirfares = new HashMap<>();  // 已选航班
    /**
     * Has no initializer, so it stays null until setCabins is called and readers must check for
     * null.
     */
    private Map<String, CCabin> cabins;                         // 已选舱位
    private String cacheId;
    private String eiRule;          // 退改签规则
    private String flightType;      // "1" 国际, 其他为国内
    private String tripType;
    private String productType;
    private String productNo;

    public Map<String, CAirfare> getcAirfares() {
        return cAirfares;
    }

    /**
     * Stores the caller's map itself, so later edits to that map are visible here.
     */
    public void setcAirfares(Map<String, CAirfare> cAirfares) {
        this.cAirfares = cAirfares;
    }

    public Map<String, CCabin> getCabins() {
        return cabins;
    }

    public void setCabins(Map<String, CCabin> cabins) {
        this.cabins = cabins;
    }

    public String getCacheId() {
        return cacheId;
    }

    public void setCacheId(String cacheId) {
        this.cacheId = cacheId;
    }

    public void setEiRule(String eiRule) {
        this.eiRule = eiRule;
    }

    public String getFlightType() {
        return flightType;
    }

    public void setFlightType(String flightType) {
        this.flightType = flightType;
    }

    public String getTripType() {
        return tripType;
    }

    public void setTripType(String tripType) {
        this.tripType = tripType;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getProductNo() {
        return productNo;
    }

    public void setProductNo(String productNo) {
        this.productNo = productNo;
    }
}
