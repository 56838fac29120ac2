/*
 * Holds one car sub-order. It exposes only its status, which has a getter but no setter, so this
 * class never changes it.
 */
package com.cyromex.app.shop.entity.company;

import com.cyromex.app.lib.entity.BaseBean;

/**
 * 用车子订单。carOrderStatus "1" 或为空时显示。
 */
public class CCarOrderItem extends BaseBean {

    private String carOrderStatus;

    public String getCarOrderStatus() {
        return carOrderStatus;
    }
}
