package com.cyromex.app.shop.entity.persion;

/**
 * 特惠/旅游产品分类按月的价格。
 */
public class PSpecialPriceListResponse {
}
