package com.cyromex.app.shop.entity.company;

import com.cyromex.app.lib.entity.BaseBean;

/**
 * 旅客简表分页结果。
 */
public class CLiteLists extends BaseBean {

}
