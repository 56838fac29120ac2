/*
 * Chosen cabin for an itinerary, holding outbound and return segment lists, the cabin, a cache id,
 * a user notice and several flags. isHKAndMacao and isTw are recomputed on each call from the
 * first departure city and last arrival city of the segment lists, using substring checks against
 * fixed city-name strings. Each of these two methods writes its result back into its own field
 * before returning it. isInter starts as true; the business type enum and current index are plain
 * values set by callers.
 */
package com.cyromex.app.shop.entity.air;

import com.cyromex.app.lib.entity.BaseBean;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.shop.constant.AirBussinessTypeEnum;

import java.util.List;

public class InterAirCabin extends BaseBean {


    /**
     * 去程航班，每段航班信息
     */
    private List<CFlight> goFlightInfos;
    /**
     * 回程航班，每段航班信息
     */
    private List<CFlight> backFlightInfos;

    /**
     * 舱位
     */
    private CCabin cabin;

    private String flightCacheId;

    private String userNotice;

    // 是否是港澳
    private boolean isHKAndMacao;

    private boolean isTw;

    /**
     * Boxed Integer, so it stays null until set; unboxing it into an int before then throws
     * NullPointerException.
     */
    private Integer curIndex;

    private AirBussinessTypeEnum airBussinessTypeEnum;

    /***
     * true:国际，false:国内
     * */
    private boolean isInter = true;


    public AirBussinessTypeEnum getAirBussinessTypeEnum() {
        return airBussinessTypeEnum;
    }

    public void setAirBussinessTypeEnum(AirBussinessTypeEnum airBussinessTypeEnum) {
        this.airBussinessTypeEnum = airBussinessTypeEnum;
    }

    private boolean isHaveHome;
    private boolean isChoiceTicketForOther;
    public List<CFlight> getGoFlightInfos() {
        return goFlightInfos;
    }

    public void setGoFlightInfos(List<CFlight> goFlightInfos) {
        this.goFlightInfos = goFlightInfos;
    }

    public List<CFlight> getBackFlightInfos() {
        return backFlightInfos;
    }

    public void setBackFlightInfos(List<CFlight> backFlightInfos) {
        this.backFlightInfos = backFlightInfos;
    }

    public CCabin getCabin() {
        return cabin;
    }

    public void setCabin(CCabin cabin) {
        this.cabin = cabin;
    }

    public void setUserNotice(String userNotice) {
        this.userNotice = userNotice;
    }

    public String getUserNotice() {
        return userNotice;
    }

    public String getFlightCacheId() {
        return flightCacheId;
    }

    public void setFlightCacheId(String flightCacheId) {
        this.flightCacheId = flightCacheId;
    }

    public boolean isHKAndMacao() {
        // Tests, in order, the first outbound segment's departure city, the last outbound
        // segment's arrival city, then the same two ends of the return list, and stops at the
        // first match. Intermediate transfer cities are never examined: outbound segments A→B and
        // B→香港 match on the second test. The check is String.contains, so a null city throws
        // NullPointerException. When the outbound list is empty, a true left in the field from an
        // earlier call is returned without checking the return list.
        if (ListUtil.isNotEmpty(goFlightInfos)) {
            //只要起点或终点其中一个是港澳就是港澳
            isHKAndMacao = "香港澳门".contains(goFlightInfos.get(0).getTakeOffCity());
            if (!isHKAndMacao) {
                isHKAndMacao = "香港澳门".contains(goFlightInfos.get(goFlightInfos.size() - 1).getArriveCity());
            }
        }
        if (!isHKAndMacao && ListUtil.isNotEmpty(backFlightInfos)) {
            //只要起点或终点其中一个是港澳就是港澳
            isHKAndMacao = "香港澳门".contains(backFlightInfos.get(0).getTakeOffCity());
            if (!isHKAndMacao) {
                isHKAndMacao = "香港澳门".contains(backFlightInfos.get(backFlightInfos.size() - 1).getArriveCity());
            }
        }
        return isHKAndMacao;
    }

    public boolean isTw() {
        // Same sequence of tests as isHKAndMacao, against a different fixed string of city names.
        // It also stores its result in the field and can return an earlier value in the same
        // cases.
        if (ListUtil.isNotEmpty(goFlightInfos)) {
            isTw = "台湾台北新北桃园台中台南高雄".contains(goFlightInfos.get(0).getTakeOffCity());
            if (!isTw) {
                isTw = "台湾台北新北桃园台中台南高雄".contains(goFlightInfos.get(goFlightInfos.size() - 1).getArriveCity());
            }
        }
        if (!isTw && ListUtil.isNotEmpty(backFlightInfos)) {
            isTw = "台湾台北新北桃园台中台南高雄".contains(backFlightInfos.get(0).getTakeOffCity());
            if (!isTw) {
                isTw = "台湾台北新北桃园台中台南高雄".contains(backFlightInfos.get(backFlightInfos.size() - 1).getArriveCity());
            }
        }
        return isTw;
    }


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

    public Integer getCurIndex() {
        return curIndex;
    }

    public void setCurIndex(Integer curIndex) {
        this.curIndex = curIndex;
    }

    public boolean isInter() {
        return isInter;
    }

    public void setInter(boolean inter) {
        isInter = inter;
    }
}
