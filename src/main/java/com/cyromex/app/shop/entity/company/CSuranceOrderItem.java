package com.cyromex.app.shop.entity.company;

import com.cyromex.app.lib.entity.BaseBean;

/**
 * 保险子订单。
 */
public class CSuranceOrderItem extends BaseBean {

}
