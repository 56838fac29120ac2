/*
 * PHotel holds the details of one hotel stay: hotel data, location, stay dates, the chosen room
 * and rate plan, prices and invoice entries. It keeps them in mutable fields with getters and
 * setters. As a Parcelable it passes the whole object between Android components. A Parcel stores
 * no field names, so writeToParcel and the Parcel constructor must handle the same fields in the
 * same order with the same encoding. RoomInfo, RatePlanInfo and HotelProductInfo are nested
 * Parcelables, and the price and invoice lists are typed lists, so each element class writes and
 * reads its own part of the stream. getNight and getRoomCountInt return a default of one when
 * their text is empty.
 */
package com.cyromex.app.shop.entity.persion.hotel;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.shop.entity.common.CustomData;
import com.cyromex.app.shop.entity.hotel.HotelProductInfo;
import com.cyromex.app.shop.entity.persion.order.OrderInvoiceBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Has two constructors: a public no-argument one for building an instance through the setters, and
 * a protected Parcel one that CREATOR uses to rebuild a sent instance.
 */
public class PHotel  implements Parcelable {

    /**
     * businessZone and score have getters but no setters, so within this class only the Parcel
     * constructor assigns them.
     */
    private String businessZone;
    private String score;
    private String address;
    private String cover;
    private String elongId;
    private String hotelId;
    private String hotelName;
    private String lat;
    private String lon;
    /**
     * The boxed Integer fields keep null apart from every number. writeToParcel sends each one
     * behind a flag byte, so a null value comes back as null.
     */
    private Integer needConfirm;
    /**
     * saleRate is a primitive double: it starts at 0.0, can never be null, and is parceled with no
     * flag byte.
     */
    private double saleRate;
    private Integer starRate;
    private String hotelDesc;
    /**
     * preSaleDay is a primitive int: it starts at 0 and is parceled as a plain int.
     */
    private int preSaleDay;
    private Integer orderNum;
    private String groupCode;
    private Integer payType;
    private Integer regionType;
    private String hotelStartDateStr;
    private String hotelEndDateStr;
    private RoomInfo roomInfo;
    private RatePlanInfo ratePlanInfo;//酒店取后台商品 单个产品信息
    private HotelProductInfo productInfo;//酒店取后台商品 商品规则

    private List<String> facilitiesV2List;
    private String cityId;
    private String cityName;
    private String startDate;
    private String endDate;
    /**
     * night is kept as text. Only getNight's return value is replaced by "1" when it is empty; the
     * field itself and the parcel keep the stored value.
     */
    private String night;
    private String totalPrice;
    private String hotelFax;
    /**
     * roomCount is kept as text, and getRoomCountInt parses it on each call.
     */
    private String roomCount;
    private String type;// 0 国内  1 国外
    private String elongType;
    private String corpCode;//敏感员工id
    private ArrayList<CustomData> priceDetails;//价格
    private Integer needShowCard;
    private String latestArrivalTime; //前台展示的时间
    private List<OrderInvoiceBase> orderInvoiceBaseList;

    public HotelProductInfo getProductInfo() {
        return productInfo;
    }

    public void setProductInfo(HotelProductInfo productInfo) {
        this.productInfo = productInfo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getElongId() {
        return elongId;
    }

    public void setElongId(String elongId) {
        this.elongId = elongId;
    }

    public List<String> getFacilitiesV2List() {
        return facilitiesV2List;
    }

    public void setFacilitiesV2List(List<String> facilitiesV2List) {
        this.facilitiesV2List = facilitiesV2List;
    }

    public String getHotelId() {
        return hotelId;
    }

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public Integer getNeedConfirm() {
        return needConfirm;
    }

    public void setNeedConfirm(Integer needConfirm) {
        this.needConfirm = needConfirm;
    }

    public double getSaleRate() {
        return saleRate;
    }

    public void setSaleRate(double saleRate) {
        this.saleRate = saleRate;
    }

    public Integer getStarRate() {
        return starRate;
    }

    public void setStarRate(Integer starRate) {
        this.starRate = starRate;
    }

    public String getHotelDesc() {
        return hotelDesc;
    }

    public void setHotelDesc(String hotelDesc) {
        this.hotelDesc = hotelDesc;
    }

    public int getPreSaleDay() {
        return preSaleDay;
    }

    public void setPreSaleDay(int preSaleDay) {
        this.preSaleDay = preSaleDay;
    }

    public Integer getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(Integer orderNum) {
        this.orderNum = orderNum;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public Integer getPayType() {
        return payType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    public Integer getRegionType() {
        return regionType;
    }

    /**
     * This primitive overload boxes its argument, so it can never store null. A null argument
     * resolves to the Integer overload further down.
     */
    public void setRegionType(int regionType) {
        this.regionType = regionType;
    }

    public String getHotelStartDateStr() {
        return hotelStartDateStr;
    }

    public void setHotelStartDateStr(String hotelStartDateStr) {
        this.hotelStartDateStr = hotelStartDateStr;
    }

    public String getHotelEndDateStr() {
        return hotelEndDateStr;
    }

    public void setHotelEndDateStr(String hotelEndDateStr) {
        this.hotelEndDateStr = hotelEndDateStr;
    }

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public void setRoomInfo(RoomInfo roomInfo) {
        this.roomInfo = roomInfo;
    }

    public RatePlanInfo getRatePlanInfo() {
        return ratePlanInfo;
    }

    public void setRatePlanInfo(RatePlanInfo ratePlanInfo) {
        this.ratePlanInfo = ratePlanInfo;
    }

    /**
     * This Integer overload accepts null. For null, writeToParcel later writes only the 0 flag
     * byte for regionType.
     */
    public void setRegionType(Integer regionType) {
        this.regionType = regionType;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getNight() {
        // If the stored text fails Validator.isNotEmpty, "1" is returned instead. For example,
        // night "3" gives "3" and night null gives "1".
        if (Validator.isNotEmpty(night)) {
            return night;
        } else {
            return "1";
        }
    }

    public void setNight(String night) {
        this.night = night;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getHotelFax() {
        return hotelFax;
    }

    public void setHotelFax(String hotelFax) {
        this.hotelFax = hotelFax;
    }

    public String getRoomCount() {
        return roomCount;
    }

    /**
     * Parses roomCount, so "2" gives 2, and text that fails Validator.isNotEmpty gives 1. Text
     * that is not a decimal integer, such as "two", makes Integer.valueOf throw
     * NumberFormatException.
     */
    public int getRoomCountInt() {
        if (Validator.isNotEmpty(roomCount)) {
            return Integer.valueOf(roomCount);
        } else {
            return 1;
        }
    }

    public void setRoomCount(String roomCount) {
        this.roomCount = roomCount;
    }

    public String getElongType() {
        return elongType;
    }

    public void setElongType(String elongType) {
        this.elongType = elongType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCorpCode() {
        return corpCode;
    }

    public void setCorpCode(String corpCode) {
        this.corpCode = corpCode;
    }

    /**
     * Returns the stored list object itself, so adding or removing entries through it changes this
     * PHotel and what it later parcels.
     */
    public ArrayList<CustomData> getPriceDetails() {
        return priceDetails;
    }

    public void setPriceDetails(ArrayList<CustomData> priceDetails) {
        this.priceDetails = priceDetails;
    }

    public String getBusinessZone() {
        return businessZone;
    }

    public String getScore() {
        return score;
    }

    public void setOrderInvoiceBaseList(List<OrderInvoiceBase> orderInvoiceBaseList) {
        this.orderInvoiceBaseList = orderInvoiceBaseList;
    }

    public String getLatestArrivalTime() {
        return latestArrivalTime;
    }

    public void setLatestArrivalTime(String latestArrivalTime) {
        this.latestArrivalTime = latestArrivalTime;
    }

    public List<OrderInvoiceBase> getOrderInvoiceBaseList() {
        return orderInvoiceBaseList;
    }

    public Integer getNeedShowCard() {
        return needShowCard;
    }

    public void setNeedShowCard(Integer needShowCard) {
        this.needShowCard = needShowCard;
    }

    /**
     * Leaves object fields null, saleRate at 0.0 and preSaleDay at 0 until the setters fill them.
     */
    public PHotel() {
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the written contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence defines the parcel layout, and PHotel(Parcel) reads it back in the same
        // order. It differs from the declaration order: score comes before businessZone, hotelFax
        // follows hotelDesc, and latestArrivalTime sits between the two date strings. Adding,
        // removing or moving a field therefore means changing both methods together.
        dest.writeString(this.score);
        dest.writeString(this.businessZone);
        dest.writeString(this.address);
        dest.writeString(this.cover);
        dest.writeString(this.elongId);
        // A null list is written so that createStringArrayList returns null on the reading side.
        dest.writeStringList(this.facilitiesV2List);
        dest.writeString(this.cityId);
        dest.writeString(this.cityName);
        dest.writeString(this.hotelId);
        dest.writeString(this.hotelName);
        dest.writeString(this.lat);
        dest.writeString(this.lon);
        // Each boxed Integer is written as a flag byte, 0 for null, or 1 followed by the int. For
        // example, needConfirm 1 writes flag 1 then int 1, while null writes only flag 0.
        if (this.needConfirm == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.needConfirm);
        }
        dest.writeDouble(this.saleRate);
        if (this.starRate == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.starRate);
        }
        dest.writeString(this.hotelDesc);
        dest.writeString(this.hotelFax);
        dest.writeInt(this.preSaleDay);
        if (this.orderNum == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.orderNum);
        }
        dest.writeString(this.groupCode);
        if (this.payType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.payType);
        }
        if (this.regionType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.regionType);
        }
        // writeParcelable stores each nested object's class name and then calls that object's own
        // writeToParcel, passing the same flags. A null object is written as a null marker and
        // read back as null.
        dest.writeParcelable(this.roomInfo, flags);
        dest.writeParcelable(this.ratePlanInfo, flags);
        dest.writeParcelable(this.productInfo, flags);
        dest.writeString(this.startDate);
        dest.writeString(this.endDate);
        dest.writeString(this.night);
        dest.writeString(this.hotelStartDateStr);
        dest.writeString(this.latestArrivalTime);
        dest.writeString(this.hotelEndDateStr);
        dest.writeString(this.totalPrice);
        dest.writeString(this.roomCount);
        dest.writeString(this.elongType);
        dest.writeString(this.type);
        dest.writeString(this.corpCode);
        // A typed list is written as a count followed by each element's fields, with no class
        // names, so the reader must supply the matching element CREATOR. A null list reads back as
        // null.
        dest.writeTypedList(this.priceDetails);
        dest.writeTypedList(this.orderInvoiceBaseList);
        // needShowCard is written last, so the constructor's final read must be its flag and
        // value.
        if (this.needShowCard == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.needShowCard);
        }
    }

    /**
     * Each read must match writeToParcel's order exactly, or every later field would be decoded
     * from another field's bytes.
     */
    protected PHotel(Parcel in) {
        this.score = in.readString();
        this.businessZone = in.readString();
        this.address = in.readString();
        this.cover = in.readString();
        this.elongId = in.readString();
        this.facilitiesV2List = in.createStringArrayList();
        this.cityId = in.readString();
        this.cityName = in.readString();
        this.hotelId = in.readString();
        this.hotelName = in.readString();
        this.lat = in.readString();
        this.lon = in.readString();
        // A 0 flag byte restores null; any other value means an int follows.
        if (in.readByte() == 0) {
            this.needConfirm = null;
        } else {
            this.needConfirm = in.readInt();
        }
        this.saleRate = in.readDouble();
        if (in.readByte() == 0) {
            this.starRate = null;
        } else {
            this.starRate = in.readInt();
        }
        this.hotelDesc = in.readString();
        this.hotelFax = in.readString();
        // preSaleDay was written as a plain int with no flag byte, so it is read directly.
        this.preSaleDay = in.readInt();
        if (in.readByte() == 0) {
            this.orderNum = null;
        } else {
            this.orderNum = in.readInt();
        }
        this.groupCode = in.readString();
        if (in.readByte() == 0) {
            this.payType = null;
        } else {
            this.payType = in.readInt();
        }
        if (in.readByte() == 0) {
            this.regionType = null;
        } else {
            this.regionType = in.readInt();
        }
        // The class loaders let readParcelable find each nested class from the name that
        // writeParcelable stored.
        this.roomInfo = in.readParcelable(RoomInfo.class.getClassLoader());
        this.ratePlanInfo = in.readParcelable(RatePlanInfo.class.getClassLoader());
        this.productInfo = in.readParcelable(HotelProductInfo.class.getClassLoader());
        this.startDate = in.readString();
        this.endDate = in.readString();
        this.night = in.readString();
        this.hotelStartDateStr = in.readString();
        this.latestArrivalTime = in.readString();
        this.hotelEndDateStr = in.readString();
        this.totalPrice = in.readString();
        this.roomCount = in.readString();
        this.elongType = in.readString();
        this.type = in.readString();
        this.corpCode = in.readString();
        // CustomData.CREATOR and OrderInvoiceBase.CREATOR rebuild the list elements, because
        // writeTypedList stored no class names.
        this.priceDetails = in.createTypedArrayList(CustomData.CREATOR);
        this.orderInvoiceBaseList=in.createTypedArrayList(OrderInvoiceBase.CREATOR);
        if (in.readByte() == 0) {
            this.needShowCard = null;
        } else {
            this.needShowCard = in.readInt();
        }
    }

    /**
     * Android calls createFromParcel to rebuild a PHotel on the receiving side. newArray returns
     * an array with every slot null.
     */
    public static final Creator<PHotel> CREATOR = new Creator<PHotel>() {
        @Override
        public PHotel createFromParcel(Parcel source) {
            return new PHotel(source);
        }

        @Override
        public PHotel[] newArray(int size) {
            return new PHotel[size];
        }
    };
}
