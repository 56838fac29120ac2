package com.cyromex.app.shop.entity.company;

import com.cyromex.app.lib.entity.BaseBean;

/**
 * 成本中心的审批人。
 */
public class CApproval extends BaseBean {

}
