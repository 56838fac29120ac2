/*
 * Plain Serializable bean bundling one traveller's submitted details: an id, mobile, birthday,
 * gender, a certificate number and type, two insurance flags and two lists of CTravelCard. Every
 * accessor stores or returns its field as is, with no conversion or validation.
 */
package com.cyromex.app.shop.entity.company;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("DefaultFileTemplate")
public class CTravellerCommitInfo implements Serializable {

    private String uid;
    private String mobile;
    private String birthday;
    private String gender;
    /**
     * Primitive booleans default to false, so an object whose flags were never set reports false
     * for both.
     */
    private boolean depInsurance;
    private boolean rtnInsurance;
    private String certNo;
    /**
     * Primitive int, so an unset type reads as 0 rather than null; a caller cannot tell unset from
     * an explicit 0.
     */
    private int certType;
    /**
     * Both card lists are held and returned by reference, so a caller that edits a returned list
     * changes this object.
     */
    private List<CTravelCard> depTravelCards;
    private List<CTravelCard> rtnTravelCards;

    public List<CTravelCard> getDepTravelCards() {
        return depTravelCards;
    }

    public void setDepTravelCards(List<CTravelCard> depTravelCards) {
        this.depTravelCards = depTravelCards;
    }

    public List<CTravelCard> getRtnTravelCards() {
        return rtnTravelCards;
    }

    public void setRtnTravelCards(List<CTravelCard> rtnTravelCards) {
        this.rtnTravelCards = rtnTravelCards;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getMobile() {
        return mobile;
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

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public boolean isDepInsurance() {
        return depInsurance;
    }

    public void setDepInsurance(boolean depInsurance) {
        this.depInsurance = depInsurance;
    }

    public boolean isRtnInsurance() {
        return rtnInsurance;
    }

    public void setRtnInsurance(boolean rtnInsurance) {
        this.rtnInsurance = rtnInsurance;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public int getCertType() {
        return certType;
    }

    public void setCertType(int certType) {
        this.certType = certType;
    }

    @Override
    public String toString() {
        // Prints each field in declaration order. String fields are wrapped in single quotes, so a
        // null certNo prints as certNo='null', and the lists print through their own toString.
        return "CTravellerCommitInfo{" +
                "uid='" + uid + '\'' +
                ", mobile='" + mobile + '\'' +
                ", birthday='" + birthday + '\'' +
                ", gender='" + gender + '\'' +
                ", depInsurance=" + depInsurance +
                ", rtnInsurance=" + rtnInsurance +
                ", certNo='" + certNo + '\'' +
                ", certType=" + certType +
                ", depTravelCards=" + depTravelCards +
                ", rtnTravelCards=" + rtnTravelCards +
                '}';
    }
}
