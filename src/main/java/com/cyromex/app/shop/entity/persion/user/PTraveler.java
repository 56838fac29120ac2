/*
 * Carries a traveller's identity details, such as names, birthday, several identity document
 * numbers, mobile, gender and relation data, and passes them between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must agree field for field. Strings go
 * through writeString, each nullable Integer is preceded by a presence byte, and the primitive
 * fromDate comes last. Several getters normalise values on the way out: a value that fails the
 * emptiness check becomes an empty string, and a non-positive gender becomes null. The stored
 * field keeps whatever was set and is parceled raw.
 */
package com.cyromex.app.shop.entity.persion.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyromex.app.lib.util.Validator;

public class PTraveler implements Parcelable {
    /**
     * Strings may be null; the Integer fields below are boxed so that absence can be told apart
     * from zero.
     */
    private String winflg;
    private Integer id;
    private Integer travellerId;
    private String birthday;
    private String huixiangCert;
    private String hukouCert;
    private String bornCert;
    private String certNo;
    private String certType;
    private String chName;
    private String enNameSecond;
    private String enNameFirst;
    private String gangaoNo;
    private String militaryCard;
    private String mobile;
    private String passportNo;
    private String passportCountry;
    private String passportExpireDate;
    private String taiwanNo;
    private String taiwanpassNo;
    private Integer gender;
    private String userId;
    private Integer relationType;

    private String hadRelationShip;
    /**
     * Primitive, so it defaults to 0 and is always written to the parcel, with no presence byte.
     */
    private long fromDate;

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCertType() {
        return certType;
    }

    public void setCertType(String certType) {
        this.certType = certType;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String getChName() {
        return chName;
    }

    public void setChName(String chName) {
        this.chName = chName;
    }

    public String getEnNameFirst() {
        // Returns an empty string in place of any value Validator.isNotEmpty rejects, so callers
        // get a string rather than the stored value; writeToParcel still writes the raw field.
        return Validator.isNotEmpty(enNameFirst) ? enNameFirst : "";
    }

    public void setEnNameFirst(String enNameFirst) {
        this.enNameFirst = enNameFirst;
    }

    public String getEnNameSecond() {
        // Same fallback as getEnNameFirst.
        return Validator.isNotEmpty(enNameSecond) ? enNameSecond : "";
    }

    public void setEnNameSecond(String enNameSecond) {
        this.enNameSecond = enNameSecond;
    }

    public String getGangaoNo() {
        return gangaoNo;
    }

    public void setGangaoNo(String gangaoNo) {
        this.gangaoNo = gangaoNo;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getMilitaryCard() {
        return militaryCard;
    }

    public void setMilitaryCard(String militaryCard) {
        this.militaryCard = militaryCard;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassportNo() {
        return passportNo;
    }

    public void setPassportNo(String passportNo) {
        this.passportNo = passportNo;
    }

    public String getTaiwanNo() {
        return taiwanNo;
    }

    public void setTaiwanNo(String taiwanNo) {
        this.taiwanNo = taiwanNo;
    }

    public String getTaiwanpassNo() {
        return taiwanpassNo;
    }

    public void setTaiwanpassNo(String taiwanpassNo) {
        this.taiwanpassNo = taiwanpassNo;
    }

    public Integer getRelationType() {
        return relationType;
    }

    public void setRelationType(Integer relationType) {
        this.relationType = relationType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getWinflg() {
        return winflg;
    }

    public void setWinflg(String winflg) {
        this.winflg = winflg;
    }

    public String getHadRelationShip() {
        return hadRelationShip;
    }

    public void setHadRelationShip(String hadRelationShip) {
        this.hadRelationShip = hadRelationShip;
    }

    public void setPassportCountry(String passportCountry) {
        this.passportCountry = passportCountry;
    }

    public void setPassportExpireDate(String passportExpireDate) {
        this.passportExpireDate = passportExpireDate;
    }

    public String getPassportCountry() {
        return passportCountry;
    }

    public String getPassportExpireDate() {
        return passportExpireDate;
    }

    @Override
    public int describeContents() {
        // Zero: the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.birthday);
        dest.writeString(this.certType);
        dest.writeString(this.certNo);
        dest.writeString(this.chName);
        dest.writeString(this.enNameFirst);
        dest.writeString(this.enNameSecond);
        dest.writeString(this.gangaoNo);
        // writeInt takes a primitive, so unboxing a null Integer would throw. A 0 byte marks null,
        // and a 1 byte is followed by the value; for example, gender 2 writes byte 1 and then int
        // 2.
        if (this.gender == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.gender);
        }
        dest.writeString(this.huixiangCert);
        dest.writeString(this.hukouCert);
        dest.writeString(this.bornCert);
        // The same presence-byte pattern is used for id and then travellerId, and the constructor
        // must test these bytes in the same order.
        if (this.id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.id);
        }
        if (this.travellerId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.travellerId);
        }
        dest.writeString(this.militaryCard);
        dest.writeString(this.mobile);
        dest.writeString(this.passportNo);
        dest.writeString(this.passportCountry);
        dest.writeString(this.passportExpireDate);
        dest.writeString(this.taiwanNo);
        dest.writeString(this.taiwanpassNo);
        // relationType follows the passport and Taiwan strings, so its presence byte sits between
        // taiwanpassNo and userId in the stream.
        if (this.relationType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.relationType);
        }
        dest.writeString(this.userId);
        dest.writeString(this.winflg);
        dest.writeString(this.hadRelationShip);
        // fromDate is the last item, so any new field must go at the same position in both this
        // method and the Parcel constructor.
        dest.writeLong(this.fromDate);
    }

    /**
     * Leaves the boxed fields null and fromDate 0, which writeToParcel handles with presence bytes
     * and a plain long.
     */
    public PTraveler() {
    }

    /**
     * Mirrors writeToParcel exactly, including the presence bytes before gender, id, travellerId
     * and relationType.
     */
    protected PTraveler(Parcel in) {
        this.birthday = in.readString();
        this.certType = in.readString();
        this.certNo = in.readString();
        this.chName = in.readString();
        this.enNameFirst = in.readString();
        this.enNameSecond = in.readString();
        this.gangaoNo = in.readString();
        // Any nonzero byte counts as present here, which matches the 1 written for a non-null
        // value.
        if (in.readByte() == 0) {
            this.gender = null;
        } else {
            this.gender = in.readInt();
        }
        this.huixiangCert = in.readString();
        this.hukouCert = in.readString();
        this.bornCert = in.readString();
        if (in.readByte() == 0) {
            this.id = null;
        } else {
            this.id = in.readInt();
        }
        if (in.readByte() == 0) {
            this.travellerId = null;
        } else {
            this.travellerId = in.readInt();
        }
        this.militaryCard = in.readString();
        this.mobile = in.readString();
        this.passportNo = in.readString();
        this.passportCountry = in.readString();
        this.passportExpireDate = in.readString();
        this.taiwanNo = in.readString();
        this.taiwanpassNo = in.readString();
        if (in.readByte() == 0) {
            this.relationType = null;
        } else {
            this.relationType = in.readInt();
        }
        this.userId = in.readString();
        this.winflg = in.readString();
        this.hadRelationShip = in.readString();
        this.fromDate = in.readLong();
    }

    /**
     * Android looks up this public static final CREATOR by name when it rebuilds a PTraveler from
     * a parcel.
     */
    public static final Parcelable.Creator<PTraveler> CREATOR = new Parcelable.Creator<PTraveler>() {
        @Override
        public PTraveler createFromParcel(Parcel source) {
            return new PTraveler(source);
        }

        @Override
        public PTraveler[] newArray(int size) {
            return new PTraveler[size];
        }
    };

    public Integer getGender() {
        // Treats zero and negative stored values as no gender: a stored 0 reads back as null, and
        // a stored 1 reads back as 1. A raw 0 is still parceled as present, so it survives a round
        // trip and is filtered again here.
        if (gender != null && gender > 0) return gender;
        return null;
    }
    public void setGender(Integer gender) {
        this.gender = gender;
    }
    public void setTravellerId(Integer travellerId) {
        this.travellerId = travellerId;
    }
    public Integer getTravellerId() {
        return travellerId;
    }

    /*hukou 户口本
                            huixiang 回乡证
                             bornCert 出生证*/
    public void setHuixiangCert(String huixiangCert) {
        this.huixiangCert = huixiangCert;
    }

    public void setHukouCert(String hukouCert) {
        this.hukouCert = hukouCert;
    }

    public void setBornCert(String bornCert) {
        this.bornCert = bornCert;
    }

    public String getHuixiangCert() {
        // Like the English name getters, these three return an empty string when
        // Validator.isNotEmpty rejects the stored value, while their setters store whatever they
        // are given.
        return Validator.isNotEmpty(huixiangCert) ? huixiangCert : "";
    }

    public String getHukouCert() {
        return Validator.isNotEmpty(hukouCert) ? hukouCert : "";
    }

    public String getBornCert() {
        return Validator.isNotEmpty(bornCert) ? bornCert : "";
    }

    public long getFromDate() {
        // Returns 0 until setFromDate is called or a parcel supplies a value.
        return fromDate;
    }

    public void setFromDate(long fromDate) {
        this.fromDate = fromDate;
    }
}
