/*
 * Gathers the data of one train trip: travelers, start and end cities, start and end times, train
 * type, a high-speed flag, and two pairs of fields, prefixed single and goBack, each pairing a
 * TrainAvailInfosBean with a TrainSit. Accessors store and return values as given with no checks
 * or copies. Two helpers turn the stored times into Date objects on demand, returning null while a
 * time is unset.
 */
package com.cyromex.app.shop.entity.common;

import com.cyromex.app.lib.entity.BaseBean;
import com.cyromex.app.shop.entity.company.CTraveller;

import java.util.Date;
import java.util.List;

public class TrainBean extends BaseBean{

    private String travelNo;

    private List<CTraveller> travellers;

    private CitySortModel startCity;

    private CitySortModel endCity;

    /**
     * A boxed Long, so null means unset; getStartTimeDate passes it to new Date, which reads it as
     * milliseconds since the epoch, so 86400000 lands one day after the epoch.
     */
    private Long startTime;

    private Long endTime;

    private Integer trainType;

    /**
     * A boxed Boolean behind accessors named getHighSpeed and setHighSpeed; it can be null, and
     * unboxing it in a condition while unset throws NullPointerException.
     */
    private Boolean isHighSpeed;

    private TrainAvailInfosBean singleTrainAvailInfosBean;
    private TrainSit singleTrainSit;
    private TrainAvailInfosBean goBackTrainAvailInfosBean;
    private TrainSit goBackTrainSit;

    public List<CTraveller> getTravellers() {
        return travellers;
    }

    public void setTravellers(List<CTraveller> travellers) {
        this.travellers = travellers;
    }

    public String getTravelNo() {
        return travelNo;
    }

    public void setTravelNo(String travelNo) {
        this.travelNo = travelNo;
    }

    public CitySortModel getStartCity() {
        return startCity;
    }

    public void setStartCity(CitySortModel startCity) {
        this.startCity = startCity;
    }

    public CitySortModel getEndCity() {
        return endCity;
    }

    public void setEndCity(CitySortModel endCity) {
        this.endCity = endCity;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public Integer getTrainType() {
        return trainType;
    }

    public void setTrainType(Integer trainType) {
        this.trainType = trainType;
    }

    public Boolean getHighSpeed() {
        return isHighSpeed;
    }

    public void setHighSpeed(Boolean highSpeed) {
        isHighSpeed = highSpeed;
    }

    public TrainAvailInfosBean getSingleTrainAvailInfosBean() {
        return singleTrainAvailInfosBean;
    }

    public void setSingleTrainAvailInfosBean(TrainAvailInfosBean singleTrainAvailInfosBean) {
        this.singleTrainAvailInfosBean = singleTrainAvailInfosBean;
    }

    public TrainAvailInfosBean getGoBackTrainAvailInfosBean() {
        return goBackTrainAvailInfosBean;
    }

    public void setGoBackTrainAvailInfosBean(TrainAvailInfosBean goBackTrainAvailInfosBean) {
        this.goBackTrainAvailInfosBean = goBackTrainAvailInfosBean;
    }

    public Date getStartTimeDate(){
        // Builds a new Date on each call, so changing the returned Date leaves startTime
        // unchanged; a null startTime yields null instead of throwing.
        if (getStartTime()!=null) {
            return new Date(getStartTime());
        }
        return null;
    }

    public Date getEndTimeDate(){
        // Same conversion for endTime, returning null while it is unset.
        if (getEndTime()!=null) {
            return new Date(getEndTime());
        }
        return null;
    }

    public TrainSit getSingleTrainSit() {
        return singleTrainSit;
    }

    public void setSingleTrainSit(TrainSit singleTrainSit) {
        this.singleTrainSit = singleTrainSit;
    }

    public TrainSit getGoBackTrainSit() {
        return goBackTrainSit;
    }

    public void setGoBackTrainSit(TrainSit goBackTrainSit) {
        this.goBackTrainSit = goBackTrainSit;
    }

    @Override
    public String toString() {
        // Relies on each nested object's own toString, so how readable the output is depends on
        // CitySortModel, CTraveller, TrainAvailInfosBean and TrainSit.
        return "TrainBean{" +
                "travelNo='" + travelNo + '\'' +
                ", travellers=" + travellers +
                ", startCity=" + startCity +
                ", endCity=" + endCity +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", trainType=" + trainType +
                ", isHighSpeed=" + isHighSpeed +
                ", singleTrainAvailInfosBean=" + singleTrainAvailInfosBean +
                ", singleTrainSit=" + singleTrainSit +
                ", goBackTrainAvailInfosBean=" + goBackTrainAvailInfosBean +
                ", goBackTrainSit=" + goBackTrainSit +
                '}';
    }
}
