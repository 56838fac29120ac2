package com.cyromex.app.shop.entity.persion;

/**
 * 特惠/旅游产品的分类(套餐)。
 */
public class PSpecialCategoryListResponse {
}
