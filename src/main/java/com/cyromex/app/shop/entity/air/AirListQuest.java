/*
 * Request parameters for a flight list query. They cover origin and destination codes, departure
 * and return dates, a lowest price interval in days and a trip type. They also hold the travel
 * policy id and its filter switch, company code, traveller ids, expected arrival time, the
 * outbound flight numbers, and query and cabin cache ids. It is a plain holder with no validation:
 * unset int and long fields read as 0 and unset references as null.
 */
package com.cyromex.app.shop.entity.air;

import java.util.List;

public class AirListQuest {

    private String takeOffAirportCode;//出发城市代码
    private String arriveAirportCode;//到达城市代码
    /**
     * Boxed Long, so an unset departure or return date stays null and can be told apart from 0,
     * unlike preArrTime, which is a primitive long and defaults to 0.
     */
    private Long departureDate;//出发日期
    private Long returnDate;//回程日期
    private int lowestPriceInterval;//最低价格查询的间隔日
    private int type;//行程类型
    private String travelPolicyId;//差旅政策id
    /**
     * The setter stores the caller's list itself, so later changes to that list show in this
     * request.
     */
    private List<String> travellerUid;//同行人id
    private long preArrTime;//预到时间

    /**
     * Kept as a string; this class does not interpret its value.
     */
    private String needFilterPolicy;//是否过滤差旅政策
    private String corpCode;//公司代码
    private String goFlightNos;//去程航班的航班号
    private String queryCacheId;//查询任务id
    private String cabinCacheId;//舱位缓存id

    public String getTakeOffAirportCode() {
        return takeOffAirportCode;
    }

    public void setTakeOffAirportCode(String takeOffAirportCode) {
        this.takeOffAirportCode = takeOffAirportCode;
    }

    public String getArriveAirportCode() {
        return arriveAirportCode;
    }

    public void setArriveAirportCode(String arriveAirportCode) {
        this.arriveAirportCode = arriveAirportCode;
    }

    public Long getDepartureDate() {
        return departureDate;
    }

    public void setDepartureDate(Long departureDate) {
        this.departureDate = departureDate;
    }

    public Long getReturnDate() {
        return returnDate;
    }

    public void setReturnDate(Long returnDate) {
        this.returnDate = returnDate;
    }

    public int getLowestPriceInterval() {
        return lowestPriceInterval;
    }

    public void setLowestPriceInterval(int lowestPriceInterval) {
        this.lowestPriceInterval = lowestPriceInterval;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTravelPolicyId() {
        return travelPolicyId;
    }

    public void setTravelPolicyId(String travelPolicyId) {
        this.travelPolicyId = travelPolicyId;
    }

    public List<String> getTravellerUid() {
        return travellerUid;
    }

    public void setTravellerUid(List<String> travellerUid) {
        this.travellerUid = travellerUid;
    }

    public long getPreArrTime() {
        return preArrTime;
    }

    public void setPreArrTime(long preArrTime) {
        this.preArrTime = preArrTime;
    }

    public String getNeedFilterPolicy() {
        return needFilterPolicy;
    }

    public void setNeedFilterPolicy(String needFilterPolicy) {
        this.needFilterPolicy = needFilterPolicy;
    }

    public String getCorpCode() {
        return corpCode;
    }

    public void setCorpCode(String corpCode) {
        this.corpCode = corpCode;
    }

    public void setGoFlightNos(String goFlightNos) {
        this.goFlightNos = goFlightNos;
    }

    public void setQueryCacheId(String queryCacheId) {
        this.queryCacheId = queryCacheId;
    }

    public void setCabinCacheId(String cabinCacheId) {
        this.cabinCacheId = cabinCacheId;
    }

    public String getGoFlightNos() {
        return goFlightNos;
    }

    public String getQueryCacheId() {
        return queryCacheId;
    }

    public String getCabinCacheId() {
        return cabinCacheId;
    }
}
