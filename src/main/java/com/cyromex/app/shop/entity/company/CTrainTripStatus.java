/*
 * Holds the reply to a train seat-reservation request: a status code, a message, the trip order
 * numbers, and an alert message of the flight order reply type. Every field is read-only here.
 */
package com.cyromex.app.shop.entity.company;

import com.cyromex.app.lib.entity.BaseBean;
import com.cyromex.app.shop.entity.air.CFlightOrderVOResponse;

import java.util.ArrayList;

/**
 * 火车票占座状态（TrainEnum.TripStatus：0 成功，2 正在出票，-1 失败，-2 部分成功）。
 */
public class CTrainTripStatus extends BaseBean {

    /**
     * Status is a string, so compare it with equals, for example "0".equals(status), rather than
     * as a number; null when absent.
     */
    private String status;
    private String msg;
    /** 出差单号 */
    private ArrayList<String> travelOrderNo;
    private CFlightOrderVOResponse.AlertMsg alertMsg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<String> getTravelOrderNo() {
        return travelOrderNo;
    }

    public CFlightOrderVOResponse.AlertMsg getAlertMsg() {
        return alertMsg;
    }
}
