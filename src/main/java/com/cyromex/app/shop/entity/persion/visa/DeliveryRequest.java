/*
 * Write-only holder for an order id and a delivery URL; it has setters but no getters.
 */
package com.cyromex.app.shop.entity.persion.visa;

public class DeliveryRequest {

    private String orderId;

    private String deliveryUrl;

    public void setDeliveryUrl(String deliveryUrl) {
        this.deliveryUrl=deliveryUrl;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
