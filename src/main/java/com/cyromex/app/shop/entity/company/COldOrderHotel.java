/*
 * Holds one order as a plain data carrier: an order number, a creation time kept as text, a state
 * string, two approval-level counters, passenger names, and nested lists of approval records and
 * state-change history. Each getter returns the stored field and each setter overwrites it, with
 * no validation or copying, so a list handed in or read out is the same list object the order
 * keeps. The two nested record types are inner classes, so an instance of either can only be
 * created through an existing COldOrderHotel instance.
 */
package com.cyromex.app.shop.entity.company;

import com.cyromex.app.lib.entity.BaseBean;

import java.util.List;

public class COldOrderHotel extends BaseBean {
    private String orderNo;
    private String createTime;
    private String orderState;
    /**
     * Both approval levels are plain ints that start at 0; nothing here ties currentApvLevel to
     * hightestApvLevel, so any pair of values is stored as given.
     */
    private int hightestApvLevel;
    private int currentApvLevel;
    private List<String> orderPsgNames;
    private List<OrderApprovalRecordsBean> orderApprovalRecords;
    private List<OrderHistoryInfosBean> orderHistoryInfos;
    private List<CSuranceOrderItem> suranceOrderItems;
    private List<CHotelOrderItem> hotelOrderItems;
    private List<CFlightOrderItem> flightOrderItems;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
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

    /**
     * The returned list is the field itself, so adding or removing names through it changes this
     * order.
     */
    public List<String> getOrderPsgNames() {
        return orderPsgNames;
    }

    public void setOrderPsgNames(List<String> orderPsgNames) {
        this.orderPsgNames = orderPsgNames;
    }

    public List<OrderApprovalRecordsBean> getOrderApprovalRecords() {
        return orderApprovalRecords;
    }

    public void setOrderApprovalRecords(List<OrderApprovalRecordsBean> orderApprovalRecords) {
        this.orderApprovalRecords = orderApprovalRecords;
    }

    public List<OrderHistoryInfosBean> getOrderHistoryInfos() {
        return orderHistoryInfos;
    }

    public void setOrderHistoryInfos(List<OrderHistoryInfosBean> orderHistoryInfos) {
        this.orderHistoryInfos = orderHistoryInfos;
    }

    /**
     * One approval step of this order: who approved, at which level, with what result and comment.
     * apvTime is a boxed Long and stays null when unset, while apverLevel is an int and reads as 0
     * when unset.
     */
    public class OrderApprovalRecordsBean {
        private Long apvTime;
        private String apvComment;
        private String apvState;
        private String apvResult;
        private int apverLevel;
        private String apverUid;
        private String apverName;
        public Long getApvTime() {
            return apvTime;
        }

        public void setApvTime(Long apvTime) {
            this.apvTime = apvTime;
        }

        public String getApvComment() {
            return apvComment;
        }

        public void setApvComment(String apvComment) {
            this.apvComment = apvComment;
        }

        public String getApvState() {
            return apvState;
        }

        public void setApvState(String apvState) {
            this.apvState = apvState;
        }

        public String getApvResult() {
            return apvResult;
        }

        public void setApvResult(String apvResult) {
            this.apvResult = apvResult;
        }

        public int getApverLevel() {
            return apverLevel;
        }

        public void setApverLevel(int apverLevel) {
            this.apverLevel = apverLevel;
        }

        public String getApverUid() {
            return apverUid;
        }

        public void setApverUid(String apverUid) {
            this.apverUid = apverUid;
        }

        public String getApverName() {
            return apverName;
        }

        public void setApverName(String apverName) {
            this.apverName = apverName;
        }
    }

    /**
     * One state change of the order, holding the states before and after and the time of the
     * change; operateTime is a primitive long, so an unset time reads as 0 rather than null.
     */
    public class OrderHistoryInfosBean {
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
}
