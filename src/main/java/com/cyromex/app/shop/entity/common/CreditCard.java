/*
 * Write-only guarantee card payload: card number, CVV, expiry year and month, holder name and
 * identity document. Each is set through its own setter and none has a getter.
 */
package com.cyromex.app.shop.entity.common;

import com.cyromex.app.lib.entity.BaseBean;

/**
 * 担保用的信用卡。
 */
public class CreditCard extends BaseBean {

    /** 卡号 */
    private String number;
    /**
     * Kept as text, so a CVV with a leading zero keeps it.
     */
    private String cvv;
    /**
     * Year and month are boxed, so an expiry that was never set stays null instead of becoming 0.
     */
    private Integer expirationYear;
    private Integer expirationMonth;
    /** 持卡人 */
    private String holderName;
    /** 证件类型，如 "IdentityCard" */
    private String idType;
    /** 证件号 */
    private String idNo;

    public void setNumber(String number) {
        this.number = number;
    }

    public void setCvv(String cvv) {
        this.cvv = cvv;
    }

    public void setExpirationYear(Integer expirationYear) {
        this.expirationYear = expirationYear;
    }

    public void setExpirationMonth(Integer expirationMonth) {
        this.expirationMonth = expirationMonth;
    }

    public void setHolderName(String holderName) {
        this.holderName = holderName;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }
}
