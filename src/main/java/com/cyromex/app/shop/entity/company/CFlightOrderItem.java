/*
 * Holds one flight sub-order of a company travel order as plain data: the booking contact, the
 * passenger's certificate, prices and fees, the order, ticket, PNR and insurance states, the
 * passenger list, and the outbound and return flight segments. Fields are filled through the
 * setters and read back through the getters. The getters return the stored references and the
 * setters assign them without checks or conversions. The nested segment type is used by both the
 * outbound and the return lists, so one segment shape describes either direction.
 */
package com.cyromex.app.shop.entity.company;

import com.cyromex.app.lib.entity.BaseBean;

import java.util.List;

/**
 * Adds no behaviour beyond accessors, so every getter returns its field unchanged and every setter
 * assigns without validation. Any range or format rule for these values must be enforced by
 * whoever fills the object.
 */
public class CFlightOrderItem extends BaseBean {

    private String airRange;            // 飞行区间
    private String certNo;              // 证件号
    /**
     * A primitive int, so when never set it reads as 0, not null, and callers cannot tell an unset
     * type from an explicit 0.
     */
    private int certType;               // 证件类型
    private String contactMobile;       // 预订人电话
    private String contactName;         // 预订人名称
    private String contraryReason;      // 不遵守差旅政策原因
    private String contraryTravelPolicyDesc;    // 违背差旅标准描述
    /**
     * A primitive long that reads 0 when unset, unlike the boxed Long createTime in COldOrder,
     * which can be null; the two need different empty checks.
     */
    private long createTime;            // 预约时间
    private String ei;                  // 内部订单号
    private String flightCode;          // 航班编号
    private String flightName;          // 航班名称
    private String flightOrderNo;       // 机票订单号
    /**
     * Kept as a raw String, not an enum, so comparisons must match the exact spelling listed here,
     * including case and underscores.
     */
    private String flightOrderState;    // 机票订单状态  订单状态 AUDITING：审批中，WAIT_ISSUE:待出票,APPLY_REFUNDING：申请退票中，
                                        // APPLY_REVAMPING：申请改签中，REFUNDED:已退票，REVAMPED：已改签 ISSUE_ING：出票中，HAD_ISSUED：已出票， HAD_REFUND：已退款
                                        // HAD_REFUSED：已拒绝，HAD_CANCELLED：已取消, REVAMP_STAYTICKET:改签待票，REVAMP_ISSUING:改签出票中，REVAMP_ISSUED：改签出票成功，
                                        // REFUNDED_PART：部分退改
    private Integer flyTime;            // 飞行时长
    /**
     * lostCost, tax and ticketPrice are boxed Double and may be null, so arithmetic on them needs
     * a null check before unboxing. As binary floating point they can also carry rounding error
     * when summed.
     */
    private Double lostCost;            // 退票手续费
    private String pnrNo;               // pnr
    private String pnrState;            // pnr状态
    private String suranceOrderId;      // 保险订单id
    private Double tax;                 // 机建
    private Double ticketPrice;         // 价格
    private String ticketState;         // 票状态
    /**
     * Lists are stored by reference: the setter keeps the caller's list and the getter returns
     * that same object, so edits made through either side change this item.
     */
    private List<String> contactEmails; // 预定人邮箱数组
    private List<CPassengerBean> passengers;
    /**
     * Both lists hold DepartFlightInfosBean segments, and either is null until its setter runs, so
     * readers should check before iterating.
     */
    private List<DepartFlightInfosBean> departCoFlightInfos;// 去程航班信息
    private List<DepartFlightInfosBean> returnCoFlightInfos;// 返程航班信息
    /**
     * Insurance status is plain text, separate from suranceOrderId, and nothing here ties the two
     * together.
     */
    private String suranceStatus;

    public String getSuranceStatus() {
        return suranceStatus;
    }

    public void setSuranceStatus(String suranceStatus) {
        this.suranceStatus = suranceStatus;
    }

    public String getFlightCode() {
        return flightCode;
    }

    public void setFlightCode(String flightCode) {
        this.flightCode = flightCode;
    }

    public String getFlightName() {
        return flightName;
    }

    public void setFlightName(String flightName) {
        this.flightName = flightName;
    }

    /**
     * setPassengers and setPassenger further down both assign the same passengers field, so either
     * name fills the list that getPassengers reads.
     */
    public void setPassengers(List<CPassengerBean> passengers) {
        this.passengers = passengers;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactMobile() {
        return contactMobile;
    }

    public void setContactMobile(String contactMobile) {
        this.contactMobile = contactMobile;
    }

    public List<String> getContactEmails() {
        return contactEmails;
    }

    public void setContactEmails(List<String> contactEmails) {
        this.contactEmails = contactEmails;
    }

    public String getTicketState() {
        return ticketState;
    }

    public void setTicketState(String ticketState) {
        this.ticketState = ticketState;
    }

    public String getAirRange() {
        return airRange;
    }

    public void setAirRange(String airRange) {
        this.airRange = airRange;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public int getCertType() {
        return certType;
    }

    public void setCertType(int certType) {
        this.certType = certType;
    }

    public String getContraryReason() {
        return contraryReason;
    }

    public void setContraryReason(String contraryReason) {
        this.contraryReason = contraryReason;
    }

    public String getContraryTravelPolicyDesc() {
        return contraryTravelPolicyDesc;
    }

    public void setContraryTravelPolicyDesc(String contraryTravelPolicyDesc) {
        this.contraryTravelPolicyDesc = contraryTravelPolicyDesc;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getEi() {
        return ei;
    }

    public void setEi(String ei) {
        this.ei = ei;
    }

    public String getFlightOrderNo() {
        return flightOrderNo;
    }

    public void setFlightOrderNo(String flightOrderNo) {
        this.flightOrderNo = flightOrderNo;
    }

    public String getFlightOrderState() {
        return flightOrderState;
    }

    public void setFlightOrderState(String flightOrderState) {
        this.flightOrderState = flightOrderState;
    }

    public Integer getFlyTime() {
        return flyTime;
    }

    public void setFlyTime(Integer flyTime) {
        this.flyTime = flyTime;
    }

    /**
     * Returns the stored list itself, which is null until one of the two passenger setters runs.
     */
    public List<CPassengerBean> getPassengers() {
        return passengers;
    }

    /**
     * Has the same effect as setPassengers; whichever of the two is called last wins.
     */
    public void setPassenger(List<CPassengerBean> passengers) {
        this.passengers = passengers;
    }

    public String getPnrNo() {
        return pnrNo;
    }

    public void setPnrNo(String pnrNo) {
        this.pnrNo = pnrNo;
    }

    public String getPnrState() {
        return pnrState;
    }

    public void setPnrState(String pnrState) {
        this.pnrState = pnrState;
    }

    public String getSuranceOrderId() {
        return suranceOrderId;
    }

    public void setSuranceOrderId(String suranceOrderId) {
        this.suranceOrderId = suranceOrderId;
    }

    public Double getLostCost() {
        return lostCost;
    }

    public void setLostCost(Double lostCost) {
        this.lostCost = lostCost;
    }

    public Double getTax() {
        return tax;
    }

    public void setTax(Double tax) {
        this.tax = tax;
    }

    public Double getTicketPrice() {
        return ticketPrice;
    }

    public void setTicketPrice(Double ticketPrice) {
        this.ticketPrice = ticketPrice;
    }

    public List<DepartFlightInfosBean> getDepartCoFlightInfos() {
        return departCoFlightInfos;
    }

    public void setDepartCoFlightInfos(List<DepartFlightInfosBean> departCoFlightInfos) {
        this.departCoFlightInfos = departCoFlightInfos;
    }

    public List<DepartFlightInfosBean> getReturnCoFlightInfos() {
        return returnCoFlightInfos;
    }

    public void setReturnCoFlightInfos(List<DepartFlightInfosBean> returnCoFlightInfos) {
        this.returnCoFlightInfos = returnCoFlightInfos;
    }

    /**
     * Describes one flight segment: departure and arrival airports, terminals, times, cabin and
     * aircraft. It is static, so it holds no link to an enclosing item and can be built on its
     * own.
     */
    public static class DepartFlightInfosBean extends BaseBean {

        private String arriveAirportCode;
        private String arriveAirportName;
        private String arriveTerminal;      // 降落航站楼
        /**
         * A primitive long like takeOffTime, so an unset time reads as 0; compare with 0 rather
         * than null when checking for a missing value.
         */
        private long arriveTime;            // 降落时间
        /**
         * cabinCode and cabinType are two independent strings, and the setters do not keep them
         * consistent with each other.
         */
        private String cabinCode;           // 舱位类型 E:经济舱 B：公务舱 F：头等舱
        private String cabinType;
        private String craftType;           // 飞机类型
        private String flightNo;            // 航班编号
        /**
         * stopover and stopoverCity are set separately, so nothing here keeps the city in line
         * with the flag.
         */
        private boolean stopover;           // 是否经停
        private String stopoverCity;        // 经停城市
        private String takeOffAirportCode;
        private String takeOffAirportName;
        private String takeOffTerminal;     // 起飞航站楼
        private long takeOffTime;           // 起飞时间

        public String getArriveAirportCode() {
            return arriveAirportCode;
        }

        public void setArriveAirportCode(String arriveAirportCode) {
            this.arriveAirportCode = arriveAirportCode;
        }

        public String getArriveAirportName() {
            return arriveAirportName;
        }

        public void setArriveAirportName(String arriveAirportName) {
            this.arriveAirportName = arriveAirportName;
        }

        public String getArriveTerminal() {
            return arriveTerminal;
        }

        public void setArriveTerminal(String arriveTerminal) {
            this.arriveTerminal = arriveTerminal;
        }

        public long getArriveTime() {
            return arriveTime;
        }

        public void setArriveTime(long arriveTime) {
            this.arriveTime = arriveTime;
        }

        public String getCabinCode() {
            return cabinCode;
        }

        public void setCabinCode(String cabinCode) {
            this.cabinCode = cabinCode;
        }

        public String getCabinType() {
            return cabinType;
        }

        public void setCabinType(String cabinType) {
            this.cabinType = cabinType;
        }

        public String getCraftType() {
            return craftType;
        }

        public void setCraftType(String craftType) {
            this.craftType = craftType;
        }

        public String getFlightNo() {
            return flightNo;
        }

        public void setFlightNo(String flightNo) {
            this.flightNo = flightNo;
        }

        /**
         * The boolean getter uses the is prefix, so bean-style readers see this property as
         * stopover.
         */
        public boolean isStopover() {
            return stopover;
        }

        public void setStopover(boolean stopover) {
            this.stopover = stopover;
        }

        public String getStopoverCity() {
            return stopoverCity;
        }

        public void setStopoverCity(String stopoverCity) {
            this.stopoverCity = stopoverCity;
        }

        public String getTakeOffAirportCode() {
            return takeOffAirportCode;
        }

        public void setTakeOffAirportCode(String takeOffAirportCode) {
            this.takeOffAirportCode = takeOffAirportCode;
        }

        public String getTakeOffAirportName() {
            return takeOffAirportName;
        }

        public void setTakeOffAirportName(String takeOffAirportName) {
            this.takeOffAirportName = takeOffAirportName;
        }

        public String getTakeOffTerminal() {
            return takeOffTerminal;
        }

        public void setTakeOffTerminal(String takeOffTerminal) {
            this.takeOffTerminal = takeOffTerminal;
        }

        public long getTakeOffTime() {
            return takeOffTime;
        }

        public void setTakeOffTime(long takeOffTime) {
            this.takeOffTime = takeOffTime;
        }
    }
}
