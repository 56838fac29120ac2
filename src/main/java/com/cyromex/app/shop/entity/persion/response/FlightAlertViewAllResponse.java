/*
 * Read-only view data made of a list of per-passenger detail entries, three contact strings and
 * one invoice object. The class never assigns any field itself, so every getter returns null until
 * the fields are filled from outside.
 */
package com.cyromex.app.shop.entity.persion.response;

import com.cyromex.app.shop.entity.persion.order.OrderExpense;

import java.util.List;

/**
 * 下单确认弹窗信息：各乘机人航段、联系人和发票。
 */
public class FlightAlertViewAllResponse {

    private List<FlightAlertViewDetailResponse> psgSegments;
    private String contactName;
    private String contactPhone;
    private String contactEmail;
    private OrderExpense invoice;

    public List<FlightAlertViewDetailResponse> getPsgSegments() {
        return psgSegments;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public OrderExpense getInvoice() {
        return invoice;
    }
}
