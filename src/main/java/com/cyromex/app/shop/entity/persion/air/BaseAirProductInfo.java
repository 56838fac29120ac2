/*
 * Holds one air product's details as strings, boxed numbers and lists, and carries them between
 * Android components as a Parcelable. A Parcel stores values without names, so writeToParcel and
 * the Parcel constructor must handle the same fields in the same order, and CREATOR rebuilds
 * instances through that constructor. Most accessors pass fields through unchanged. getEiRule and
 * getSaleRate convert the stored text when it is read, and setSaleRate turns a number into text
 * when it is stored. company, companyCode, stockBusiness, stockEconomy, stockFirst and transit
 * have getters but no setters in this class.
 */
package com.cyromex.app.shop.entity.persion.air;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.shop.entity.air.AirQueryBean;

import java.util.ArrayList;
import java.util.List;

public class BaseAirProductInfo implements Parcelable {

    private String company;              //航空公司(中文)
    private String companyCode;              //航空公司code
    private String departure;            //出发城市
    private String destination;          //到达城市
    private String eiRule;               //退改签规则
    /**
     * Boxed so that a missing id (null) stays distinct from zero; the parcel code adds a presence
     * byte so that null survives the trip.
     */
    private Integer id;
    private String productType;
    private String saleEndTime;          //售卖结束时间
    /**
     * Kept as text: getSaleRate parses it on every read, and setSaleRate stores a double's string
     * form, so 0.85 is held as "0.85".
     */
    private String saleRate;
    private String saleStartTime;        //售卖开始时间
    private String stock;                //正常库存
    private String tripType;             //是否单程
    private String curTripType;          //当前TripType
    private String nextTripType;
    private String preGoTripDate;        //随着tripType的变化的出发日期
    private String nextBackTripDate;     //随着tripType的变化的返程日期
    private String flightType;           //作为cabins的key
    private String interCacheId;         //标识
    private String flightCacheId;        //标识
    private String goFlightNos;          //航班号组合：GO

    private String returnDateFrom;
    private String returnDateTo;

    /**
     * Each of these lists may be null. A null list written by writeTypedList or writeStringList
     * comes back from the Parcel as null, not as an empty list.
     */
    private ArrayList<AirQueryBean> airQueryBeanList;
    private List<SpecialAirSegment> segmentD;
    private ArrayList<String> returnDateList;
    private List<Cabin> cabinInfosD;

    private Integer stockBusiness;
    private Integer stockEconomy;
    private Integer stockFirst;
    private String transit;

    private String transitCityNameGo;         //中转城：去程：城市名
    private String transitCityNameBack;       //中转城：回程：城市名

    public BaseAirProductInfo() {
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them. If a field is added, removed or
     * moved in one method and not the other, every later read picks up the wrong value or type.
     */
    protected BaseAirProductInfo(Parcel in) {
        company = in.readString();
        companyCode = in.readString();
        departure = in.readString();
        destination = in.readString();
        eiRule = in.readString();
        // Reads the presence byte written for id: 0 means null, and any other value means an int
        // follows.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        productType = in.readString();
        saleEndTime = in.readString();
        saleRate = in.readString();
        saleStartTime = in.readString();
        stock = in.readString();
        tripType = in.readString();
        curTripType = in.readString();
        nextTripType = in.readString();
        preGoTripDate = in.readString();
        nextBackTripDate = in.readString();
        flightType = in.readString();
        interCacheId = in.readString();
        flightCacheId = in.readString();
        goFlightNos = in.readString();
        returnDateFrom = in.readString();
        returnDateTo = in.readString();
        // Each typed list is rebuilt with its element type's CREATOR, so that type's own read and
        // write order must also match.
        airQueryBeanList = in.createTypedArrayList(AirQueryBean.CREATOR);
        segmentD = in.createTypedArrayList(SpecialAirSegment.CREATOR);
        returnDateList = in.createStringArrayList();
        cabinInfosD = in.createTypedArrayList(Cabin.CREATOR);
        transitCityNameGo = in.readString();
        transitCityNameBack = in.readString();
    }

    /**
     * Used by the framework to rebuild instances from a Parcel and to allocate arrays of this
     * type.
     */
    public static final Creator<BaseAirProductInfo> CREATOR = new Creator<BaseAirProductInfo>() {
        @Override
        public BaseAirProductInfo createFromParcel(Parcel in) {
            return new BaseAirProductInfo(in);
        }

        @Override
        public BaseAirProductInfo[] newArray(int size) {
            return new BaseAirProductInfo[size];
        }
    };

    public String getGoFlightNos() {
        return goFlightNos;
    }

    public void setGoFlightNos(String goFlightNos) {
        this.goFlightNos = goFlightNos;
    }

    public String getInterCacheId() {
        return interCacheId;
    }

    public void setInterCacheId(String interCacheId) {
        this.interCacheId = interCacheId;
    }

    public ArrayList<AirQueryBean> getAirQueryBeanList() {
        return airQueryBeanList;
    }

    public void setAirQueryBeanList(ArrayList<AirQueryBean> airQueryBeanList) {
        this.airQueryBeanList = airQueryBeanList;
    }

    public String getNextBackTripDate() {
        return nextBackTripDate;
    }

    public void setNextBackTripDate(String nextBackTripDate) {
        this.nextBackTripDate = nextBackTripDate;
    }

    public String getPreGoTripDate() {
        return preGoTripDate;
    }

    public void setPreGoTripDate(String preGoTripDate) {
        this.preGoTripDate = preGoTripDate;
    }

    public String getCurTripType() {
        return curTripType;
    }

    public void setCurTripType(String curTripType) {
        this.curTripType = curTripType;
    }

    public String getNextTripType() {
        return nextTripType;
    }

    public void setNextTripType(String nextTripType) {
        this.nextTripType = nextTripType;
    }

    public String getDeparture() {
        return departure;
    }

    public void setDeparture(String departure) {
        this.departure = departure;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    /**
     * Turns every HTML break "<br/>" into a newline for display, so "a<br/>b" is returned as
     * "a\nb". When Validator.isNotEmpty rejects the value, an empty string is returned rather than
     * null. The stored field is left unchanged.
     */
    public String getEiRule() {
        if(Validator.isNotEmpty(eiRule)){
            return eiRule.replace("<br/>","\n");
        }
        return "";
    }

    public void setEiRule(String eiRule) {
        this.eiRule = eiRule;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getSaleEndTime() {
        return saleEndTime;
    }

    public void setSaleEndTime(String saleEndTime) {
        this.saleEndTime = saleEndTime;
    }

    /**
     * Parses the stored text on each call, so "0.9" gives 0.9 and non-numeric text throws
     * NumberFormatException. When Validator.isNotEmpty rejects the text, the result is 0.0.
     */
    public double getSaleRate() {
        if(Validator.isNotEmpty(saleRate)){
            return Double.valueOf(saleRate);
        }
        return 0.0;
    }

    /**
     * Stores the string concatenation of the double, so 0.85 becomes "0.85" and 1 becomes "1.0".
     * getSaleRate parses both back to the same values.
     */
    public void setSaleRate(double saleRate) {
        this.saleRate = ""+saleRate;

    }

    public String getSaleStartTime() {
        return saleStartTime;
    }

    public void setSaleStartTime(String saleStartTime) {
        this.saleStartTime = saleStartTime;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getTripType() {
        return tripType;
    }

    public void setTripType(String tripType) {
        this.tripType = tripType;
    }

    public String getFlightType() {
        return flightType;
    }

    public void setFlightType(String flightType) {
        this.flightType = flightType;
    }

    public String getReturnDateFrom() {
        return returnDateFrom;
    }

    public void setReturnDateFrom(String returnDateFrom) {
        this.returnDateFrom = returnDateFrom;
    }

    public String getReturnDateTo() {
        return returnDateTo;
    }

    public void setReturnDateTo(String returnDateTo) {
        this.returnDateTo = returnDateTo;
    }

    public List<SpecialAirSegment> getSegmentD() {
        return segmentD;
    }

    public void setSegmentD(List<SpecialAirSegment> segmentD) {
        this.segmentD = segmentD;
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the same order the Parcel constructor reads; keep the two methods in step.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(company);
        dest.writeString(companyCode);
        dest.writeString(departure);
        dest.writeString(destination);
        dest.writeString(eiRule);
        // A Parcel has no null marker for a primitive int, so id is written as byte 0 for null, or
        // as byte 1 followed by the int.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        dest.writeString(productType);
        dest.writeString(saleEndTime);
        dest.writeString(saleRate);
        dest.writeString(saleStartTime);
        dest.writeString(stock);
        dest.writeString(tripType);
        dest.writeString(curTripType);
        dest.writeString(nextTripType);
        dest.writeString(preGoTripDate);
        dest.writeString(nextBackTripDate);
        dest.writeString(flightType);
        dest.writeString(interCacheId);
        dest.writeString(flightCacheId);
        dest.writeString(goFlightNos);
        dest.writeString(returnDateFrom);
        dest.writeString(returnDateTo);
        // writeTypedList writes a count and then each element through its own writeToParcel. A
        // null list is written as a count of -1.
        dest.writeTypedList(airQueryBeanList);
        dest.writeTypedList(segmentD);
        dest.writeStringList(returnDateList);
        dest.writeTypedList(cabinInfosD);
        dest.writeString(transitCityNameGo);
        dest.writeString(transitCityNameBack);
    }


    public String getCompany() {
        return company;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public String getFlightCacheId() {
        return flightCacheId;
    }

    public void setFlightCacheId(String flightCacheId) {
        this.flightCacheId = flightCacheId;
    }

    /**
     * Returns the stored list itself, so changes made by the caller alter this object and what it
     * later writes to a Parcel.
     */
    public ArrayList<String> getReturnDateList() {
        return returnDateList;
    }

    public void setReturnDateList(ArrayList<String> returnDateList) {
        this.returnDateList = returnDateList;
    }

    public List<Cabin> getCabinInfosD() {
        return cabinInfosD;
    }

    public void setCabinInfosD(List<Cabin> cabinInfosD) {
        this.cabinInfosD = cabinInfosD;
    }

    public Integer getStockBusiness() {
        return stockBusiness;
    }

    public Integer getStockEconomy() {
        return stockEconomy;
    }

    public Integer getStockFirst() {
        return stockFirst;
    }

    public String getTransit() {
        return transit;
    }

    public String getTransitCityNameGo() {
        return transitCityNameGo;
    }

    public void setTransitCityNameGo(String transitCityNameGo) {
        this.transitCityNameGo = transitCityNameGo;
    }

    public String getTransitCityNameBack() {
        return transitCityNameBack;
    }

    public void setTransitCityNameBack(String transitCityNameBack) {
        this.transitCityNameBack = transitCityNameBack;
    }
}
