/*
 * Holds a product's validity type and its earliest and latest sale dates, plus a boolean isJudge,
 * and moves them through a Parcel. The only constructor reads from a Parcel, and isJudge is the
 * only field with a setter. The nullable constantly travels as a presence byte and then an int;
 * isJudge travels as one byte.
 */
package com.cyromex.app.shop.entity.persion.hotel;

import android.os.Parcel;
import android.os.Parcelable;

public class HotelUsableDateInfo implements Parcelable {

    private Integer constantly;//有效期类型

    private String saleDate;//产品最小销售日期
    private String saleEndDate;//产品最大销售日期
    /**
     * The false default applies only before the Parcel constructor runs, which always overwrites
     * it with the flag it reads.
     */
    private boolean isJudge = false;

    protected HotelUsableDateInfo(Parcel in) {
        // Byte 0 means the writer had null, so no int follows. Any other byte means an int comes
        // next.
        if (in.readByte() == 0) {
            constantly = null;
        } else {
            constantly = in.readInt();
        }
        saleDate = in.readString();
        saleEndDate = in.readString();
        isJudge = in.readByte() != 0;
    }

    public static final Creator<HotelUsableDateInfo> CREATOR = new Creator<HotelUsableDateInfo>() {
        @Override
        public HotelUsableDateInfo createFromParcel(Parcel in) {
            return new HotelUsableDateInfo(in);
        }

        @Override
        public HotelUsableDateInfo[] newArray(int size) {
            return new HotelUsableDateInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the constructor: presence byte and optional int, two strings,
        // then the flag byte.
        if (constantly == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(constantly);
        }
        dest.writeString(saleDate);
        dest.writeString(saleEndDate);
        dest.writeByte((byte) (isJudge ? 1 : 0));
    }

    public Integer getConstantly() {
        return constantly;
    }

    public String getSaleDate() {
        return saleDate;
    }

    public String getSaleEndDate() {
        return saleEndDate;
    }

    public boolean isJudge() {
        return isJudge;
    }

    public void setJudge(boolean judge) {
        isJudge = judge;
    }
}
