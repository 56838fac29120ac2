package com.cyromex.app.shop.entity.persion;

/**
 * 个人订单列表中的一条订单。
 */
public class POrderList {
}
