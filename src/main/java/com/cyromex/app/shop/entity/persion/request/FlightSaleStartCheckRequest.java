/*
 * Write-only request that pairs a product id with a product type, both strings with no getters.
 */
package com.cyromex.app.shop.entity.persion.request;

/**
 * 特惠机票开售检查请求。
 */
public class FlightSaleStartCheckRequest {

    private String productId;
    private String productType;

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }
}
