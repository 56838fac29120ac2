package com.cyromex.app.shop.entity.common;

import com.cyromex.app.lib.entity.BaseBean;

/**
 * 订单联系人。
 */
public class OrderHotelContact extends BaseBean {

}
