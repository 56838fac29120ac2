/*
 * A plain response bean for a train query, carrying a status string, a parIds string and the list
 * of available-train entries, with no logic of its own.
 */
package com.cyromex.app.shop.entity.common;

import com.cyromex.app.lib.entity.BaseBean;

import java.util.List;

/**
 * 类描述：车次查询返回
 *
 */
public class TrainQuery extends BaseBean {
    private String parIds;
    private String status;
    /**
     * Stays null until the setter is called; the getter returns the stored list itself, not a
     * copy.
     */
    private List<TrainAvailInfosBean> trainAvailInfos;

    public String getParIds() {
        return parIds;
    }

    public void setParIds(String parIds) {
        this.parIds = parIds;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<TrainAvailInfosBean> getTrainAvailInfos() {
        return trainAvailInfos;
    }

    public void setTrainAvailInfos(List<TrainAvailInfosBean> trainAvailInfos) {
        this.trainAvailInfos = trainAvailInfos;
    }
}
