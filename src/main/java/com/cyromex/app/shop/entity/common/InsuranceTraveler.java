/*
 * Holds one insured traveler's identity, certificate, nationality and contact data, and carries it
 * between Android components as a Parcelable. Most string getters turn an empty value into "" so
 * views can show them without null checks, while certType is stored as text and handed out as a
 * parsed Integer. The Parcel constructor and writeToParcel must read and write the same fields in
 * the same order; extraCert nests further instances that go through CREATOR recursively, while
 * certInfos is not written and comes back null after a round trip. equals and hashCode depend only
 * on certNo, so hash-based collections match travelers by certificate number.
 */
package com.cyromex.app.shop.entity.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.TbiApplication;
import com.cyromex.app.shop.entity.company.CNewCertificate;

import java.util.List;

/**
 * Cloneable lets clone copy a traveler through Object.clone, and Parcelable lets instances go into
 * Intents and Bundles.
 */
public class InsuranceTraveler implements Parcelable,Cloneable{

    /**
     * 出生日期
     */
    private String birthday;

    /**
     * 证件有效期
     */
    private String certExpire;

    /**
     * 证件号
     */
    private String certNo;

    /**
     * 证件类型
     */
    private String certType;

    /**
     * 性别(1：男，2：女)
     */
    private String gender;

    /**
     * 购买保险个数
     */
    private String insuranceCount;

    /**
     * 手机号
     */
    private String mobile;

    /**
     * 保险产品id
     */
    private String parId;

    /**
     * 乘机人名称
     */
    private String personName;

    /**
     * 乘机人英文姓
     */
    private String enHostName;

    /**
     * 乘机人英文名称
     */
    private String personEnName;

    /**
     * 投保人类型
     */
    private String personType;

    /**
     * 乘机人主键id
     */
    private String uid;

    /**
     * 国籍
     */
    private String nation;

    /**
     * 签发国
     */
    private String certIssueNation;

    /**
     * 国籍本地名称
     */
    private String nationCn;
    /**
     * 电子邮件
     */
    private String email;
    /**
     * 选中的证件类型
     */
    private String selCertType = "-2";

    /**
     * 从国际获取的英文姓名
     */
    private boolean enNameFormInter;

    // 证件列表
    private List<CNewCertificate> certInfos;

    // 用于存储多个证件的信息
    private List<InsuranceTraveler> extraCert;
    //当前的索引
    private int curIndex = 0;


    // 用于保存好证件
    private Integer goodCertType;

    public InsuranceTraveler() {
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them, so adding or moving a field in
     * one method but not the other shifts every later read onto the wrong value. Field
     * initializers run first, so the selCertType read here replaces its "-2" default.
     */
    protected InsuranceTraveler(Parcel in) {
        birthday = in.readString();
        certExpire = in.readString();
        certNo = in.readString();
        certType = in.readString();
        gender = in.readString();
        insuranceCount = in.readString();
        mobile = in.readString();
        parId = in.readString();
        personName = in.readString();
        enHostName = in.readString();
        personEnName = in.readString();
        personType = in.readString();
        uid = in.readString();
        nation = in.readString();
        certIssueNation = in.readString();
        nationCn = in.readString();
        email = in.readString();
        selCertType = in.readString();
        // The boolean travels as one byte; any nonzero byte reads back as true.
        enNameFormInter = in.readByte()!=0;

        // Rebuilds the nested list with this class's CREATOR; a null list written by
        // writeTypedList comes back as null rather than empty.
        extraCert = in.createTypedArrayList(InsuranceTraveler.CREATOR);
        curIndex = in.readInt();
        // A flag byte tells whether an int follows, so a null goodCertType survives the trip: flag
        // 0 gives null, while flag 1 followed by 3 gives Integer 3.
        if (in.readByte() == 0) {
            goodCertType = null;
        } else {
            goodCertType = in.readInt();
        }

    }

    /**
     * Android looks up this static field by name when unparcelling, including for nested extraCert
     * entries.
     */
    public static final Creator<InsuranceTraveler> CREATOR = new Creator<InsuranceTraveler>() {
        @Override
        public InsuranceTraveler createFromParcel(Parcel in) {
            return new InsuranceTraveler(in);
        }

        @Override
        public InsuranceTraveler[] newArray(int size) {
            return new InsuranceTraveler[size];
        }
    };

    public String getBirthday() {
        // Returns "" instead of null or empty, so callers can concatenate or compare the result
        // directly; the other getters that call Validator.isNotEmpty follow the same pattern.
        return Validator.isNotEmpty(birthday)?birthday:"";
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCertExpire() {
        return Validator.isNotEmpty(certExpire)?certExpire:"";
    }

    public void setCertExpire(String certExpire) {
        this.certExpire = certExpire;
    }

    public String getCertNo() {
        return Validator.isNotEmpty(certNo)?certNo:"";
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    /**
     * Parses the stored text, so "2" gives 2 and an empty value gives null; a stored value that is
     * not a decimal integer makes Integer.valueOf throw NumberFormatException.
     */
    public Integer getCertType() {
        return Validator.isNotEmpty(certType)?Integer.valueOf(certType):null;
    }

    /**
     * Stores the int as its decimal string, so setCertType(2) reads back as Integer 2 and is
     * parcelled as "2".
     */
    public void setCertType(int certType) {
        this.certType = certType+"";
    }

    public String getGender() {
        return gender;
    }

    public String getGenderCn(){
        // Maps code "1" or "2" to a localized label through the application-wide context; null or
        // any other code falls through to "".
        if ("1".equals(gender)){
            return TbiApplication.mContext.getString(R.string.common_flight_surance_male);
        }else if ("2".equals(gender)){
            return TbiApplication.mContext.getString(R.string.common_flight_surance_female);
        }
        return "";
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getInsuranceCount() {
        return insuranceCount;
    }

    public void setInsuranceCount(String insuranceCount) {
        this.insuranceCount = insuranceCount;
    }

    public String getMobile() {
        return Validator.isNotEmpty(mobile)?mobile:"";
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getParId() {
        return parId;
    }

    public void setParId(String parId) {
        this.parId = parId;
    }

    public String getPersonName() {
        return Validator.isNotEmpty(personName)?personName:"";
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getPersonEnName() {
        return Validator.isNotEmpty(personEnName)?personEnName:"";
    }

    public void setPersonEnName(String personEnName) {
        this.personEnName = personEnName;
    }

    public String getPersonType() {
        return personType;
    }

    public void setPersonType(String personType) {
        this.personType = personType;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNation() {
        return Validator.isNotEmpty(nation)?nation:"";
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public void setCertIssueNation(String certIssueNation) {
        this.certIssueNation = certIssueNation;
    }

    public String getCertIssueNation() {

        // Unlike most string getters here, returns the raw value, which may be null.
        return certIssueNation;
    }

    public String getNationCn() {
        return Validator.isNotEmpty(nationCn)?nationCn:"";
    }

    public void setNationCn(String nationCn) {
        this.nationCn = nationCn;
    }

    public String getEmail() {
        return Validator.isNotEmpty(email)?email:"";
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Integer getGoodCertType() {
        return goodCertType;
    }

    public void setGoodCertType(Integer goodCertType) {
        this.goodCertType = goodCertType;
    }

    public int getCurIndex() {
        return curIndex;
    }

    public void setCurIndex(int curIndex) {
        this.curIndex = curIndex;
    }

    public List<InsuranceTraveler> getExtraCert() {
        // Returns the held list itself, so changes made through it also change this traveler and
        // what writeToParcel writes.
        return extraCert;
    }

    public void setExtraCert(List<InsuranceTraveler> extraCert) {
        this.extraCert = extraCert;
    }

    public String getEnHostName() {
        return Validator.isNotEmpty(enHostName)?enHostName:"";
    }

    public void setEnHostName(String enHostName) {
        this.enHostName = enHostName;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        InsuranceTraveler insuranceTraveler = null;
        try{
            // Object.clone makes a shallow copy, so the certInfos and extraCert lists are the same
            // objects in both copies and editing one through the clone edits the original.
            insuranceTraveler = (InsuranceTraveler)super.clone();
        } catch(CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return insuranceTraveler;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the raw fields, not the getter values, so a null string is still null after the
        // round trip rather than "".
        dest.writeString(birthday);
        dest.writeString(certExpire);
        dest.writeString(certNo);
        dest.writeString(certType);
        dest.writeString(gender);
        dest.writeString(insuranceCount);
        dest.writeString(mobile);
        dest.writeString(parId);
        dest.writeString(personName);
        dest.writeString(enHostName);
        dest.writeString(personEnName);
        dest.writeString(personType);
        dest.writeString(uid);
        dest.writeString(nation);

        dest.writeString(certIssueNation);
        dest.writeString(nationCn);
        dest.writeString(email);
        dest.writeString(selCertType);
        dest.writeByte((byte) (enNameFormInter ? 1 : 0));
        dest.writeTypedList(extraCert);
        dest.writeInt(curIndex);
        if (goodCertType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(goodCertType);
        }
    }

    public List<CNewCertificate> getCertInfos() {
        return certInfos;
    }

    public void setCertInfos(List<CNewCertificate> certInfos) {
        this.certInfos = certInfos;
    }

    public String getSelCertType() {
        // Returns "" only when the value was set to null or empty; a fresh instance returns "-2"
        // from its initializer.
        return Validator.isNotEmpty(selCertType)?selCertType:"";
    }

    public void setSelCertType(String selCertType) {
        this.selCertType = selCertType;
    }

    public boolean isEnNameFormInter() {
        return enNameFormInter;
    }

    public void setEnNameFormInter(boolean enNameFormInter) {
        this.enNameFormInter = enNameFormInter;
    }

    //判断是否有默认可以选择的证件
    public CNewCertificate getDefaultCheckCert(){
        // Scans certInfos in list order and returns the first certificate for which both
        // isCanCheck and isDefaultCheck are true; a list ListUtil reports empty, or one with no
        // such entry, yields null.
        if(ListUtil.isNotEmpty(certInfos)){
            for(CNewCertificate certificate:certInfos ){
                if(certificate.isCanCheck()&&certificate.isDefaultCheck()){
                    return certificate;
                }
            }
        }
        return null;
    }

    @Override
    public int hashCode() {
        // Builds a polynomial hash over the certificate number with multiplier 131, so "AB" gives
        // 131*65+66 = 8581; when getCertNo falls back to "" the hash is 0, and long numbers wrap
        // around int without error.
        int hash=0;
        String string=getCertNo();
        for(int i = 0;i<string.length();i++){
            hash=131*hash+string.charAt(i);
        }
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        InsuranceTraveler insuranceTraveler=(InsuranceTraveler) obj;
        // Two travelers are equal when this one has a non-empty certNo and the other's getCertNo
        // returns the same text; names, dates and every other field are ignored, in line with
        // hashCode.
        if(Validator.isNotEmpty(certNo)&&certNo.equals(insuranceTraveler.getCertNo())){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Prints the raw fields, so unset values show as null rather than the "" the getters return,
     * and nested lists print through their elements' own toString.
     */
    @Override
    public String toString() {
        // Omits certIssueNation and nationCn.
        return "InsuranceTraveler{" +
                "birthday='" + birthday + '\'' +
                ", certExpire='" + certExpire + '\'' +
                ", certNo='" + certNo + '\'' +
                ", certType='" + certType + '\'' +
                ", gender='" + gender + '\'' +
                ", insuranceCount='" + insuranceCount + '\'' +
                ", mobile='" + mobile + '\'' +
                ", parId='" + parId + '\'' +
                ", personName='" + personName + '\'' +
                ", enHostName='" + enHostName + '\'' +
                ", personEnName='" + personEnName + '\'' +
                ", personType='" + personType + '\'' +
                ", uid='" + uid + '\'' +
                ", nation='" + nation + '\'' +
                ", email='" + email + '\'' +
                ", selCertType='" + selCertType + '\'' +
                ", enNameFormInter=" + enNameFormInter +
                ", certInfos=" + certInfos +
                ", extraCert=" + extraCert +
                ", curIndex=" + curIndex +
                ", goodCertType=" + goodCertType +
                '}';
    }
}
