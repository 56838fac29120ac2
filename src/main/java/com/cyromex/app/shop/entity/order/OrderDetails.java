/*
 * Holds the details of one order as a flat bean. Its fields cover air segments and passengers, a
 * hotel room, a car with driver, a train trip, contacts, approval and apply records, status and
 * price. Many fields have only a getter, for example actPrice, trainCode, driverName and
 * backSegments. These cannot be changed through this class's methods, so they stay null, 0 or 0.0
 * unless filled in some other way. getRemark is the only accessor with logic, and clone makes a
 * shallow copy that shares every list and the travel object with the original.
 */
package com.cyromex.app.shop.entity.order;

import com.cyromex.app.lib.util.Validator;

import java.util.List;

public class OrderDetails implements Cloneable
{
    private String accordPolicy;
    private String actPrice;// 实际金额
    private List<ApproveRecord> approves;
    private String arriveAirport;
    private String arriveTime;
    private List<OrderAirSegment> backSegments;
    private String bedType;
    private String carNumber;
    private String carType;
    private String carTypeCH;
    private String contactEmail;
    private String contactName;
    private String contactPhone;
    private String costCenter;
    private String createTime;
    private String disPolicyReason;
    private String driverName;
    private String driverPhone;
    private String endAddress;
    private String endStationName;
    private String hotelName;
    private Integer id;
    private String latestArrivalTime;
    private Integer mealCount;
    /**
     * A double set through setMoney, kept apart from actPrice, which is a String with no setter;
     * nothing here converts one into the other or keeps them in step.
     */
    private double money;
    private Integer needShowCard;
    private String orderName;
    private String orderNo;
    private String orderType;
    private String orderTypeCH;
    private List<OrderAirPassenger> passengers;
    private String pnr;
    private String priceDetail;
    private String psgName;
    private String ratePlanName;
    private String remark;
    /**
     * Has no setter and is read only as the fallback inside getRemark.
     */
    private String remarks;
    private List<ApplyRecord> requires;
    private String roomType;
    private Integer runTime;
    private List<OrderAirSegment> segments;
    private String startAddress;
    private String startStationName;
    private String startTime;
    private String status;
    private String statusCH;
    private String takeoffAirport;
    private String takeoffTime;
    private String tcRemarks;
    private String trainCode;
    /**
     * A primitive, so it reads 0 when never filled, while the Integer fields runTime and mealCount
     * read null in the same case.
     */
    private int trainDay;
    private OrderTravel travel;
    private String tripEnd;
    private String tripStart;
    private String useStatus;

    /**
     * This getter and the run of one-line getters below it expose fields with no matching setter,
     * except carTypeCH.
     */
    public String getActPrice()
    {
        return this.actPrice;
    }

    public String getPriceDetail()
    {
        return this.priceDetail;
    }

    public String getPsgName()
    {
        return this.psgName;
    }

    public Integer getMealCount() {return this.mealCount;}
    public Integer getRunTime() {return this.runTime;}
    public String getStartStationName() {return this.startStationName;}
    public String getEndStationName() {return this.endStationName;}
    public int getTrainDay() {return this.trainDay;}
    public String getTrainCode() {return this.trainCode;}
    public String getCarType() {return this.carType;}
    public String getUseStatus() {return this.useStatus;}
    /**
     * carTypeCH is the only field in this run that can also be written, through the setter on the
     * next line.
     */
    public String getCarTypeCH() {return this.carTypeCH;}

    public void setCarTypeCH(String carTypeCH) {this.carTypeCH = carTypeCH;}

    public String getOrderType() {return this.orderType;}

    /**
     * Unlike statusCH, which has setStatusCH, orderTypeCH can only be read here.
     */
    public String getOrderTypeCH() {return this.orderTypeCH;}

    public String getStartTime() {return this.startTime;}

    public String getStartAddress() {return this.startAddress;}

    public String getEndAddress() {return this.endAddress;}

    public String getDriverName(){return this.driverName;}

    public String getDriverPhone() {return this.driverPhone;}

    public String getCarNumber() {return this.carNumber;}

    public String getHotelName() {return this.hotelName;}

    public String getRoomType(){return this.roomType;}

    public String getTripEnd() { return this.tripEnd;}
    public String getTripStart() {return this.tripStart;}

    public String getLatestArrivalTime(){return this.latestArrivalTime;}

    public String getAccordPolicy()
    {
        return this.accordPolicy;
    }

    public void setAccordPolicy(String accordPolicy)
    {
        this.accordPolicy = accordPolicy;
    }

    /**
     * Returns the stored list itself rather than a copy, so a caller that adds or removes records
     * changes this order too; the same holds for every list getter and setter here.
     */
    public List<ApproveRecord> getApproves()
    {
        return this.approves;
    }

    public void setApproves(List<ApproveRecord> approves)
    {
        this.approves = approves;
    }

    public String getArriveAirport()
    {
        return this.arriveAirport;
    }

    public void setArriveAirport(String arriveAirport)
    {
        this.arriveAirport = arriveAirport;
    }

    public String getArriveTime()
    {
        return this.arriveTime;
    }

    public void setArriveTime(String arriveTime)
    {
        this.arriveTime = arriveTime;
    }

    public String getContactEmail()
    {
        return this.contactEmail;
    }

    public void setContactEmail(String contactEmail)
    {
        this.contactEmail = contactEmail;
    }

    public String getContactName()
    {
        return this.contactName;
    }

    public void setContactName(String contactName)
    {
        this.contactName = contactName;
    }

    public String getContactPhone()
    {
        return this.contactPhone;
    }

    public void setContactPhone(String contactPhone)
    {
        this.contactPhone = contactPhone;
    }

    public String getCostCenter()
    {
        return this.costCenter;
    }

    public void setCostCenter(String costCenter)
    {
        this.costCenter = costCenter;
    }

    public String getCreateTime()
    {
        return this.createTime;
    }

    public void setCreateTime(String createTime)
    {
        this.createTime = createTime;
    }

    public String getDisPolicyReason()
    {
        return this.disPolicyReason;
    }

    public void setDisPolicyReason(String disPolicyReason)
    {
        this.disPolicyReason = disPolicyReason;
    }

    public Integer getId()
    {
        return this.id;
    }

    public void setId(Integer id)
    {
        this.id = id;
    }

    /**
     * Reads 0.0 until setMoney is called, so an unset amount looks the same as a real zero amount.
     */
    public double getMoney()
    {
        return this.money;
    }

    public void setMoney(double money)
    {
        this.money = money;
    }

    public String getOrderName()
    {
        return this.orderName;
    }

    public void setOrderName(String orderName)
    {
        this.orderName = orderName;
    }

    public String getOrderNo()
    {
        return this.orderNo;
    }

    public void setOrderNo(String orderNo)
    {
        this.orderNo = orderNo;
    }

    public List<OrderAirPassenger> getPassengers()
    {
        return this.passengers;
    }

    public void setPassengers(List<OrderAirPassenger> passengers)
    {
        this.passengers = passengers;
    }

    public String getPnr()
    {
        return this.pnr;
    }

    public void setPnr(String pnr)
    {
        this.pnr = pnr;
    }

    /**
     * Prefers remark and falls back to remarks when Validator.isNotEmpty rejects remark. For
     * example, remark null and remarks "late" gives "late". When both are unusable, remarks is
     * returned as it stands, which may be null.
     */
    public String getRemark()
    {
        if (Validator.isNotEmpty(this.remark)) {
            return this.remark;
        }
        return this.remarks;
    }

    /**
     * Writes only remark, which then wins over remarks in getRemark whenever Validator.isNotEmpty
     * accepts it.
     */
    public void setRemark(String remark)
    {
        this.remark = remark;
    }

    public List<ApplyRecord> getRequires()
    {
        return this.requires;
    }

    public void setRequires(List<ApplyRecord> requires)
    {
        this.requires = requires;
    }

    /**
     * segments can be set, but backSegments, the other list of OrderAirSegment, has no setter.
     */
    public List<OrderAirSegment> getSegments()
    {
        return this.segments;
    }

    public void setSegments(List<OrderAirSegment> segments)
    {
        this.segments = segments;
    }

    public String getStatus()
    {
        return this.status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public String getStatusCH()
    {
        return this.statusCH;
    }

    public void setStatusCH(String statusCH)
    {
        this.statusCH = statusCH;
    }

    public String getTakeoffAirport()
    {
        return this.takeoffAirport;
    }

    public void setTakeoffAirport(String takeoffAirport)
    {
        this.takeoffAirport = takeoffAirport;
    }

    public String getTakeoffTime()
    {
        return this.takeoffTime;
    }

    public void setTakeoffTime(String takeoffTime)
    {
        this.takeoffTime = takeoffTime;
    }

    public String getTcRemarks()
    {
        return this.tcRemarks;
    }

    public void setTcRemarks(String tcRemarks)
    {
        this.tcRemarks = tcRemarks;
    }

    public OrderTravel getTravel()
    {
        return this.travel;
    }

    public void setTravel(OrderTravel travel)
    {
        this.travel = travel;
    }

    public List<OrderAirSegment> getBackSegments()
    {
        return this.backSegments;
    }

    /**
     * Works because the class implements Cloneable, so Object.clone copies the fields instead of
     * throwing. The copy is shallow: lists such as segments, passengers and approves, and the
     * travel object, are shared with the original.
     */
    @Override
    public Object clone()
            throws CloneNotSupportedException
    {
        return super.clone();
    }

    /**
     * An Integer, so it is null when never filled; unboxing it straight into an int would then
     * throw.
     */
    public Integer getNeedShowCard()
    {
        return this.needShowCard;
    }

    public String getBedType()
    {
        return this.bedType;
    }

    public String getRatePlanName()
    {
        return this.ratePlanName;
    }
}
