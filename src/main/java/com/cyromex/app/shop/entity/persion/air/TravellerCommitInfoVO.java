/*
 * Passenger entry for an order submission, built mostly from set-only strings. Getters expose the
 * name, English name, birthday and certificate number, and getCertTypeInt converts the stored
 * certificate-type text to an Integer. index is a primitive int and defaults to 0 when never set,
 * while every other field defaults to null.
 */
package com.cyromex.app.shop.entity.persion.air;

/**
 * 个人机票下单的出行人。personType "1" 成人、"2" 儿童；canUseAccountCode "1" 表示本人，可用大客户价。
 * 英文名格式为 名/姓。
 */
public class TravellerCommitInfoVO {

    private int index;
    private String personName;
    private String personEnName;
    private String personType;
    private String mobile;
    private String birthday;        // yyyy-MM-dd
    private String gender;
    private String certType;        // 证件类型编码, 见 CertTypeEnum
    private String certNo;
    private String certExpire;
    private String nation;
    private String canUseAccountCode;

    public void setIndex(int index) {
        this.index = index;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getPersonEnName() {
        return personEnName;
    }

    public void setPersonEnName(String personEnName) {
        this.personEnName = personEnName;
    }

    public void setPersonType(String personType) {
        this.personType = personType;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setCertType(String certType) {
        this.certType = certType;
    }

    /**
     * @return 证件类型编码的数值；未设置或不是数字时为 null
     */
    public Integer getCertTypeInt() {
        // Returns null early, because calling trim on a null certType would throw
        // NullPointerException.
        if (certType == null) {
            return null;
        }
        try {
            // Trims before parsing, so " 1 " yields 1 and a signed value such as "-3" yields -3.
            // Empty text after trimming, or text like "1a", throws and falls through to null.
            return Integer.valueOf(certType.trim());
        } catch (NumberFormatException e) {
            // Out-of-range text such as "2147483648" also ends here and becomes null instead of
            // propagating.
            return null;
        }
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public void setCertExpire(String certExpire) {
        this.certExpire = certExpire;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public void setCanUseAccountCode(String canUseAccountCode) {
        this.canUseAccountCode = canUseAccountCode;
    }
}
