/*
 * Holds where the reimbursement receipt is sent: the type, addressee, phone, address and delivery
 * fee, all as strings. There are only getters and no constructor arguments, so each field stays
 * null unless it is filled from outside these methods.
 */
package com.cyromex.app.shop.entity.common;

import com.cyromex.app.lib.entity.BaseBean;

/**
 * 报销凭证（行程单）的寄送信息。
 */
public class InvoiceInformation extends BaseBean {

    private String invoiceType;
    /** 收件人 */
    private String addressee;
    private String phone;
    private String address;
    /** 快递费 */
    private String expressPrice;

    public String getInvoiceType() {
        return invoiceType;
    }

    public String getAddressee() {
        return addressee;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getExpressPrice() {
        return expressPrice;
    }
}
