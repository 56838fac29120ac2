package com.cyromex.app.shop.entity.company;

import com.cyromex.app.lib.entity.BaseBean;

/**
 * 企业登录结果。
 */
public class CLoginParam extends BaseBean {

}
