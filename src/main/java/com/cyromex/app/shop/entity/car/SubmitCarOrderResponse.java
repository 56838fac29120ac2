/*
 * Read-only result of a car order submission holding an alert message and an order id; it has no
 * setters, so both fields stay null unless reflection-based code fills them.
 */
package com.cyromex.app.shop.entity.car;

import com.cyromex.app.shop.entity.air.CFlightOrderVOResponse;

public class SubmitCarOrderResponse {
    private CFlightOrderVOResponse.AlertMsg alertMsg;
    private String orderId;

    public CFlightOrderVOResponse.AlertMsg getAlertMsg() {
        return alertMsg;
    }

    public String getOrderId() {
        return orderId;
    }
}
