/*
 * Carries the tips and failure reason returned after an order is submitted, and moves them between
 * Android components as a Parcelable.
 */
package com.cyromex.app.shop.entity.common;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderSubmitResult implements Parcelable{

    private String tips;
    private String failReason;

    public OrderSubmitResult() {
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getFailReason() {
        return failReason;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }


    /**
     * Reads tips and then failReason, the order writeToParcel writes them; swapping either side
     * would put each text into the other field.
     */
    protected OrderSubmitResult(Parcel in) {
        tips = in.readString();
        failReason = in.readString();
    }

    public static final Creator<OrderSubmitResult> CREATOR = new Creator<OrderSubmitResult>() {
        @Override
        public OrderSubmitResult createFromParcel(Parcel in) {
            return new OrderSubmitResult(in);
        }

        @Override
        public OrderSubmitResult[] newArray(int size) {
            return new OrderSubmitResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tips);
        dest.writeString(failReason);
    }
}
