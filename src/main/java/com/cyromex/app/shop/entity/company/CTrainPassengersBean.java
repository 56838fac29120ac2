/*
 * Carries one passenger of a train-ticket order as strings: position, name, ticket type, document
 * type and number, English name, price, seat code, phone, birthday, sex and frequent-traveller id.
 * Most fields have only setters, so the bean is mostly filled to be sent. passengerName,
 * passportTypeseId, passportNo, personEnName and zwcode can also be read back.
 */
package com.cyromex.app.shop.entity.company;

import com.cyromex.app.lib.entity.BaseBean;

/**
 * 火车票订单中的乘客。
 */
public class CTrainPassengersBean extends BaseBean {

    /** 序号，从 1 开始 */
    private String passengerId;
    private String passengerName;
    /** 票种，"1" 成人票 */
    private String piaoType;
    /** 证件类型："1" 身份证，"2" 护照 */
    private String passportTypeseId;
    private String passportNo;
    /** 证件上的英文名 */
    private String personEnName;
    /**
     * Price is kept as text; no number check or format is applied here.
     */
    private String price;
    /** 座位代码 */
    private String zwcode;
    private String phone;
    /**
     * Birthday and sex are free text, and this class sets no format for either.
     */
    private String birthday;
    private String sex;
    /** 常旅客 id */
    private String parId;

    /**
     * The position is a string, so any numbering rule is kept by the caller, not checked here.
     */
    public void setPassengerId(String passengerId) {
        this.passengerId = passengerId;
    }

    public String getPassengerName() {
        return passengerName;
    }

    public void setPassengerName(String passengerName) {
        this.passengerName = passengerName;
    }

    public void setPiaoType(String piaoType) {
        this.piaoType = piaoType;
    }

    public String getPassportTypeseId() {
        return passportTypeseId;
    }

    public void setPassportTypeseId(String passportTypeseId) {
        this.passportTypeseId = passportTypeseId;
    }

    public String getPassportNo() {
        return passportNo;
    }

    public void setPassportNo(String passportNo) {
        this.passportNo = passportNo;
    }

    public String getPersonEnName() {
        return personEnName;
    }

    public void setPersonEnName(String personEnName) {
        this.personEnName = personEnName;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getZwcode() {
        return zwcode;
    }

    public void setZwcode(String zwcode) {
        this.zwcode = zwcode;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setParId(String parId) {
        this.parId = parId;
    }
}
