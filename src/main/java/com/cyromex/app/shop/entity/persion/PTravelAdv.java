package com.cyromex.app.shop.entity.persion;

/**
 * 旅游频道广告位。
 */
public class PTravelAdv {
}
