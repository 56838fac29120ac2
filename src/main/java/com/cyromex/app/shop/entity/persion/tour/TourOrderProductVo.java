/*
 * Holds one tour product line of an order as fifteen nullable strings, so that it can be passed
 * between Android components as a Parcelable. Callers fill it through the setters, and then
 * writeToParcel and the Parcel constructor copy every field in one fixed sequence. CREATOR is what
 * the framework calls to rebuild instances. Five fields have getters; the others are set through
 * setters and carried through parceling.
 */
package com.cyromex.app.shop.entity.persion.tour;

import android.os.Parcel;
import android.os.Parcelable;

public class TourOrderProductVo implements Parcelable {

    /**
     * All values, including counts and rates, are stored as strings, so this class does no numeric
     * parsing or range checking.
     */
    private String childNum;
    private String count;
    private String costRate;
    private String startPoint;
    private String startTime;
    private String productNo;
    private String nightNum;
    private String personNum;
    private String productName;
    private String productType;
    private String saleRate;
    private String supplier;
    private String supplierName;
    private String type;
    private String currency;

    /**
     * Leaves every field null; each null survives parceling because Parcel.writeString accepts
     * null.
     */
    public TourOrderProductVo() {
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setNightNum(String nightNum) {
        this.nightNum = nightNum;
    }

    public void setPersonNum(String personNum) {
        this.personNum = personNum;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setSaleRate(String saleRate) {
        this.saleRate = saleRate;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setStartPoint(String startPoint) {
        this.startPoint = startPoint;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setChildNum(String childNum) {
        this.childNum = childNum;
    }

    public void setCostRate(String costRate) {
        this.costRate = costRate;
    }

    public void setProductNo(String productNo) {
        this.productNo = productNo;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCount() {
        return count;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductType() {
        return productType;
    }

    public String getNightNum() {
        return nightNum;
    }

    public String getType() {
        return type;
    }

    @Override
    public int describeContents() {
        // Zero tells the framework that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the wire format: startPoint and startTime come after type, not in
        // declaration order, and the Parcel constructor must read in exactly this sequence or
        // every later field shifts into the wrong slot.
        dest.writeString(this.childNum);
        dest.writeString(this.count);
        dest.writeString(this.costRate);
        dest.writeString(this.productNo);
        dest.writeString(this.nightNum);
        dest.writeString(this.personNum);
        dest.writeString(this.productName);
        dest.writeString(this.productType);
        dest.writeString(this.saleRate);
        dest.writeString(this.supplier);
        dest.writeString(this.supplierName);
        dest.writeString(this.type);
        dest.writeString(this.startPoint);
        dest.writeString(this.startTime);
        dest.writeString(this.currency);
    }

    /**
     * Reads the fields in the same sequence writeToParcel wrote them, so a new field has to be
     * added at the same position in both methods.
     */
    protected TourOrderProductVo(Parcel in) {
        this.childNum = in.readString();
        this.count = in.readString();
        this.costRate = in.readString();
        this.productNo = in.readString();
        this.nightNum = in.readString();
        this.personNum = in.readString();
        this.productName = in.readString();
        this.productType = in.readString();
        this.saleRate = in.readString();
        this.supplier = in.readString();
        this.supplierName = in.readString();
        this.type = in.readString();
        this.startPoint = in.readString();
        this.startTime = in.readString();
        this.currency = in.readString();
    }

    /**
     * Android finds this public static final field by the name CREATOR when it unparcels the
     * class, and newArray backs the creation of typed arrays.
     */
    public static final Parcelable.Creator<TourOrderProductVo> CREATOR = new Parcelable.Creator<TourOrderProductVo>() {
        @Override
        public TourOrderProductVo createFromParcel(Parcel source) {
            return new TourOrderProductVo(source);
        }

        @Override
        public TourOrderProductVo[] newArray(int size) {
            return new TourOrderProductVo[size];
        }
    };
}
