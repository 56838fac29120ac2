/*
 * A response bean for a submitted train order, holding the status, the created order ids, the
 * outer order ids for the whole order and for each leg, and a travel order number.
 */
package com.cyromex.app.shop.entity.common;

import com.cyromex.app.lib.entity.BaseBean;

import java.util.List;

public class TrainSubmitResponse extends BaseBean {
    private String status;
    /**
     * The list of order ids returned by the submission; null until set.
     */
    private List<String> orderIds;
    private String outerOrderId;
    /**
     * The per-leg outer ids start as "", not null, so their getters return an empty string until
     * set. In contrast, outerOrderId and travelOrderNo start as null.
     */
    private String goOuterOrderId = "";
    private String backOuterOrderId = "";
    private String travelOrderNo;

    public String getTravelOrderNo() {
        return travelOrderNo;
    }

    public void setTravelOrderNo(String travelOrderNo) {
        this.travelOrderNo = travelOrderNo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<String> getOrderIds() {
        return orderIds;
    }

    public void setOrderIds(List<String> orderIds) {
        this.orderIds = orderIds;
    }

    public String getOuterOrderId() {
        return outerOrderId;
    }

    public void setOuterOrderId(String outerOrderId) {
        this.outerOrderId = outerOrderId;
    }

    public String getGoOuterOrderId() {
        return goOuterOrderId;
    }

    public void setGoOuterOrderId(String goOuterOrderId) {
        this.goOuterOrderId = goOuterOrderId;
    }

    public String getBackOuterOrderId() {
        return backOuterOrderId;
    }

    public void setBackOuterOrderId(String backOuterOrderId) {
        this.backOuterOrderId = backOuterOrderId;
    }
}
