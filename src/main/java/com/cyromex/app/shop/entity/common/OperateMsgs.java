package com.cyromex.app.shop.entity.common;

import com.cyromex.app.lib.entity.BaseBean;

/**
 * 机票订单详情中的操作记录。
 */
public class OperateMsgs extends BaseBean {

}
