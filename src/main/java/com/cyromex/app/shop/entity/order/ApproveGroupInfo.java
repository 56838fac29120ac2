/*
 * Describes one approval group: its level, the orders it covers, participant entries grouped under
 * string keys, a type text and an id. Accessors read and replace the fields directly with no
 * checks, and toString prints all five fields in one line.
 */
package com.cyromex.app.shop.entity.order;

import java.util.List;
import java.util.Map;

public class ApproveGroupInfo {

    /**
     * This is a primitive int, so a level that was never set reads as 0 rather than null.
     */
    private int approveLevel;
    private List<ApproveOrderInfo> approveOrderInfos;
    /**
     * Maps a string key to a list of ApproveParInfo entries. The map is null until
     * setApproveParInfo runs.
     */
    private  Map<String, List<ApproveParInfo>> approveParInfo;
    private String approveType;
    private String aproveId;

    public int getApproveLevel() {
        return approveLevel;
    }

    public void setApproveLevel(int approveLevel) {
        this.approveLevel = approveLevel;
    }

    public List<ApproveOrderInfo> getApproveOrderInfos() {
        return approveOrderInfos;
    }

    public void setApproveOrderInfos(List<ApproveOrderInfo> approveOrderInfos) {
        this.approveOrderInfos = approveOrderInfos;
    }

    public Map<String, List<ApproveParInfo>> getApproveParInfo() {
        return approveParInfo;
    }

    public void setApproveParInfo(Map<String, List<ApproveParInfo>> approveParInfo) {
        this.approveParInfo = approveParInfo;
    }

    public String getApproveType() {
        return approveType;
    }

    public void setApproveType(String approveType) {
        this.approveType = approveType;
    }

    public String getAproveId() {
        return aproveId;
    }

    public void setAproveId(String aproveId) {
        this.aproveId = aproveId;
    }

    @Override
    public String toString() {
        return "ApproveGroupInfo{" +
                "approveLevel=" + approveLevel +
                ", approveOrderInfos=" + approveOrderInfos +
                ", approveParInfo=" + approveParInfo +
                ", approveType='" + approveType + '\'' +
                ", aproveId='" + aproveId + '\'' +
                '}';
    }
}
