/*
 * Holds one stock record of id, remaining count and date; it has getters only, so nothing in this
 * class sets its fields.
 */
package com.cyromex.app.shop.entity.persion.tour;

/**
 * Description : 旅游独立产品，库存Bean(左侧)
 */
public class TourIndependentStock {

    private String id;
    private Integer stockCount; // 库存数量
    private String stockDate; // 库存日期

    public String getId() {
        return id;
    }

    public Integer getStockCount() {
        return stockCount;
    }

    public String getStockDate() {
        return stockDate;
    }
}
