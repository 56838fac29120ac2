/*
 * Binds the shared special-car screen to CarCheckOrderService; all behaviour comes from
 * CommonSpecialCarActivity.
 */
package com.cyromex.app.shop.view.company.car;

import com.cyromex.app.shop.service.view.service.CarCheckOrderService;
import com.cyromex.app.shop.view.commonview.car.CommonSpecialCarActivity;

public class CSpecialCarActivity extends CommonSpecialCarActivity<CarCheckOrderService> {

}
