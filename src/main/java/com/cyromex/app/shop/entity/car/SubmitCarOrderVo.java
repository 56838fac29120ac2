/*
 * Request body for submitting a car order, built by the caller through setters only. The class
 * declares no getters, so its values can be read back only by reflection-based code such as a
 * serializer. It carries contact, driver, start and end point, expense, travel-approval and price
 * data, plus a passenger list. Every setter just stores its argument with no checks, so nulls,
 * empty strings and negative prices pass through unchanged.
 */
package com.cyromex.app.shop.entity.car;

import com.cyromex.app.shop.entity.CarContact;

import java.util.List;

public class SubmitCarOrderVo {
    private String carType;
    private String contactEmail;
    private String contactName;
    private String contactParid;
    private String contactPhone;
    private String driverEmail;
    private String driverName;
    private String driverPhone;
    private String endAddress;
    private String endCity;
    /**
     * Coordinates are kept as strings rather than numbers, so their format is whatever the caller
     * passes, and no parsing or range check happens here.
     */
    private String endLat;
    private String endLong;
    /**
     * Start and end times are plain strings; the class imposes no date format and does not check
     * that endTime comes after startTime.
     */
    private String endTime;
    private String expenseCostid;
    private String expenseCostname;
    private String expenseName;
    private String expenseParid;
    /**
     * Price fields are primitive doubles that read 0.0 until set. totalPrice is never computed
     * from personPrice or extraPrice here, so any total the caller wants must be set explicitly
     * through setTotalPrice.
     */
    private double extraPrice;
    /**
     * hasTravelApply is a String rather than a boolean, so this class does not limit it to two
     * values.
     */
    private String hasTravelApply;
    private String orderNo;
    private String orderSource;
    private String orderType;
    private double personPrice;
    private String remark;
    private String startAddress;
    private String startCity;
    private String startLat;
    private String startLong;
    private String startTime;
    /**
     * status is a primitive int, so an unset status reads 0 and cannot be told apart from an
     * explicit 0.
     */
    private int status;
    /**
     * The passenger list stays null if setSubmitCarPassengerVOList is never called; an empty list
     * and a null list are different states here.
     */
    private List<CarContact> submitCarPassengerVOList;
    private double totalPrice;
    private String travelApplyId;
    private String travelDest;
    private String travelPurpose;
    private String travelReason;
    private String travelRetTime;
    private String travelTime;


    public void setCarType(String carType) {
        this.carType = carType;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setContactParid(String contactParid) {
        this.contactParid = contactParid;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public void setEndCity(String endCity) {
        this.endCity = endCity;
    }

    public void setEndLat(String endLat) {
        this.endLat = endLat;
    }

    public void setEndLong(String endLong) {
        this.endLong = endLong;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setExpenseCostid(String expenseCostid) {
        this.expenseCostid = expenseCostid;
    }

    public void setExpenseCostname(String expenseCostname) {
        this.expenseCostname = expenseCostname;
    }

    public void setExpenseName(String expenseName) {
        this.expenseName = expenseName;
    }

    public void setExpenseParid(String expenseParid) {
        this.expenseParid = expenseParid;
    }

    public void setExtraPrice(double extraPrice) {
        this.extraPrice = extraPrice;
    }

    public void setHasTravelApply(String hasTravelApply) {
        this.hasTravelApply = hasTravelApply;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderSource(String orderSource) {
        this.orderSource = orderSource;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setPersonPrice(double personPrice) {
        this.personPrice = personPrice;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public void setStartCity(String startCity) {
        this.startCity = startCity;
    }

    public void setStartLat(String startLat) {
        this.startLat = startLat;
    }

    public void setStartLong(String startLong) {
        this.startLong = startLong;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Stores the caller's list reference itself, not a copy, so later changes the caller makes to
     * that list show up in this object.
     */
    public void setSubmitCarPassengerVOList(List<CarContact> submitCarPassengerVOList) {
        this.submitCarPassengerVOList = submitCarPassengerVOList;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setTravelApplyId(String travelApplyId) {
        this.travelApplyId = travelApplyId;
    }

    public void setTravelDest(String travelDest) {
        this.travelDest = travelDest;
    }

    public void setTravelPurpose(String travelPurpose) {
        this.travelPurpose = travelPurpose;
    }

    public void setTravelReason(String travelReason) {
        this.travelReason = travelReason;
    }

    public void setTravelRetTime(String travelRetTime) {
        this.travelRetTime = travelRetTime;
    }

    public void setTravelTime(String travelTime) {
        this.travelTime = travelTime;
    }
}
