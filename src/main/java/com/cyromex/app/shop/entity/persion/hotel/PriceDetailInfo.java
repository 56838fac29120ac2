/*
 * PriceDetailInfo holds one dated price entry: remaining inventory, a price id, the sale date and
 * the sale price as text. Its only constructor reads a Parcel, and writeToParcel sends the fields
 * in that same order.
 */
package com.cyromex.app.shop.entity.persion.hotel;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyromex.app.lib.util.Validator;

public class PriceDetailInfo implements Parcelable {
    private Integer inventory; //房间剩余数量
    private String priceId;
    private String saleDate; //销售日期
    private String saleRate; //销售价

    protected PriceDetailInfo(Parcel in) {
        // A 0 flag byte means inventory was null; otherwise an int follows, which mirrors
        // writeToParcel.
        if (in.readByte() == 0) {
            inventory = null;
        } else {
            inventory = in.readInt();
        }
        priceId = in.readString();
        saleDate = in.readString();
        saleRate = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (inventory == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(inventory);
        }
        dest.writeString(priceId);
        dest.writeString(saleDate);
        dest.writeString(saleRate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * RatePlanInfo passes this CREATOR to createTypedArrayList to rebuild its list of price
     * entries.
     */
    public static final Creator<PriceDetailInfo> CREATOR = new Creator<PriceDetailInfo>() {
        @Override
        public PriceDetailInfo createFromParcel(Parcel in) {
            return new PriceDetailInfo(in);
        }

        @Override
        public PriceDetailInfo[] newArray(int size) {
            return new PriceDetailInfo[size];
        }
    };

    public Integer getInventory() {
        return inventory;
    }

    public String getPriceId() {
        return priceId;
    }

    public String getSaleDate() {
        return saleDate;
    }

    public String getSaleRate() {
        return saleRate;
    }

    /**
     * Parses saleRate, so "328.50" gives 328.5, and text that fails Validator.isNotEmpty gives
     * 0.0. Non-numeric text makes Double.valueOf throw NumberFormatException.
     */
    public Double getSaleRateDouble() {
        if (Validator.isNotEmpty(saleRate)) {
            return Double.valueOf(saleRate);
        } else {
            return 0.0;
        }
    }
}
