/*
 * Holds a flight order's charge breakdown as strings: ticket price, taxes and fees, insurance,
 * postage and the order total, each with a plain getter and setter.
 */
package com.cyromex.app.shop.entity.common;

import com.cyromex.app.lib.entity.BaseBean;

public class DetailsOfCharges extends BaseBean {
    private String airTicketPrice;
    private String taxation;//机建费,燃油费
    private String insuranceCost;//保险费
    private String expressCharge;//邮寄费用
    /**
     * All amounts are strings, so no arithmetic happens here. totalOrder is stored exactly as
     * given and is never checked against the sum of the other fields.
     */
    private String totalOrder;//订单总额总和

    public String getAirTicketPrice() {
        return airTicketPrice;
    }

    public void setAirTicketPrice( String airTicketPrice ) {
        this.airTicketPrice = airTicketPrice;
    }

    public String getTaxation() {
        return taxation;
    }

    public void setTaxation( String taxation ) {
        this.taxation = taxation;
    }

    public String getInsuranceCost() {
        return insuranceCost;
    }

    public void setInsuranceCost( String insuranceCost ) {
        this.insuranceCost = insuranceCost;
    }

    public String getExpressCharge() {
        return expressCharge;
    }

    public void setExpressCharge( String expressCharge ) {
        this.expressCharge = expressCharge;
    }

    public String getTotalOrder() {
        return totalOrder;
    }

    public void setTotalOrder( String totalOrder ) {
        this.totalOrder = totalOrder;
    }
}
