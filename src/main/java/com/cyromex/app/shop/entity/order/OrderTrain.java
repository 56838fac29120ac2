/*
 * Mutable train leg for an order detail. It pairs the station names and train code with start and
 * arrival times, a day offset and a running time.
 */
package com.cyromex.app.shop.entity.order;

/**
 * 订单详情中的火车行程行。时间格式 yyyy-MM-dd HH:mm，runTime 为运行分钟数，trainDay 为跨天数。
 */
public class OrderTrain {

    private String startTime;
    private String arriveTime;
    private String startStationName;
    private String endStationName;
    private String trainCode;
    /**
     * A primitive int, so 0 means same-day arrival and is also the value when it was never set.
     */
    private int trainDay;
    /**
     * A boxed Integer, unlike trainDay, so it can be null. Splitting it into hours and minutes as
     * runTime / 60 and runTime % 60 (150 gives 2 and 30) unboxes it, which throws when it is null.
     */
    private Integer runTime;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getArriveTime() {
        return arriveTime;
    }

    public void setArriveTime(String arriveTime) {
        this.arriveTime = arriveTime;
    }

    public String getStartStationName() {
        return startStationName;
    }

    public void setStartStationName(String startStationName) {
        this.startStationName = startStationName;
    }

    public String getEndStationName() {
        return endStationName;
    }

    public void setEndStationName(String endStationName) {
        this.endStationName = endStationName;
    }

    public String getTrainCode() {
        return trainCode;
    }

    public void setTrainCode(String trainCode) {
        this.trainCode = trainCode;
    }

    public int getTrainDay() {
        return trainDay;
    }

    public void setTrainDay(int trainDay) {
        this.trainDay = trainDay;
    }

    public Integer getRunTime() {
        return runTime;
    }

    public void setRunTime(Integer runTime) {
        this.runTime = runTime;
    }
}
