/*
 * Records one state change of an order: a primitive long time, so unset reads as 0, plus the state
 * strings before and after the change, each stored and returned as given.
 */
package com.cyromex.app.shop.entity.company;

import com.cyromex.app.lib.entity.BaseBean;

public class COrderHistoryInfo extends BaseBean {
    private long operateTime;
    private String stateAfter;
    private String stateBefore;

    public long getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(long operateTime) {
        this.operateTime = operateTime;
    }

    public String getStateAfter() {
        return stateAfter;
    }

    public void setStateAfter(String stateAfter) {
        this.stateAfter = stateAfter;
    }

    public String getStateBefore() {
        return stateBefore;
    }

    public void setStateBefore(String stateBefore) {
        this.stateBefore = stateBefore;
    }
}
