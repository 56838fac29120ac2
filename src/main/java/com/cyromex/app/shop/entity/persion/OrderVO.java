package com.cyromex.app.shop.entity.persion;

/**
 * 个人订单剩余支付时间接口的返回内容。
 */
public class OrderVO {
}
