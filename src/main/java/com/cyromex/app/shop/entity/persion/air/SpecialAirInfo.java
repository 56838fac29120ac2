/*
 * Carries a special air product between Android components as a Parcelable: its cities, dates,
 * cabins, segment lists, trip and product codes, rule text and stock. The Parcel constructor reads
 * values in the order writeToParcel writes them. That sequence mixes strings, typed lists rebuilt
 * with Cabin.CREATOR and SpecialAirSegment.CREATOR, a string list and one nested Cabin. Unlike
 * BaseAirProductInfo, id is a plain string here, and getEiRule returns the rule text without
 * converting line breaks. In this class, segment and transitCityName are assigned only in the
 * Parcel constructor.
 */
package com.cyromex.app.shop.entity.persion.air;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SpecialAirInfo implements Parcelable {

    private String departureCity;       //此为最初的出发城市
    private String destinationCity;     //此为最初的到达城市
    private String flightCacheId;       //标识

    private List<Cabin> cabinInfos;     //舱
    private List<Cabin> cabinInfosD;    //去程舱

    private ArrayList<String> returnDateList;
    private String deaprtureDate;
    /**
     * Held as a string, so it is parcelled with writeString and needs no presence byte.
     */
    private String id;
    private String returnDate;
    /**
     * getSegment returns this list itself, and this class has no setter for it.
     */
    private List<SpecialAirSegment> segment;
    private List<SpecialAirSegment> segmentD;     //去程
    private List<SpecialAirSegment> segmentR;     //返程
    /**
     * A single Cabin, parcelled as a nested Parcelable rather than inside a list.
     */
    private Cabin cabin;
    private String tripType;       //单往_双往标识
    private String productType;
    private String flightType;     //作为cabins的key
    private String productNo;     //产品代号
    private String eiRule;     //产品退改签规则
    private String stock;     //产品总库存

    private String transitCityName;   //中转城
    private String transitCityNameGo;   //中转城：去程：城市名
    private String transitCityNameBack;   //中转城：回程：城市名

    public SpecialAirInfo() {
    }

    /**
     * Follows writeToParcel's order, not the order of the field declarations. For example,
     * cabinInfosD is read after stock even though it is declared next to cabinInfos.
     */
    protected SpecialAirInfo(Parcel in) {
        departureCity = in.readString();
        destinationCity = in.readString();
        flightCacheId = in.readString();
        // A list written as null comes back null, so callers must check before iterating.
        cabinInfos = in.createTypedArrayList(Cabin.CREATOR);
        returnDateList = in.createStringArrayList();
        deaprtureDate = in.readString();
        id = in.readString();
        returnDate = in.readString();
        segment = in.createTypedArrayList(SpecialAirSegment.CREATOR);
        segmentD = in.createTypedArrayList(SpecialAirSegment.CREATOR);
        segmentR = in.createTypedArrayList(SpecialAirSegment.CREATOR);
        // readParcelable needs a class loader that can find Cabin, so the loader of Cabin itself
        // is passed. A null written by writeParcelable comes back as null.
        cabin = in.readParcelable(Cabin.class.getClassLoader());
        tripType = in.readString();
        productType = in.readString();
        flightType = in.readString();
        productNo = in.readString();
        eiRule = in.readString();
        stock = in.readString();
        cabinInfosD = in.createTypedArrayList(Cabin.CREATOR);
        transitCityName = in.readString();
        transitCityNameGo = in.readString();
        transitCityNameBack = in.readString();
    }

    /**
     * Used by the framework to rebuild instances from a Parcel and to allocate arrays of this
     * type.
     */
    public static final Creator<SpecialAirInfo> CREATOR = new Creator<SpecialAirInfo>() {
        @Override
        public SpecialAirInfo createFromParcel(Parcel in) {
            return new SpecialAirInfo(in);
        }

        @Override
        public SpecialAirInfo[] newArray(int size) {
            return new SpecialAirInfo[size];
        }
    };

    public String getEiRule() {
        return eiRule;
    }

    public void setEiRule(String eiRule) {
        this.eiRule = eiRule;
    }

    public String getProductNo() {
        return productNo;
    }

    public void setProductNo(String productNo) {
        this.productNo = productNo;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getFlightType() {
        return flightType;
    }

    public void setFlightType(String flightType) {
        this.flightType = flightType;
    }

    public Cabin getCabin() {
        return cabin;
    }

    public void setCabin(Cabin cabin) {
        this.cabin = cabin;
    }

    public String getFlightCacheId() {
        return flightCacheId;
    }

    public void setFlightCacheId(String flightCacheId) {
        this.flightCacheId = flightCacheId;
    }

    public List<Cabin> getCabinInfos() {
        return cabinInfos;
    }

    public void setCabinInfos(List<Cabin> cabinInfos) {
        this.cabinInfos = cabinInfos;
    }

    public String getDeaprtureDate() {
        return deaprtureDate;
    }

    public void setDeaprtureDate(String deaprtureDate) {
        this.deaprtureDate = deaprtureDate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReturnDate() {
        return returnDate;
    }

    public void setReturnDate(String returnDate) {
        this.returnDate = returnDate;
    }

    public String getTripType() {
        return tripType;
    }

    public void setTripType(String tripType) {
        this.tripType = tripType;
    }

    public String getDepartureCity() {
        return departureCity;
    }

    public void setDepartureCity(String departureCity) {
        this.departureCity = departureCity;
    }

    public String getDestinationCity() {
        return destinationCity;
    }

    public void setDestinationCity(String destinationCity) {
        this.destinationCity = destinationCity;
    }

    public List<SpecialAirSegment> getSegment() {
        return segment;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A new field must be added at the same position here and in the Parcel constructor, or every
     * later read is shifted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(departureCity);
        dest.writeString(destinationCity);
        dest.writeString(flightCacheId);
        dest.writeTypedList(cabinInfos);
        // writeStringList writes the count and then each string. A null list is written so that
        // createStringArrayList returns null.
        dest.writeStringList(returnDateList);
        dest.writeString(deaprtureDate);
        dest.writeString(id);
        dest.writeString(returnDate);
        dest.writeTypedList(segment);
        dest.writeTypedList(segmentD);
        dest.writeTypedList(segmentR);
        // writeParcelable writes Cabin's class name before its data, which is why the reader must
        // supply a class loader. flags is passed on unchanged.
        dest.writeParcelable(cabin, flags);
        dest.writeString(tripType);
        dest.writeString(productType);
        dest.writeString(flightType);
        dest.writeString(productNo);
        dest.writeString(eiRule);
        dest.writeString(stock);
        dest.writeTypedList(cabinInfosD);
        dest.writeString(transitCityName);
        dest.writeString(transitCityNameGo);
        dest.writeString(transitCityNameBack);
    }

    /**
     * Returns the stored list itself, so changes made by the caller alter this object and what it
     * later parcels.
     */
    public ArrayList<String> getReturnDateList() {
        return returnDateList;
    }

    public void setReturnDateList(ArrayList<String> returnDateList) {
        this.returnDateList = returnDateList;
    }

    public List<SpecialAirSegment> getSegmentD() {
        return segmentD;
    }

    public void setSegmentD(List<SpecialAirSegment> segmentD) {
        this.segmentD = segmentD;
    }

    public List<SpecialAirSegment> getSegmentR() {
        return segmentR;
    }

    public void setSegmentR(List<SpecialAirSegment> segmentR) {
        this.segmentR = segmentR;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public List<Cabin> getCabinInfosD() {
        return cabinInfosD;
    }

    public void setCabinInfosD(List<Cabin> cabinInfosD) {
        this.cabinInfosD = cabinInfosD;
    }

    public String getTransitCityName() {
        return transitCityName;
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
