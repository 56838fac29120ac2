/*
 * The outer request class only hosts the nested traveller bean. The outer class is not
 * Serializable, but a static nested class does not depend on it, so the bean serializes on its
 * own.
 */
package com.cyromex.app.shop.entity.persion;

import java.io.Serializable;

/**
 * 特惠/旅游下单请求体。
 */
public class PTravelOrderSpecialInfo {

    /**
     * 出行人信息。随 Intent 传给出行人详情页，所以可序列化。
     * personSex 为 PTravelEnum.SexEnum 的序号，personType 为 PTravelEnum.PersionTypeEnum 的序号。
     */
    public static class OrderSpecialPersonInfoListBean implements Serializable {

        /**
         * The Chinese and English names are kept side by side; this class does not require either
         * one to be present.
         */
        private String personNameCn;
        private String personNameEn;
        private String personPhone;
        private String personIdCard;
        private String personPassport;
        private String personNationality;
        /**
         * Stored as an ordinal in string form. Converting it back takes Integer.parseInt and then
         * values()[n], which throws if the string is null, not a number, or out of range;
         * personType follows the same rule.
         */
        private String personSex;
        private String personType;
        /**
         * A plain string with no date format enforced here.
         */
        private String personBirthDay;

        public String getPersonNameCn() {
            return personNameCn;
        }

        public String getPersonNameEn() {
            return personNameEn;
        }

        public String getPersonPhone() {
            return personPhone;
        }

        public String getPersonIdCard() {
            return personIdCard;
        }

        public String getPersonPassport() {
            return personPassport;
        }

        public String getPersonNationality() {
            return personNationality;
        }

        public String getPersonSex() {
            return personSex;
        }

        public String getPersonType() {
            return personType;
        }

        public String getPersonBirthDay() {
            return personBirthDay;
        }
    }
}
