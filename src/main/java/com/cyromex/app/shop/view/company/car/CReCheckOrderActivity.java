/*
 * For company users, builds on the generic check-order page, parameterised with the car
 * check-order service, and reports its user type as COM.
 */
package com.cyromex.app.shop.view.company.car;

import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.service.view.service.CarCheckOrderService;
import com.cyromex.app.shop.view.commonview.car.CommonReCheckOrderActivity;

/**
 * 企业用车核对订单：页面全部来自通用的核对订单页，业务由 CarCheckOrderService 完成。
 * 传入 carVo（所选车型与行程）、可选的 trainBean（出差信息）。
 */
public class CReCheckOrderActivity extends CommonReCheckOrderActivity<CarCheckOrderService> {

    @Override
    public UserType getUserType() {
        return UserType.COM;
    }
}
