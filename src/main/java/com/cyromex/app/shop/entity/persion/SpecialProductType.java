package com.cyromex.app.shop.entity.persion;

/**
 * 特惠产品类型。
 */
public class SpecialProductType {
}
