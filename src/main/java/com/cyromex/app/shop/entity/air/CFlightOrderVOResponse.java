/*
 * Read-only result of placing a flight order. It holds the status code, a failure message, the
 * created order ids, the ids of failed trips and an alert in two languages to show afterwards.
 */
package com.cyromex.app.shop.entity.air;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 机票下单结果。status "0" 成功，"-2" 部分成功（failTripIds 为失败行程的缓存 id）。
 */
public class CFlightOrderVOResponse implements Serializable {

    private String status;
    /** 失败原因 */
    private String msg;
    /**
     * Declared as a concrete ArrayList, unlike failTripIds, which is a plain List.
     */
    private ArrayList<String> orderIds;
    private List<String> failTripIds;
    private AlertMsg alertMsg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<String> getOrderIds() {
        return orderIds;
    }

    public List<String> getFailTripIds() {
        return failTripIds;
    }

    public AlertMsg getAlertMsg() {
        return alertMsg;
    }

    /**
     * 下单后的提示信息，中文与日文各一份。
     */
    public static class AlertMsg implements Serializable {
        /**
         * The two languages are kept in separate fields; this class does not choose between them.
         */
        private String alertMsgCH;
        private String alertMsgJP;

        public String getAlertMsgCH() {
            return alertMsgCH;
        }

        public String getAlertMsgJP() {
            return alertMsgJP;
        }
    }
}
