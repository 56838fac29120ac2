/*
 * Carries one room-rate product from the hotel detail data and lets it pass between Android
 * components as a Parcelable. The protected constructor and writeToParcel form a pair: they must
 * read and write the same fields, in the same order, with matching Parcel methods, or every later
 * field is read out of line. CREATOR rebuilds instances through that constructor. A few getters
 * reshape stored values: one turns the canBook code into a boolean, and one removes markup from
 * the refund text.
 */
package com.cyromex.app.shop.entity.hotel;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.shop.entity.persion.hotel.GeneralRoomNightPrice;
import com.cyromex.app.shop.entity.persion.order.OrderInvoiceBase;

import java.util.List;

/**
 * 酒店详情接口中的产品信息
 */

public class HotelProductInfo implements Parcelable {


    private String broadnet;
    //0:可预订，1：不可预订
    private int canBook;
    //公司编码
    private String corpCode;
    //担保规则说明
    private String guaranteeDesc;
    //退订规则说明
    private String refundDesc;
    private HotelGuaranteeRule guaranteeRuleInfo;
    //是否需要担保
    private int isGuarantee;
    //是否符合差旅政策
    private int isTravelPolicy;
    //早餐份数
    private int mealCount;

    private String minStayDays;
    /**
     * writeToParcel writes this with writeValue, so a null value is kept when parcelling.
     */
    private Integer needShowCard;
    //每日房价
    private List<RoomNightPrice> nightRateList;

    private List<GeneralRoomNightPrice> generalRoomNightPrices;
    /**
     * Written by writeValue in writeToParcel, so a null value is kept when parcelling.
     */
    private Integer payType;
    //房价
    private double rate;
    //本地房型ratePlainId
    private String ratePlainId;
    //房价计划
    private String ratePlanName;
    //房型Id
    private String roomTypeId;
    //接口返回状态
    private boolean status;
    private String valueAdd;

    /**
     * Has only a getter. Within this class it is assigned only by the Parcel constructor.
     */
    private List<OrderInvoiceBase> orderInvoiceBaseList;

    /**
     * Reads fields in exactly the order writeToParcel writes them, including refundDesc after
     * minStayDays and needShowCard rather than in declaration order. As the only declared
     * constructor, it leaves the class without a no-argument constructor.
     */
    protected HotelProductInfo(Parcel in) {
        broadnet = in.readString();
        canBook = in.readInt();
        corpCode = in.readString();
        guaranteeDesc = in.readString();
        // readParcelable gives back null when a null rule was written.
        guaranteeRuleInfo = in.readParcelable(HotelGuaranteeRule.class.getClassLoader());
        isGuarantee = in.readInt();
        isTravelPolicy = in.readInt();
        mealCount = in.readInt();
        minStayDays = in.readString();
        needShowCard = (Integer) in.readValue(Integer.class.getClassLoader());
        refundDesc = in.readString();
        // readArrayList uses RoomNightPrice's class loader to rebuild each element that writeList
        // stored, and it returns an ArrayList.
        nightRateList = in.readArrayList(RoomNightPrice.class.getClassLoader());
        // Pairs with writeTypedList and rebuilds each element through
        // GeneralRoomNightPrice.CREATOR; a list written as null comes back null.
        generalRoomNightPrices = in.createTypedArrayList(GeneralRoomNightPrice.CREATOR);
        payType = (Integer) in.readValue(Integer.class.getClassLoader());
        rate = in.readDouble();
        ratePlainId = in.readString();
        ratePlanName = in.readString();
        roomTypeId = in.readString();
        // status travels as one byte, 1 for true and 0 for false; any non-zero byte reads back as
        // true.
        status = in.readByte() != 0;
        valueAdd = in.readString();
        orderInvoiceBaseList = in.createTypedArrayList(OrderInvoiceBase.CREATOR);
    }

    /**
     * Android looks up this static field to rebuild instances. newArray returns an array of the
     * requested size filled with null.
     */
    public static final Creator<HotelProductInfo> CREATOR = new Creator<HotelProductInfo>() {
        @Override
        public HotelProductInfo createFromParcel(Parcel in) {
            return new HotelProductInfo(in);
        }

        @Override
        public HotelProductInfo[] newArray(int size) {
            return new HotelProductInfo[size];
        }
    };

    public String getBroadnet() {
        return broadnet;
    }

    public void setBroadnet(String broadnet) {
        this.broadnet = broadnet;
    }

    /**
     * True only when canBook is 0, which the field's own comment marks as bookable. The int is
     * turned into text and compared with "0", so 0 gives true, and 1 or any other value gives
     * false.
     */
    public boolean getCanBook() {
        return "0".equals("" + canBook);
    }

    public void setCanBook(int canBook) {
        this.canBook = canBook;
    }

    public String getCorpCode() {
        return corpCode;
    }

    public void setCorpCode(String corpCode) {
        this.corpCode = corpCode;
    }

    public String getGuaranteeDesc() {
        return guaranteeDesc;
    }

    public void setGuaranteeDesc(String guaranteeDesc) {
        this.guaranteeDesc = guaranteeDesc;
    }

    public int getIsGuarantee() {
        return isGuarantee;
    }

    public void setIsGuarantee(int isGuarantee) {
        this.isGuarantee = isGuarantee;
    }

    public int getIsTravelPolicy() {
        return isTravelPolicy;
    }

    public void setIsTravelPolicy(int isTravelPolicy) {
        this.isTravelPolicy = isTravelPolicy;
    }

    public int getMealCount() {
        return mealCount;
    }

    public void setMealCount(int mealCount) {
        this.mealCount = mealCount;
    }

    public List<RoomNightPrice> getNightRateList() {
        return nightRateList;
    }

    public void setNightRateList(List<RoomNightPrice> nightRateList) {
        this.nightRateList = nightRateList;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public String getRatePlainId() {
        return ratePlainId;
    }

    public void setRatePlainId(String ratePlainId) {
        this.ratePlainId = ratePlainId;
    }

    public String getRatePlanName() {
        return ratePlanName;
    }

    public void setRatePlanName(String ratePlanName) {
        this.ratePlanName = ratePlanName;
    }

    public String getRoomTypeId() {
        return roomTypeId;
    }

    public void setRoomTypeId(String roomTypeId) {
        this.roomTypeId = roomTypeId;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getValueAdd() {
        return valueAdd;
    }

    public void setValueAdd(String valueAdd) {
        this.valueAdd = valueAdd;
    }

    public HotelGuaranteeRule getGuaranteeRuleInfo() {
        return guaranteeRuleInfo;
    }

    public void setGuaranteeRuleInfo(HotelGuaranteeRule guaranteeRuleInfo) {
        this.guaranteeRuleInfo = guaranteeRuleInfo;
    }

    public String getRefundDesc() {
        return refundDesc;
    }

    public String getRefundDescStr() {
        // Removes "<br>" and turns "&nbsp;" into a space. A null or empty refundDesc is returned
        // unchanged.
        return Validator.isNotEmpty(refundDesc) ? refundDesc.replace("<br>", "").replace("&nbsp;", " ") : refundDesc;
    }

    public void setRefundDesc(String refundDesc) {
        this.refundDesc = refundDesc;
    }

    public void setGeneralRoomNightPrices(List<GeneralRoomNightPrice> generalRoomNightPrices){
        this.generalRoomNightPrices = generalRoomNightPrices;
    }

    public  List<GeneralRoomNightPrice> getGeneralRoomNightPrices(){
       return generalRoomNightPrices;
    }


    public List<OrderInvoiceBase> getOrderInvoiceBaseList() {
        return orderInvoiceBaseList;
    }

    public Integer getPayType() {
        return payType;
    }

    public String getMinStayDays() {
        return minStayDays;
    }

    public void setMinStayDays(String minStayDays) {
        this.minStayDays = minStayDays;
    }

    public Integer getNeedShowCard() {
        return needShowCard;
    }

    /**
     * 0 tells the Parcel framework that no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract the Parcel constructor reads back, so changing, adding
        // or removing a write needs the same change there.
        dest.writeString(this.broadnet);
        dest.writeInt(this.canBook);
        dest.writeString(this.corpCode);
        dest.writeString(this.guaranteeDesc);
        dest.writeParcelable(this.guaranteeRuleInfo, flags);
        dest.writeInt(this.isGuarantee);
        dest.writeInt(this.isTravelPolicy);
        dest.writeInt(this.mealCount);
        dest.writeString(this.minStayDays);
        // writeValue keeps a null needShowCard.
        dest.writeValue(this.needShowCard);
        dest.writeString(this.refundDesc);
        // writeList stores each element through the generic value writer, so each element must be
        // a type Parcel can write, such as a Parcelable.
        dest.writeList(this.nightRateList);
        dest.writeTypedList(this.generalRoomNightPrices);
        dest.writeValue(this.payType);
        dest.writeDouble(this.rate);
        dest.writeString(this.ratePlainId);
        dest.writeString(this.ratePlanName);
        dest.writeString(this.roomTypeId);
        dest.writeByte(this.status ? (byte) 1 : (byte) 0);
        dest.writeString(this.valueAdd);
        dest.writeTypedList(this.orderInvoiceBaseList);
    }
}
