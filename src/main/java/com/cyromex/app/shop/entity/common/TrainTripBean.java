/*
 * Holds one leg of a train order, outbound or return: the chosen train, its dates, stations and
 * times, the policy result with any reason, the seat choice, a remark and the passengers. Every
 * field except passengers can be set but not read back, since there are setters and no getters.
 * All values are taken as given.
 */
package com.cyromex.app.shop.entity.common;

import com.cyromex.app.lib.entity.BaseBean;
import com.cyromex.app.shop.entity.company.CTrainPassengersBean;

import java.util.List;

/**
 * 火车票订单的一程（去程或返程）。
 */
public class TrainTripBean extends BaseBean {

    /** 车次 */
    private String trainCode;
    private String trainNo;
    private String trainType;
    /** yyyy-MM-dd */
    private String trainDate;
    /**
     * This is separate from trainDate; both are plain strings and nothing here relates one to the
     * other.
     */
    private String trainStartDate;
    /** 出发站代码 */
    private String fromStation;
    /** 到达站代码 */
    private String toStation;
    /** 始发站 */
    private String startStationName;
    /** 终到站 */
    private String endStationName;
    private String startTime;
    private String arriveTime;
    /** 跨天数 */
    private String arriveDay;
    /**
     * Stored as text; unlike TrainAvailInfosBean there are no converting getters, so these times
     * have no numeric form here.
     */
    private String runTime;
    /** "1" 符合差标 */
    private String accordPolicy;
    /** 超标原因 */
    private String disPolicyReason;
    /** 选座 */
    private String siteSelect;
    private String remark;
    private List<CTrainPassengersBean> passengers;

    public void setTrainCode(String trainCode) {
        this.trainCode = trainCode;
    }

    public void setTrainNo(String trainNo) {
        this.trainNo = trainNo;
    }

    public void setTrainType(String trainType) {
        this.trainType = trainType;
    }

    public void setTrainDate(String trainDate) {
        this.trainDate = trainDate;
    }

    public void setTrainStartDate(String trainStartDate) {
        this.trainStartDate = trainStartDate;
    }

    public void setFromStation(String fromStation) {
        this.fromStation = fromStation;
    }

    public void setToStation(String toStation) {
        this.toStation = toStation;
    }

    public void setStartStationName(String startStationName) {
        this.startStationName = startStationName;
    }

    public void setEndStationName(String endStationName) {
        this.endStationName = endStationName;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setArriveTime(String arriveTime) {
        this.arriveTime = arriveTime;
    }

    public void setArriveDay(String arriveDay) {
        this.arriveDay = arriveDay;
    }

    public void setRunTime(String runTime) {
        this.runTime = runTime;
    }

    /**
     * Here "1" marks a trip that fits the policy, while TrainSit's isFitPolicy uses "1" for a seat
     * that breaks it. A flag copied from a seat therefore has to be inverted, not passed through.
     */
    public void setAccordPolicy(String accordPolicy) {
        this.accordPolicy = accordPolicy;
    }

    public void setDisPolicyReason(String disPolicyReason) {
        this.disPolicyReason = disPolicyReason;
    }

    public void setSiteSelect(String siteSelect) {
        this.siteSelect = siteSelect;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<CTrainPassengersBean> getPassengers() {
        return passengers;
    }

    /**
     * The list is kept by reference, so later changes to the caller's list also show here.
     */
    public void setPassengers(List<CTrainPassengersBean> passengers) {
        this.passengers = passengers;
    }
}
