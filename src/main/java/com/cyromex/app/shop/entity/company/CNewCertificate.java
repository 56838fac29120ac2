/*
 * Represents one identity certificate of a traveller: its number, holder name, type, nationality
 * and expiry, plus the selection flags used when certificates are added. Being Serializable,
 * Comparable and Cloneable lets certificates be passed along, sorted by type and copied. Some
 * getters return an empty string for missing text. The type name is computed from the type code
 * through the application context, not read from its own field.
 */
package com.cyromex.app.shop.entity.company;

import android.support.annotation.NonNull;

import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.TbiApplication;

import java.io.Serializable;

/**
 * 证件Entity
 *
 */
@SuppressWarnings("unused")
public class CNewCertificate implements Serializable, Comparable<CNewCertificate>, Cloneable {
    private static final long serialVersionUID = 2449436355417768507L;
    private String certNo;                           // 证件编号
    private String nation;                          // 国籍
    private Integer certType;                       // 证件类型
    private String nameOnCert;                      // 证件姓名
    private String certTypeName;                    // 证件类型名
    private Long expiryDate;                         // 证件过期时间
    private boolean isCanCheck;                     // 证件添加是否可选
    private boolean isDefaultCheck;                 // 证件添加是否默认选中
    private String certName;                        // 证件名称
    private String parId;                           // 证件id

    /**
     * Returns an empty string when Validator reports the number empty, so callers get "" instead
     * of null; the field itself still keeps null if null was set.
     */
    public String getCertNo() {
        return Validator.isNotEmpty(certNo) ? certNo : "";
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public Integer getCertType() {
        return certType;
    }

    /**
     * Ignores the certTypeName field and derives the label from certType: 1 gives the
     * identity-card string, and any other value, such as 2, gives the passport string. The cast
     * unboxes certType, so a null type throws a NullPointerException, and TbiApplication.mContext
     * must already be set.
     */
    public String getCertTypeName() {
        if ((int) certType == 1) {
            return TbiApplication.mContext.getString(R.string.USER_ENUM_CARD_TYPE_CARDID);
        } else {
            return TbiApplication.mContext.getString(R.string.USER_ENUM_CARD_TYPE_PASSPORT);
        }
    }

    public void setCertType(int certType) {
        this.certType = certType;
    }

    public Long getExpiryDate() {
        return expiryDate;
    }

    /**
     * Renders the expiry as its decimal digits, so an expiry of 1500 becomes "1500", and a null
     * expiry becomes an empty string.
     */
    public String getExpiryDateStr() {
        if (null != expiryDate) {
            return "" + expiryDate;
        } else {
            return "";
        }
    }


    public void setExpiryDate(Long expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getNameOnCert() {
        return Validator.isNotEmpty(nameOnCert) ? nameOnCert : "";
    }

    public void setNameOnCert(String nameOnCert) {
        this.nameOnCert = nameOnCert;
    }

    public String getCertName() {
        return certName;
    }

    public void setCertName(String certName) {
        this.certName = certName;
    }

    public String getParId() {
        return parId;
    }

    public void setParId(String parId) {
        this.parId = parId;
    }

    public boolean isCanCheck() {
        return isCanCheck;
    }

    public void setCanCheck(boolean canCheck) {
        isCanCheck = canCheck;
    }

    public boolean isDefaultCheck() {
        return isDefaultCheck;
    }

    public void setDefaultCheck(boolean defaultCheck) {
        isDefaultCheck = defaultCheck;
    }

    /**
     * Orders by certType ascending: types 1 and 2 give 1 - 2 = -1, so type 1 sorts first. Both
     * objects need a non-null certType, or unboxing throws.
     */
    @Override
    public int compareTo(@NonNull CNewCertificate o) {
        return (this.getCertType() - o.getCertType());
    }

    /**
     * Object.clone copies each field into a new instance. Every field is a primitive or an
     * immutable String, Integer or Long, so the copy shares no mutable state with the source.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }


    @Override
    public String toString() {
        return "CNewCertificate{" +
                "certNo='" + certNo + '\'' +
                ", nation='" + nation + '\'' +
                ", certType=" + certType +
                ", nameOnCert='" + nameOnCert + '\'' +
                ", certTypeName='" + certTypeName + '\'' +
                ", expiryDate=" + expiryDate +
                ", isCanCheck=" + isCanCheck +
                ", isDefaultCheck=" + isDefaultCheck +
                ", certName='" + certName + '\'' +
                ", parId='" + parId + '\'' +
                '}';
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
