/*
 * Extends the common order data with the booking and trip details of the newer order response:
 * extra booker contacts, trip times, destinations, purpose, cost centres, approval rule, travel
 * policy, passengers and custom fields. reLoadCPsgInfos spreads the order-level approval rule,
 * travel policy and cost centres onto each passenger. It must therefore run after those fields and
 * orderPsgs are populated, and before passengers are read for their per-person values.
 */
package com.cyromex.app.shop.entity.company;

import com.cyromex.app.lib.util.ListUtil;

import java.util.List;

/**
 * @描述 新订单接口返回对象
 */

public class CNewOrder extends COldOrder {

    private List<String> bookEmails;                                    // 预定人附加邮箱
    private String bookMobile;                                          // 预定人附加手机号
    /**
     * Boxed Long times stay null when never set, so check before unboxing.
     */
    private Long startTime;                                             // 出行开始时间
    private Long endTime;                                               // 出行结束时间
    private List<String> destinations;                                  // 出行目的地
    private String purpose;                                             // 出行目的
    private String reason;                                              // 出行事由
    /**
     * reLoadCPsgInfos uses only the first element of this list (and of costCenterNames), read as a
     * comma-joined string with one entry per passenger in passenger order.
     */
    private List<String> costCenterIds;                                 // 成本中心IDs
    private List<String> costCenterNames;                               // 成本中心NAMEs
    private String bookerUid;                                           // 预定人ID
    private String apvRuleId;                                           // 审批流程id
    private List<CPsgInfo> orderPsgs;                                   // 出行人列表

    private List<COrderCustomField> orderCustomFields;                        // 自定义字段
    private String travelPolicyId;                                            // 差旅标准id


    /**
     * Does nothing when orderPsgs is null or empty. Otherwise every passenger gets the same
     * apvRuleId and travelPolicyId, even when those are null, replacing whatever each passenger
     * held before.
     */
    public void reLoadCPsgInfos() {
        if (ListUtil.isNotEmpty(orderPsgs)) {
            String[] costCenterIdArr = null;
            String[] costCenterNameArr = null;
            if (ListUtil.isNotEmpty(costCenterIds)) {
                // Ids are matched to passengers by position: with "a,b" and three passengers,
                // passenger 0 gets a, passenger 1 gets b, and passenger 2 keeps the cost centre it
                // already had.
                costCenterIdArr = costCenterIds.get(0).split(",");
            }
            if (ListUtil.isNotEmpty(costCenterNames)) {
                // Names are split independently of ids, so if the two strings hold different
                // counts, a passenger can receive an id without a name or the reverse.
                costCenterNameArr = costCenterNames.get(0).split(",");
            }
            for (int i = 0; i < orderPsgs.size(); i++) {
                CPsgInfo cPsgInfo = orderPsgs.get(i);
                cPsgInfo.setApvRuleId(apvRuleId);
                cPsgInfo.setTravelPolicyId(travelPolicyId);
                if (null != costCenterIdArr) {
                    // The index check prevents an ArrayIndexOutOfBoundsException when there are
                    // more passengers than comma-separated entries.
                    if (i < costCenterIdArr.length) {
                        cPsgInfo.setCostCenterId(costCenterIdArr[i]);
                    }
                }
                if (null != costCenterNameArr) {
                    if (i < costCenterNameArr.length) {
                        cPsgInfo.setCostCenterName(costCenterNameArr[i]);
                    }
                }
            }
        }
    }


    public List<CPsgInfo> getOrderPsgs() {
        return orderPsgs;
    }

    public void setOrderPsgs(List<CPsgInfo> orderPsgs) {
        this.orderPsgs = orderPsgs;
    }

    public String getBookerUid() {
        return bookerUid;
    }

    public void setBookerUid(String bookerUid) {
        this.bookerUid = bookerUid;
    }

    public List<String> getBookEmails() {
        return bookEmails;
    }

    public void setBookEmails(List<String> bookEmails) {
        this.bookEmails = bookEmails;
    }

    public String getBookMobile() {
        return bookMobile;
    }

    public void setBookMobile(String bookMobile) {
        this.bookMobile = bookMobile;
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

    public List<String> getDestinations() {
        return destinations;
    }

    public void setDestinations(List<String> destinations) {
        this.destinations = destinations;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getApvRuleId() {
        return apvRuleId;
    }

    public void setApvRuleId(String apvRuleId) {
        this.apvRuleId = apvRuleId;
    }

    public List<String> getCostCenterIds() {
        return costCenterIds;
    }

    public void setCostCenterIds(List<String> costCenterIds) {
        this.costCenterIds = costCenterIds;
    }

    public List<String> getCostCenterNames() {
        return costCenterNames;
    }

    public void setCostCenterNames(List<String> costCenterNames) {
        this.costCenterNames = costCenterNames;
    }

    public List<COrderCustomField> getOrderCustomFields() {
        return orderCustomFields;
    }

    public void setOrderCustomFields(List<COrderCustomField> orderCustomFields) {
        this.orderCustomFields = orderCustomFields;
    }

    public String getTravelPolicyId() {
        return travelPolicyId;
    }

    public void setTravelPolicyId(String travelPolicyId) {
        this.travelPolicyId = travelPolicyId;
    }
}
