/*
 * Describes one car trip entirely as strings: car type and id; start and end address, city,
 * coordinates and time; and expense cost-centre and name fields. The class extends BaseBean.
 * Accessors store and return values unchanged, with no parsing of coordinates or times, and
 * toString prints every field.
 */
package com.cyromex.app.shop.entity.company;

import com.cyromex.app.lib.entity.BaseBean;

@SuppressWarnings("DefaultFileTemplate")
public class CarVo extends BaseBean {
    /**
     * carType and carTypeId are set separately, and nothing here keeps them consistent.
     */
    private String carType;
    private String carTypeId;
    private String endAddress;
    private String endCityName;
    /**
     * Latitude and longitude are kept as strings, so any numeric check or conversion happens in
     * callers; an empty or malformed value is stored without error.
     */
    private String endLatitude;
    private String endLongitude;
    /**
     * Start and end times are free-form strings; nothing here checks their format or that the end
     * follows the start.
     */
    private String endTime;
    /**
     * The expense fields are independent strings; setting the cost-centre id does not update the
     * name or any other field.
     */
    private String expenseCostcenterid;
    private String expenseCostcentername;
    private String expenseName;
    private String expenseParid;
    private String startAddress;
    private String startCityName;
    private String startLatitude;
    private String startTime;
    /**
     * The start longitude sits in stratLongitude, and its accessors carry the same spelling,
     * getStratLongitude and setStratLongitude, while the end side uses endLongitude.
     */
    private String stratLongitude;

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getCarTypeId() {
        return carTypeId;
    }

    public void setCarTypeId(String carTypeId) {
        this.carTypeId = carTypeId;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public String getEndCityName() {
        return endCityName;
    }

    public void setEndCityName(String endCityName) {
        this.endCityName = endCityName;
    }

    public String getEndLatitude() {
        return endLatitude;
    }

    public void setEndLatitude(String endLatitude) {
        this.endLatitude = endLatitude;
    }

    public String getEndLongitude() {
        return endLongitude;
    }

    public void setEndLongitude(String endLongitude) {
        this.endLongitude = endLongitude;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getExpenseCostcenterid() {
        return expenseCostcenterid;
    }

    public void setExpenseCostcenterid(String expenseCostcenterid) {
        this.expenseCostcenterid = expenseCostcenterid;
    }

    public String getExpenseCostcentername() {
        return expenseCostcentername;
    }

    public void setExpenseCostcentername(String expenseCostcentername) {
        this.expenseCostcentername = expenseCostcentername;
    }

    public String getExpenseName() {
        return expenseName;
    }

    public void setExpenseName(String expenseName) {
        this.expenseName = expenseName;
    }

    public String getExpenseParid() {
        return expenseParid;
    }

    public void setExpenseParid(String expenseParid) {
        this.expenseParid = expenseParid;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public String getStartCityName() {
        return startCityName;
    }

    public void setStartCityName(String startCityName) {
        this.startCityName = startCityName;
    }

    public String getStartLatitude() {
        return startLatitude;
    }

    public void setStartLatitude(String startLatitude) {
        this.startLatitude = startLatitude;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStratLongitude() {
        return stratLongitude;
    }

    public void setStratLongitude(String stratLongitude) {
        this.stratLongitude = stratLongitude;
    }

    @Override
    public String toString() {
        // Prints all sixteen fields in declaration order, each wrapped in single quotes. A null
        // value appears as the text 'null', for example carType='null', and an empty one as ''.
        return "CarVo{" +
                "carType='" + carType + '\'' +
                ", carTypeId='" + carTypeId + '\'' +
                ", endAddress='" + endAddress + '\'' +
                ", endCityName='" + endCityName + '\'' +
                ", endLatitude='" + endLatitude + '\'' +
                ", endLongitude='" + endLongitude + '\'' +
                ", endTime='" + endTime + '\'' +
                ", expenseCostcenterid='" + expenseCostcenterid + '\'' +
                ", expenseCostcentername='" + expenseCostcentername + '\'' +
                ", expenseName='" + expenseName + '\'' +
                ", expenseParid='" + expenseParid + '\'' +
                ", startAddress='" + startAddress + '\'' +
                ", startCityName='" + startCityName + '\'' +
                ", startLatitude='" + startLatitude + '\'' +
                ", startTime='" + startTime + '\'' +
                ", stratLongitude='" + stratLongitude + '\'' +
                '}';
    }
}
