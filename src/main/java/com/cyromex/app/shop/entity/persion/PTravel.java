package com.cyromex.app.shop.entity.persion;

/**
 * 个人行程列表中的一条行程。
 */
public class PTravel {
}
