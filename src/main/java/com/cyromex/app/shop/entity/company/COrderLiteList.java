/*
 * Carries one page of order summaries: three boxed counters describing the page and the total,
 * plus a list of OrderLite entries. The counters are Integer, so any of them can be null and must
 * be checked before unboxing; nothing here keeps resultCount in step with the size of the orders
 * list, since every setter stores its argument as given. OrderLite is a non-static inner class, so
 * an entry can only be created through an existing COrderLiteList instance.
 */
package com.cyromex.app.shop.entity.company;

import com.cyromex.app.lib.entity.BaseBean;

import java.util.List;

public class COrderLiteList extends BaseBean {
    /**
     * Boxed rather than int, so an absent count stays null instead of reading as 0.
     */
    private Integer firstResultNo;
    private Integer resultCount;
    private Integer totalNumber;
    private List<OrderLite> orders;

    public Integer getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(Integer totalNumber) {
        this.totalNumber = totalNumber;
    }

    public Integer getFirstResultNo() {
        return firstResultNo;
    }

    public void setFirstResultNo(Integer firstResultNo) {
        this.firstResultNo = firstResultNo;
    }

    public Integer getResultCount() {
        return resultCount;
    }

    public void setResultCount(Integer resultCount) {
        this.resultCount = resultCount;
    }

    public List<OrderLite> getOrders() {
        return orders;
    }

    public void setOrders(List<OrderLite> orders) {
        this.orders = orders;
    }

    /**
     * Summary of one order: number, booker, creation time, state, passenger names, current
     * approval level, and one string list per item kind named flight, hotel, surance, train and
     * car. createTime is a boxed Long and may be null, while currentApvLevel is an int that reads
     * as 0 when unset.
     */
    public class OrderLite extends BaseBean {
        private String orderNo;
        private String bookerName;
        private Long createTime;
        private String orderState;
        private List<String> orderPsgNames;
        private int currentApvLevel;
        /**
         * The item lists hold plain strings, not item objects, and each getter hands out the
         * stored list itself.
         */
        private List<String> flightOrders;
        private List<String> hotelOrders;
        private List<String> suranceOrders;
        private List<String> trainOrders;
        private List<String> carOrders;

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getBookerName() {
            return bookerName;
        }

        public void setBookerName(String bookerName) {
            this.bookerName = bookerName;
        }

        public List<String> getOrderPsgNames() {
            return orderPsgNames;
        }

        public void setOrderPsgNames(List<String> orderPsgNames) {
            this.orderPsgNames = orderPsgNames;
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

        public List<String> getFlightOrders() {
            return flightOrders;
        }

        public void setFlightOrders(List<String> flightOrders) {
            this.flightOrders = flightOrders;
        }

        public List<String> getHotelOrders() {
            return hotelOrders;
        }

        public void setHotelOrders(List<String> hotelOrders) {
            this.hotelOrders = hotelOrders;
        }

        public List<String> getSuranceOrders() {
            return suranceOrders;
        }

        public void setSuranceOrders(List<String> suranceOrders) {
            this.suranceOrders = suranceOrders;
        }

        public int getCurrentApvLevel() {
            return currentApvLevel;
        }

        public void setCurrentApvLevel(int currentApvLevel) {
            this.currentApvLevel = currentApvLevel;
        }

        public List<String> getTrainOrders() {
            return trainOrders;
        }

        public void setTrainOrders(List<String> trainOrders) {
            this.trainOrders = trainOrders;
        }

        public List<String> getCarOrders() {
            return carOrders;
        }

        public void setCarOrders(List<String> carOrders) {
            this.carOrders = carOrders;
        }
    }
}
