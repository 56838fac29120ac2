package com.cyromex.app.shop.entity.company;

import com.cyromex.app.lib.entity.BaseBean;

/**
 * 旅客提交信息中的出行证件（去程、回程）。
 */
public class CTravelCard extends BaseBean {

}
