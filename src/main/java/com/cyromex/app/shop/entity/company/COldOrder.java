/*
 * Holds the common data of a travel order: its number, creation time, state, approval progress,
 * approval and change history, booker and passenger names, and the sub-order lists for hotel,
 * flight, insurance, train and car bookings. CNewOrder extends it, so every field here is shared
 * by both order shapes. Accessors store and return values directly, lists included, without checks
 * or copies.
 */
package com.cyromex.app.shop.entity.company;

import com.cyromex.app.lib.entity.BaseBean;

import java.util.List;

public class COldOrder extends BaseBean {
    private String orderNo;// 关联订单编号 ei
    /**
     * Boxed Long, so it can be null when never set and needs a check before unboxing.
     */
    private Long createTime;// 创建时间 createTime
    /**
     * Held as raw text, so comparisons must use the exact state words listed here.
     */
    private String orderState;// 订单状态 AUDITING：审批中，AUDIT_NOT_PASS：审批不通过，AUDITED：已审批
    /**
     * Both approval levels are primitive ints and read 0 when never set. Nothing here keeps
     * currentApvLevel within hightestApvLevel.
     */
    private int hightestApvLevel;// 最高审批层级
    private int currentApvLevel;// 当前审批层级
    private List<COrderApprovalRecord> orderApprovalRecords;// 审批记录
    private List<COrderHistoryInfo> orderHistoryInfos;  //订单变更记录
    private List<CHotelOrderItem> hotelOrderItems;  //酒店子订单
    private List<CFlightOrderItem> flightOrderItems;//机票子订单
    private List<CSuranceOrderItem> suranceOrderItems;//保险子订单
    private List<CTrainOrderItem> trainOrderItems; // 火车票子订单
    private List<CCarOrderItem> carOrderItems;   // 用车订单
    private List<String> orderPsgNames;               // 出行人姓名列表
    private String bookerName;                      //预订人
    private String currentApverId;              // 当前审批人uid
    /**
     * travelPurpose and travelDesc are separate from purpose and reason in CNewOrder, and nothing
     * copies one pair into the other.
     */
    private String travelPurpose;
    private String travelDesc;

    public String getTravelPurpose() {
        return travelPurpose;
    }

    public void setTravelPurpose(String travelPurpose) {
        this.travelPurpose = travelPurpose;
    }

    public String getTravelDesc() {
        return travelDesc;
    }

    public void setTravelDesc(String travelDesc) {
        this.travelDesc = travelDesc;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public int getHightestApvLevel() {
        return hightestApvLevel;
    }

    public void setHightestApvLevel(int hightestApvLevel) {
        this.hightestApvLevel = hightestApvLevel;
    }

    public int getCurrentApvLevel() {
        return currentApvLevel;
    }

    public void setCurrentApvLevel(int currentApvLevel) {
        this.currentApvLevel = currentApvLevel;
    }

    public List<COrderApprovalRecord> getOrderApprovalRecords() {
        return orderApprovalRecords;
    }

    public void setOrderApprovalRecords(List<COrderApprovalRecord> orderApprovalRecords) {
        this.orderApprovalRecords = orderApprovalRecords;
    }

    public List<COrderHistoryInfo> getOrderHistoryInfos() {
        return orderHistoryInfos;
    }

    public void setOrderHistoryInfos(List<COrderHistoryInfo> orderHistoryInfos) {
        this.orderHistoryInfos = orderHistoryInfos;
    }

    /**
     * The hotel, flight and insurance accessors use singular names but get and set whole lists, so
     * callers reach them as getHotelOrderItem, getFlightOrderItem and getSuranceOrderItem. The
     * train and car accessors use plural names.
     */
    public List<CHotelOrderItem> getHotelOrderItem() {
        return hotelOrderItems;
    }

    public void setHotelOrderItem(List<CHotelOrderItem> hotelOrderItems) {
        this.hotelOrderItems = hotelOrderItems;
    }

    public List<CFlightOrderItem> getFlightOrderItem() {
        return flightOrderItems;
    }

    public void setFlightOrderItem(List<CFlightOrderItem> flightOrderItems) {
        this.flightOrderItems = flightOrderItems;
    }

    public List<CSuranceOrderItem> getSuranceOrderItem() {
        return suranceOrderItems;
    }

    public void setSuranceOrderItem(List<CSuranceOrderItem> suranceOrderItems) {
        this.suranceOrderItems = suranceOrderItems;
    }

    public List<CTrainOrderItem> getTrainOrderItems() {
        return trainOrderItems;
    }

    public void setTrainOrderItems(List<CTrainOrderItem> trainOrderItems) {
        this.trainOrderItems = trainOrderItems;
    }

    public List<CCarOrderItem> getCarOrderItems() {
        return carOrderItems;
    }

    public void setCarOrderItems(List<CCarOrderItem> carOrderItems) {
        this.carOrderItems = carOrderItems;
    }

    public List<String> getOrderPsgNames() {
        return orderPsgNames;
    }

    public void setOrderPsgNames(List<String> orderPsgNames) {
        this.orderPsgNames = orderPsgNames;
    }

    public String getBookerName() {
        return bookerName;
    }

    public void setBookerName(String bookerName) {
        this.bookerName = bookerName;
    }

    public String getCurrentApverId() {
        return currentApverId;
    }

    public void setCurrentApverId(String currentApverId) {
        this.currentApverId = currentApverId;
    }

    /**
     * Covers only the number, time, state, approval levels, histories and the hotel, flight and
     * insurance lists. The train and car lists, passenger names, booker, approver, travel purpose
     * and description are left out. createTime is wrapped in quotes and prints as null when unset,
     * and nested lists print through their elements' own toString.
     */
    @Override
    public String toString() {
        return "COldOrder{" +
                "orderNo='" + orderNo + '\'' +
                ", createTime='" + createTime + '\'' +
                ", orderState='" + orderState + '\'' +
                ", hightestApvLevel=" + hightestApvLevel +
                ", currentApvLevel=" + currentApvLevel +
                ", orderApprovalRecords=" + orderApprovalRecords +
                ", orderHistoryInfos=" + orderHistoryInfos +
                ", hotelOrderItems=" + hotelOrderItems +
                ", flightOrderItems=" + flightOrderItems +
                ", suranceOrderItems=" + suranceOrderItems +
                '}';
    }
}
