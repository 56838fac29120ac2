/*
 * Criteria for narrowing the cabins of a flight. It holds two cache ids referring to earlier
 * flight and fare results, a chosen cabin code and policy, and three display flags. All fields are
 * plain values with getters and setters; none are validated or combined here.
 */
package com.cyromex.app.shop.entity.air;

import com.cyromex.app.lib.entity.BaseBean;

/**
 * 根据航班，cacheId过滤出舱位
 */
public class InterToCabinFilter extends BaseBean {

    /**
     * 航班相关cacheId
     */
    private String flightCacheId;

    /**
     * 舱位筛选相关cacheid
     */
    private String airFareCacheId;

    /**
     * 筛选出来的舱位
     */
    private String filterCabinCode;

    /**
     * 筛选政策
     */
    private String filterPolicy;

    /**
     * Primitive flag, false until set.
     */
    private boolean showNoTaxPrice;


    public String getFlightCacheId() {
        return flightCacheId;
    }

    public void setFlightCacheId(String flightCacheId) {
        this.flightCacheId = flightCacheId;
    }

    public String getAirFareCacheId() {
        return airFareCacheId;
    }

    public void setAirFareCacheId(String airFareCacheId) {
        this.airFareCacheId = airFareCacheId;
    }

    public boolean isShowNoTaxPrice() {
        return showNoTaxPrice;
    }

    public void setShowNoTaxPrice(boolean showNoTaxPrice) {
        this.showNoTaxPrice = showNoTaxPrice;
    }

    /**
     * Primitive flags, false until set. Their accessors drop the "is" prefix, giving the bean
     * properties haveHome and choiceTicketForOther.
     */
    private boolean isHaveHome;



    private boolean isChoiceTicketForOther;

    public boolean isHaveHome() {
        return isHaveHome;
    }

    public void setHaveHome(boolean haveHome) {
        isHaveHome = haveHome;
    }

    public boolean isChoiceTicketForOther() {
        return isChoiceTicketForOther;
    }

    public void setChoiceTicketForOther(boolean choiceTicketForOther) {
        isChoiceTicketForOther = choiceTicketForOther;
    }

    public String getFilterCabinCode() {
        return filterCabinCode;
    }

    public void setFilterCabinCode(String filterCabinCode) {
        this.filterCabinCode = filterCabinCode;
    }

    public String getFilterPolicy() {
        return filterPolicy;
    }

    public void setFilterPolicy(String filterPolicy) {
        this.filterPolicy = filterPolicy;
    }
}
