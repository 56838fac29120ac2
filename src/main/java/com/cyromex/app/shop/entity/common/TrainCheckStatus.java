/*
 * Holds two outer order ids, one named go and one named back, as strings read and written directly
 * with no checks.
 */
package com.cyromex.app.shop.entity.common;

import com.cyromex.app.lib.entity.BaseBean;

public class TrainCheckStatus extends BaseBean{

    private String backOuterOrderId;
    private String goOuterOrderId;

    public String getBackOuterOrderId() {
        return backOuterOrderId;
    }

    public void setBackOuterOrderId(String backOuterOrderId) {
        this.backOuterOrderId = backOuterOrderId;
    }

    public String getGoOuterOrderId() {
        return goOuterOrderId;
    }

    public void setGoOuterOrderId(String goOuterOrderId) {
        this.goOuterOrderId = goOuterOrderId;
    }
}
