package com.cyromex.app.shop.entity.persion;

/**
 * 特惠/旅游下单结果。
 */
public class PTravelOrderResult {
}
