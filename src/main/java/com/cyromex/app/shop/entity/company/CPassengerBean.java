/*
 * Holds one passenger's traveller id within a sub-order, with a getter only and no setter.
 */
package com.cyromex.app.shop.entity.company;

import com.cyromex.app.lib.entity.BaseBean;

/**
 * 子订单中的乘客。
 */
public class CPassengerBean extends BaseBean {

    /** 旅客 id */
    private String uid;

    public String getUid() {
        return uid;
    }
}
