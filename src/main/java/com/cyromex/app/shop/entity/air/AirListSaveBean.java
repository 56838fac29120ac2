/*
 * Holds the state of a flight selection flow. It stores dates, origin and destination codes, the
 * choose-for-others and isHaveHome flags, and the CAirfare list haveSelAir. It also keeps query
 * and cabin cache ids, the business type, the no-tax price switch, a cabin code and a policy
 * filter string. curIndex starts at 1 and moves forward through addCurIndex or is set directly,
 * while nextIndex starts at 0 and changes only through its setter. It extends BaseBean.
 */
package com.cyromex.app.shop.entity.air;

import com.cyromex.app.lib.entity.BaseBean;
import com.cyromex.app.shop.constant.AirBussinessTypeEnum;

import java.util.Date;
import java.util.List;

public class AirListSaveBean extends BaseBean {

    /**
     * Date objects can be changed, and the getters return the stored instances, so changing a
     * returned Date also changes this bean's state.
     */
    private Date startDate;
    private Date backDate;
    private Date preArrTime;

    private boolean isChoiceTicketForOther;
    private boolean isHaveHome;
    private String startAirportCode;
    private String arriveAirportCode;
    /**
     * Starts at 1, not 0; each addCurIndex call adds one with no upper bound, so it reads 1, then
     * 2 after one call and 3 after two.
     */
    private int curIndex = 1;
    private int nextIndex;
    /**
     * The setter stores the caller's list reference, so entries added to that list later also
     * appear here.
     */
    private List<CAirfare> haveSelAir;
    private String queryCacheId;
    private String cabinCacheId;
    private AirBussinessTypeEnum airBussinessTypeEnum;
    /**
     * False until set, so prices include tax unless setShowNoTaxPrice(true) is called.
     */
    private boolean showNoTaxPrice = false;
    private String cabinCode;
    private String filterPolicy;

    public AirBussinessTypeEnum getAirBussinessTypeEnum() {
        return airBussinessTypeEnum;
    }

    public void setAirBussinessTypeEnum(AirBussinessTypeEnum airBussinessTypeEnum) {
        this.airBussinessTypeEnum = airBussinessTypeEnum;
    }

    public int getCurIndex() {
        return curIndex;
    }

    public void addCurIndex() {
        curIndex++;
    }

    public List<CAirfare> getHaveSelAir() {
        return haveSelAir;
    }

    public void setHaveSelAir(List<CAirfare> haveSelAir) {
        this.haveSelAir = haveSelAir;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getBackDate() {
        return backDate;
    }

    public void setBackDate(Date backDate) {
        this.backDate = backDate;
    }

    public boolean isChoiceTicketForOther() {
        return isChoiceTicketForOther;
    }

    public void setChoiceTicketForOther(boolean choiceTicketForOther) {
        isChoiceTicketForOther = choiceTicketForOther;
    }

    public String getStartAirportCode() {
        return startAirportCode;
    }

    public void setStartAirportCode(String startAirportCode) {
        this.startAirportCode = startAirportCode;
    }

    public String getArriveAirportCode() {
        return arriveAirportCode;
    }

    public void setArriveAirportCode(String arriveAirportCode) {
        this.arriveAirportCode = arriveAirportCode;
    }

    public void setCurIndex(int curIndex) {
        this.curIndex = curIndex;
    }

    public int getNextIndex() {
        return nextIndex;
    }

    public void setNextIndex(int nextIndex) {
        this.nextIndex = nextIndex;
    }

    public void setPreArrTime(Date preArrTime) {
        this.preArrTime = preArrTime;
    }

    public Date getPreArrTime() {
        return preArrTime;
    }

    public String getQueryCacheId() {
        return queryCacheId;
    }

    public void setQueryCacheId(String queryCacheId) {
        this.queryCacheId = queryCacheId;
    }

    public String getCabinCacheId() {
        return cabinCacheId;
    }

    public void setCabinCacheId(String cabinCacheId) {
        this.cabinCacheId = cabinCacheId;
    }

    public boolean isShowNoTaxPrice() {
        return showNoTaxPrice;
    }

    public void setShowNoTaxPrice(boolean showNoTaxPrice) {
        this.showNoTaxPrice = showNoTaxPrice;
    }

    public boolean isHaveHome() {
        return isHaveHome;
    }

    public void setHaveHome(boolean haveHome) {
        isHaveHome = haveHome;
    }

    public String getCabinCode() {
        return cabinCode;
    }

    public void setCabinCode(String cabinCode) {
        this.cabinCode = cabinCode;
    }

    public String getFilterPolicy() {
        return filterPolicy;
    }

    public void setFilterPolicy(String filterPolicy) {
        this.filterPolicy = filterPolicy;
    }
}
