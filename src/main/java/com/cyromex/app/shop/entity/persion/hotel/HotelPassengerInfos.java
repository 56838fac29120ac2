/*
 * Holds one guest's name, certificate and contact data plus an integer index, and passes it
 * between components as a Parcelable. writeToParcel and the Parcel constructor handle the fields
 * in the same order. The two nullable Integer fields each travel as a presence byte followed by an
 * int only when present, because a plain writeInt cannot carry null. The certificate number and
 * name getters return "" in place of empty values. getGtpEnLastnameStr adds a "/" in front of the
 * last name only when there is one.
 */
package com.cyromex.app.shop.entity.persion.hotel;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyromex.app.lib.util.Validator;

public class HotelPassengerInfos  implements Parcelable{
    private int index;
    private String gtpBirthday;// 出生日期
    private String gtpCertDate;//证件有效期至
    private String gtpCertNo;// 证件号码
    private Integer gtpCertType;// 证件类型
    private String gtpChName;// 姓名（中文）
    private String gtpEmail;//邮箱
    private String gtpEnFirstname;//英文名(first name)
    private String gtpEnLastname;//英文姓(last name)
    private String gtpPhone;// 联系人电话
    private String gtpPsgType;// 乘客类型
    private String gtpSex;//性别
    private Integer gtpType;// 客户类型


    /**
     * Leaves every object field null and index at 0.
     */
    public HotelPassengerInfos() {
    }

    /**
     * Reads fields in the exact order writeToParcel wrote them, so a change on one side needs the
     * same change on the other.
     */
    protected HotelPassengerInfos(Parcel in) {
        index = in.readInt();
        gtpBirthday = in.readString();
        gtpCertDate = in.readString();
        gtpCertNo = in.readString();
        // A flag byte of 0 means the writer had null. Otherwise an int follows; for example, a
        // certificate type of 2 arrives as byte 1 and then int 2.
        if (in.readByte() == 0) {
            gtpCertType = null;
        } else {
            gtpCertType = in.readInt();
        }
        gtpChName = in.readString();
        gtpEmail = in.readString();
        gtpEnFirstname = in.readString();
        gtpEnLastname = in.readString();
        gtpPhone = in.readString();
        gtpPsgType = in.readString();
        gtpSex = in.readString();
        // Same presence-byte scheme as gtpCertType.
        if (in.readByte() == 0) {
            gtpType = null;
        } else {
            gtpType = in.readInt();
        }
    }

    public static final Creator<HotelPassengerInfos> CREATOR = new Creator<HotelPassengerInfos>() {
        @Override
        public HotelPassengerInfos createFromParcel(Parcel in) {
            return new HotelPassengerInfos(in);
        }

        @Override
        public HotelPassengerInfos[] newArray(int size) {
            return new HotelPassengerInfos[size];
        }
    };

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getGtpBirthday()
    {
        return gtpBirthday;
    }

    public void setGtpBirthday(String gtpBirthday)
    {
        this.gtpBirthday = gtpBirthday;
    }

    public String getGtpCertDate() {
        return gtpCertDate;
    }

    public void setGtpCertDate(String gtpCertDate) {
        this.gtpCertDate = gtpCertDate;
    }

    public String getGtpCertNo()
    {
        // Returns "" when Validator rejects the stored number, so display code never shows null.
        return Validator.isNotEmpty(gtpCertNo) ? gtpCertNo : "";
    }

    public void setGtpCertNo(String gtpCertNo)
    {
        this.gtpCertNo = gtpCertNo;
    }

    public Integer getGtpCertType()
    {
        return gtpCertType;
    }

    public void setGtpCertType(Integer gtpCertType)
    {
        this.gtpCertType = gtpCertType;
    }

    public String getGtpChName()
    {
        return Validator.isNotEmpty(gtpChName) ? gtpChName : "";
    }

    public void setGtpChName(String gtpChName)
    {
        this.gtpChName = gtpChName;
    }

    public String getGtpEnFirstname()
    {
        return Validator.isNotEmpty(gtpEnFirstname) ? gtpEnFirstname : "";
    }

    public void setGtpEnFirstname(String gtpEnFirstname)
    {
        this.gtpEnFirstname = gtpEnFirstname;
    }

    public String getGtpEnLastname()
    {
        return Validator.isNotEmpty(gtpEnLastname) ? gtpEnLastname : "";
    }

    public String getGtpEnLastnameStr() {
        // For a stored last name "AB" this returns "/AB". For null or empty it returns "", so
        // joining it after a first name leaves no stray slash.
        return Validator.isNotEmpty(gtpEnLastname) ? "/" + gtpEnLastname : "";
    }

    public void setGtpEnLastname(String gtpEnLastname)
    {
        this.gtpEnLastname = gtpEnLastname;
    }

    /**
     * Unlike the name getters, this returns the raw value, which may be null.
     */
    public String getGtpPhone()
    {
        return gtpPhone;
    }

    public void setGtpPhone(String gtpPhone)
    {
        this.gtpPhone = gtpPhone;
    }

    public Integer getGtpType()
    {
        return gtpType;
    }

    public void setGtpType(Integer gtpType)
    {
        this.gtpType = gtpType;
    }

    public void setGtpEmail(String gtpEmail) {
        this.gtpEmail = gtpEmail;
    }

    public String getGtpEmail() {
        return gtpEmail;
    }

    /**
     * gtpPsgType and gtpSex can be set, but no getter reads them back; they leave the object only
     * through writeToParcel.
     */
    public void setGtpPsgType(String gtpPsgType)
    {
        this.gtpPsgType = gtpPsgType;
    }

    public void setGtpSex(String gtpSex)
    {
        this.gtpSex = gtpSex;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // index is written first, matching the first read in the Parcel constructor.
        dest.writeInt(index);
        dest.writeString(gtpBirthday);
        dest.writeString(gtpCertDate);
        dest.writeString(gtpCertNo);
        // Writes byte 0 alone for null, or byte 1 and then the int. The constructor reads the byte
        // first to know whether an int follows.
        if (gtpCertType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(gtpCertType);
        }
        dest.writeString(gtpChName);
        dest.writeString(gtpEmail);
        dest.writeString(gtpEnFirstname);
        dest.writeString(gtpEnLastname);
        dest.writeString(gtpPhone);
        dest.writeString(gtpPsgType);
        dest.writeString(gtpSex);
        if (gtpType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(gtpType);
        }
    }
}
