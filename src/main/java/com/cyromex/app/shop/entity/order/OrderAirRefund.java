/*
 * Holds the refund charges for one air ticket change: an extra fee with its text, a per-person
 * penalty, a description and an id. Values are stored as set; no checks are made and no totals are
 * computed here.
 */
package com.cyromex.app.shop.entity.order;

/**
 * Description:航程变更，退票展开信息
 *
 */

public class OrderAirRefund {
    private double extraPrice; //附加费用
    private String extraPriceDesc;
    /**
     * This is a primitive int, so a refund whose id was never set reads 0 rather than null.
     */
    private int id;
    private double personPrice;//单人退票罚金
    private String priceCaseDesc;//退票描述

    public double getExtraPrice() {
        return extraPrice;
    }

    public void setExtraPrice(double extraPrice) {
        this.extraPrice = extraPrice;
    }

    public String getExtraPriceDesc() {
        return extraPriceDesc;
    }

    public void setExtraPriceDesc(String extraPriceDesc) {
        this.extraPriceDesc = extraPriceDesc;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getPersonPrice() {
        return personPrice;
    }

    public void setPersonPrice(double personPrice) {
        this.personPrice = personPrice;
    }

    public String getPriceCaseDesc() {
        return priceCaseDesc;
    }

    public void setPriceCaseDesc(String priceCaseDesc) {
        this.priceCaseDesc = priceCaseDesc;
    }
}
