/*
 * Describes one hotel guarantee rule, covering the amount, its time window, a description, the
 * guarantee type and flags for amount-based, time-based and next-day rules. Instances move between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must handle the
 * fields in the same order, and the only constructor shown takes a Parcel.
 */
package com.cyromex.app.shop.entity.hotel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 担保规则
 */

public class HotelGuaranteeRule implements Parcelable {
    //担保金额
    private int amount;

    //是否是按金额担保
    private boolean amountGuarantee;

    //结束时间
    private String endTime;

    //担保说明
    private String gDescription;

    //担保方式
    private String guaranteeTypeStr;

    //开始时间
    private String startTime;

    //是否是按时间担保
    private boolean timeGuarantee;

    private boolean tomorrow;

    /**
     * Reads the fields in exactly the order writeToParcel writes them: int, byte, four strings,
     * then two bytes. Any byte other than 0 becomes true. If the order differs, the values are
     * read into the wrong fields.
     */
    protected HotelGuaranteeRule(Parcel in) {
        amount = in.readInt();
        amountGuarantee = in.readByte() != 0;
        endTime = in.readString();
        gDescription = in.readString();
        guaranteeTypeStr = in.readString();
        startTime = in.readString();
        timeGuarantee = in.readByte() != 0;
        tomorrow = in.readByte() != 0;
    }

    /**
     * Android uses this static CREATOR to rebuild instances and arrays when unparcelling.
     */
    public static final Creator<HotelGuaranteeRule> CREATOR = new Creator<HotelGuaranteeRule>() {
        @Override
        public HotelGuaranteeRule createFromParcel(Parcel in) {
            return new HotelGuaranteeRule(in);
        }

        @Override
        public HotelGuaranteeRule[] newArray(int size) {
            return new HotelGuaranteeRule[size];
        }
    };

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public boolean isAmountGuarantee() {
        return amountGuarantee;
    }

    public void setAmountGuarantee(boolean amountGuarantee) {
        this.amountGuarantee = amountGuarantee;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getGDescription() {
        return gDescription;
    }

    public void setGDescription(String gDescription) {
        this.gDescription = gDescription;
    }

    public String getGuaranteeTypeStr() {
        return guaranteeTypeStr;
    }

    public void setGuaranteeTypeStr(String guaranteeTypeStr) {
        this.guaranteeTypeStr = guaranteeTypeStr;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public boolean isTimeGuarantee() {
        return timeGuarantee;
    }

    public void setTimeGuarantee(boolean timeGuarantee) {
        this.timeGuarantee = timeGuarantee;
    }

    public boolean isTomorrow() {
        return tomorrow;
    }

    public void setTomorrow(boolean tomorrow) {
        this.tomorrow = tomorrow;
    }

    /**
     * Each boolean is written as a single byte, 1 for true and 0 for false. A new field must be
     * added here and in the constructor at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(amount);
        dest.writeByte((byte) (amountGuarantee ? 1 : 0));
        dest.writeString(endTime);
        dest.writeString(gDescription);
        dest.writeString(guaranteeTypeStr);
        dest.writeString(startTime);
        dest.writeByte((byte) (timeGuarantee ? 1 : 0));
        dest.writeByte((byte) (tomorrow ? 1 : 0));
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

}
