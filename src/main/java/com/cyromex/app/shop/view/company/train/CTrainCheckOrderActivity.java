/*
 * Company-side train order check screen: CommonTrainCheckOrder with TrainCheckOrderService
 * supplies all behaviour, and this class only reports the company user type.
 */
package com.cyromex.app.shop.view.company.train;

import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.service.view.service.TrainCheckOrderService;
import com.cyromex.app.shop.view.commonview.train.CommonTrainCheckOrder;

public class CTrainCheckOrderActivity extends CommonTrainCheckOrder<TrainCheckOrderService> {

    @Override
    public UserType getUserType() {
        return UserType.COM;
    }
}
