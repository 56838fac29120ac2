/*
 * Holds the full record of one company order: booker and cost-center identity, purpose and reason,
 * start, end and creation times as long values, approval levels and rule id, and lists of
 * destinations, passengers, flight, hotel and surance items, approval records, custom fields and
 * state history. It does not extend BaseBean and has an explicit no-argument constructor that
 * leaves every field at its default, null for references and 0 for numbers. Each getter returns
 * the stored field and each setter overwrites it without copying or validation, and toString
 * renders the whole record as one line.
 */
package com.cyromex.app.shop.entity.company;

import java.util.List;

public class COrderDetail {
    private String apvRuleId;
    private String bookerAccountId;
    private String bookerName;
    private String bookerUid;
    private String costCenterId;
    private String costCenterName;
    /**
     * createTime, startTime and endTime are primitive longs, so a missing value reads as 0 and
     * cannot be told apart from an explicit 0.
     */
    private long createTime;
    /**
     * No check relates currentApvLevel to hightestApvLevel; both are stored as given and start at
     * 0.
     */
    private int currentApvLevel;
    private long endTime;
    private int hightestApvLevel;
    private String orderNo;
    private String orderState;
    private String purpose;
    private String reason;
    private long startTime;
    private List<String> destinations;
    private List<CFlightOrderItem> flightOrderItems;
    private List<CHotelOrderItem> hotelOrderItems;
    private List<COrderApprovalRecord> orderApprovalRecords;
    private List<COrderCustomField> orderCustomFields;
    private List<COrderHistoryInfo> orderHistoryInfos;
    private List<String> orderPsgInfos;
    private List<CSuranceOrderItem> suranceOrderItem;

    /**
     * Leaves every field at its Java default; the lists stay null until their setters run, so
     * callers reading them must allow for null.
     */
    public COrderDetail() {
    }

    public String getApvRuleId() {
        return this.apvRuleId;
    }

    public void setApvRuleId(String apvRuleId) {
        this.apvRuleId = apvRuleId;
    }

    public String getBookerAccountId() {
        return this.bookerAccountId;
    }

    public void setBookerAccountId(String accountId) {
        this.bookerAccountId = accountId;
    }

    public String getBookerName() {
        return this.bookerName;
    }

    public void setBookerName(String bookerName) {
        this.bookerName = bookerName;
    }

    public String getBookerUid() {
        return this.bookerUid;
    }

    public void setBookerUid(String uid) {
        this.bookerUid = uid;
    }

    public String getCostCenterId() {
        return this.costCenterId;
    }

    public void setCostCenterId(String costCenterId) {
        this.costCenterId = costCenterId;
    }

    public String getCostCenterName() {
        return this.costCenterName;
    }

    public void setCostCenterName(String costCenterName) {
        this.costCenterName = costCenterName;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getCurrentApvLevel() {
        return this.currentApvLevel;
    }

    public void setCurrentApvLevel(int currentApvLevel) {
        this.currentApvLevel = currentApvLevel;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getHightestApvLevel() {
        return this.hightestApvLevel;
    }

    public void setHightestApvLevel(int hightestApvLevel) {
        this.hightestApvLevel = hightestApvLevel;
    }

    public String getOrderNo() {
        return this.orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderState() {
        return this.orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public String getPurpose() {
        return this.purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getReason() {
        return this.reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public List<String> getDestinations() {
        return this.destinations;
    }

    public void setDestinations(List<String> destinations) {
        this.destinations = destinations;
    }

    /**
     * Declared to return List<?> while the setter takes List<CFlightOrderItem>, so a caller
     * reading the items gets each element as Object and must cast it back, and cannot add non-null
     * elements through the returned list.
     */
    public List<?> getFlightOrderItems() {
        return this.flightOrderItems;
    }

    public void setFlightOrderItems(List<CFlightOrderItem> flightOrderItems) {
        this.flightOrderItems = flightOrderItems;
    }

    public List<CHotelOrderItem> getHotelOrderItems() {
        return this.hotelOrderItems;
    }

    public void setHotelOrderItems(List<CHotelOrderItem> hotelOrderItems) {
        this.hotelOrderItems = hotelOrderItems;
    }

    /**
     * Same wildcard return type as the flight items: elements come back as Object, although the
     * setter accepts only a List<COrderApprovalRecord>.
     */
    public List<?> getOrderApprovalRecords() {
        return this.orderApprovalRecords;
    }

    public void setOrderApprovalRecords(List<COrderApprovalRecord> orderApprovalRecords) {
        this.orderApprovalRecords = orderApprovalRecords;
    }

    public List<COrderCustomField> getOrderCustomFields() {
        return this.orderCustomFields;
    }

    public void setOrderCustomFields(List<COrderCustomField> orderCustomFields) {
        this.orderCustomFields = orderCustomFields;
    }

    public List<COrderHistoryInfo> getOrderHistoryInfos() {
        return this.orderHistoryInfos;
    }

    public void setOrderHistoryInfos(List<COrderHistoryInfo> orderHistoryInfos) {
        this.orderHistoryInfos = orderHistoryInfos;
    }

    /**
     * Passenger entries are stored as strings but read back through List<?>, so callers cast each
     * element to String.
     */
    public List<?> getOrderPsgInfos() {
        return this.orderPsgInfos;
    }

    public void setOrderPsgInfos(List<String> orderPsgInfos) {
        this.orderPsgInfos = orderPsgInfos;
    }

    /**
     * Same wildcard pattern for the surance items, which are set as a List<CSuranceOrderItem>.
     */
    public List<?> getSuranceOrderItem() {
        return this.suranceOrderItem;
    }

    public void setSuranceOrderItem(List<CSuranceOrderItem> suranceOrderItem) {
        this.suranceOrderItem = suranceOrderItem;
    }

    /**
     * Builds a single line starting with CoOrder{ that lists every field in declaration order;
     * string fields are wrapped in single quotes and numbers are not, so an orderNo of A1 prints
     * as orderNo='A1' and a null bookerName prints as bookerName='null'. Each list is appended
     * through its own toString, so the nested items' toString decides how they appear, and a null
     * list prints as null.
     */
    @Override
    public String toString() {
        return "CoOrder{" +
                "apvRuleId='" + apvRuleId + '\'' +
                ", bookerAccountId='" + bookerAccountId + '\'' +
                ", bookerName='" + bookerName + '\'' +
                ", bookerUid='" + bookerUid + '\'' +
                ", costCenterId='" + costCenterId + '\'' +
                ", costCenterName='" + costCenterName + '\'' +
                ", createTime=" + createTime +
                ", currentApvLevel=" + currentApvLevel +
                ", endTime=" + endTime +
                ", hightestApvLevel=" + hightestApvLevel +
                ", orderNo='" + orderNo + '\'' +
                ", orderState='" + orderState + '\'' +
                ", purpose='" + purpose + '\'' +
                ", reason='" + reason + '\'' +
                ", startTime=" + startTime +
                ", destinations=" + destinations +
                ", flightOrderItems=" + flightOrderItems +
                ", hotelOrderItems=" + hotelOrderItems +
                ", orderApprovalRecords=" + orderApprovalRecords +
                ", orderCustomFields=" + orderCustomFields +
                ", orderHistoryInfos=" + orderHistoryInfos +
                ", orderPsgInfos=" + orderPsgInfos +
                ", suranceOrderItem=" + suranceOrderItem +
                '}';
    }
}
