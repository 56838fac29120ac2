/*
 * Parcelable pair of strings passed between Android components. writeToParcel writes value and
 * then name, and the Parcel constructor reads them back in that same order. Changing either order,
 * or adding a field on only one side, would swap or shift the fields on the receiving end.
 */
package com.cyromex.app.shop.entity.persion.order;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 产品可开的报销凭证种类：value 为种类编码(如 "1" 发票、"2" 行程单)，name 为显示名称。
 * 随酒店、旅游等 Parcelable 实体一起传递。
 */
public class OrderInvoiceBase implements Parcelable {

    private String value;
    private String name;

    protected OrderInvoiceBase(Parcel in) {
        value = in.readString();
        name = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild single instances and arrays from a
     * Parcel.
     */
    public static final Creator<OrderInvoiceBase> CREATOR = new Creator<OrderInvoiceBase>() {
        @Override
        public OrderInvoiceBase createFromParcel(Parcel in) {
            return new OrderInvoiceBase(in);
        }

        @Override
        public OrderInvoiceBase[] newArray(int size) {
            return new OrderInvoiceBase[size];
        }
    };

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
        dest.writeString(name);
    }
}
