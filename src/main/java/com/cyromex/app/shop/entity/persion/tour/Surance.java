/*
 * Holds one surance entry as strings plus a nullable isCheck flag and a local selection count, and
 * lets it pass between Android components as a Parcelable. The Parcel constructor and
 * writeToParcel must read and write the same fields in the same order. count is outside that pair,
 * so it comes back as 1 after unparceling. The two sale-price getters parse the stored string: one
 * returns a double for arithmetic, the other returns display text through NumUtil.formatStr.
 */
package com.cyromex.app.shop.entity.persion.tour;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyromex.app.lib.util.NumUtil;
import com.cyromex.app.lib.util.Validator;

/**
 * Description : 保险Bean
 */
public class Surance implements Parcelable {

    private String id;
    private String suranceAgentPrice;
    private String suranceCompany;
    private String suranceDesc;
    private String suranceId;
    private String suranceName;
    private String suranceProductNo;
    private String suranceSalePrice;
    /**
     * Nullable, so the parcel code writes a presence byte before it; a plain writeInt could not
     * tell null apart from a value.
     */
    private Integer isCheck;

    /**
     * Starts at 1 and is neither written nor read by the parcel methods, so any other value is
     * lost when the object is rebuilt from a Parcel.
     */
    private int count = 1; // 保险的选择数量


    /**
     * The only declared constructor. It reads each string in the exact order writeToParcel writes
     * them, so a new field must go at the same position in both methods or every later value lands
     * in the wrong field.
     */
    protected Surance(Parcel in) {
        id = in.readString();
        suranceAgentPrice = in.readString();
        suranceCompany = in.readString();
        suranceDesc = in.readString();
        suranceId = in.readString();
        suranceName = in.readString();
        suranceProductNo = in.readString();
        suranceSalePrice = in.readString();
        // A 0 byte means the sender held null and no int follows; any other byte means the next
        // int is the value.
        if (in.readByte() == 0) {
            isCheck = null;
        } else {
            isCheck = in.readInt();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(suranceAgentPrice);
        dest.writeString(suranceCompany);
        dest.writeString(suranceDesc);
        dest.writeString(suranceId);
        dest.writeString(suranceName);
        dest.writeString(suranceProductNo);
        dest.writeString(suranceSalePrice);
        // Writes 0 for null, or 1 followed by the int, which is the layout the constructor's check
        // expects.
        if (isCheck == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(isCheck);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * TourCreateOrder also passes this creator to createTypedArrayList to rebuild its surances
     * list.
     */
    public static final Creator<Surance> CREATOR = new Creator<Surance>() {
        @Override
        public Surance createFromParcel(Parcel in) {
            return new Surance(in);
        }

        @Override
        public Surance[] newArray(int size) {
            return new Surance[size];
        }
    };

    public void setId(String id) {
        this.id = id;
    }

    public void setSuranceAgentPrice(String suranceAgentPrice) {
        this.suranceAgentPrice = suranceAgentPrice;
    }

    public void setSuranceCompany(String suranceCompany) {
        this.suranceCompany = suranceCompany;
    }

    public void setSuranceDesc(String suranceDesc) {
        this.suranceDesc = suranceDesc;
    }

    public void setSuranceId(String suranceId) {
        this.suranceId = suranceId;
    }

    public void setSuranceName(String suranceName) {
        this.suranceName = suranceName;
    }

    public void setSuranceProductNo(String suranceProductNo) {
        this.suranceProductNo = suranceProductNo;
    }

    public void setSuranceSalePrice(String suranceSalePrice) {
        this.suranceSalePrice = suranceSalePrice;
    }


    /**
     * Returns 0 when Validator.isNotEmpty rejects the text; a non-numeric string such as "abc"
     * makes Double.valueOf throw NumberFormatException.
     */
    public double getSuranceSalePriceDouble() {
        if (Validator.isNotEmpty(suranceSalePrice)) {
            return Double.valueOf(suranceSalePrice);
        } else {
            return 0;
        }
    }

    /**
     * Falls back to the literal "0" rather than formatting zero, so an empty price skips
     * NumUtil.formatStr.
     */
    public String getSuranceSalePrice() {
        if (Validator.isNotEmpty(suranceSalePrice)) {
            return NumUtil.formatStr(Double.valueOf(suranceSalePrice));
        }
        return "0";
    }

    public String getId() {
        return id;
    }

    public String getSuranceAgentPrice() {
        return suranceAgentPrice;
    }

    public String getSuranceCompany() {
        return suranceCompany;
    }

    public String getSuranceDesc() {
        return suranceDesc;
    }

    public String getSuranceId() {
        return suranceId;
    }

    public String getSuranceName() {
        return suranceName;
    }

    public String getSuranceProductNo() {
        return suranceProductNo;
    }

    public Integer getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(Integer isCheck) {
        this.isCheck = isCheck;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
