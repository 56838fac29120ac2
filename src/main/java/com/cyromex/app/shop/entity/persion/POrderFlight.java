package com.cyromex.app.shop.entity.persion;

/**
 * 个人机票下单请求体。
 */
public class POrderFlight {
}
