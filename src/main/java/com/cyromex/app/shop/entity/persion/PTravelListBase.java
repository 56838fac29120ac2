package com.cyromex.app.shop.entity.persion;

/**
 * 特惠/旅游产品列表项及产品详情。
 */
public class PTravelListBase {
}
