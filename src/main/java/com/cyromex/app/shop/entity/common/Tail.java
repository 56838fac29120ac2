package com.cyromex.app.shop.entity.common;

import com.cyromex.app.lib.entity.BaseBean;

/**
 * 机票订单详情的页尾信息。
 */
public class Tail extends BaseBean {

}
