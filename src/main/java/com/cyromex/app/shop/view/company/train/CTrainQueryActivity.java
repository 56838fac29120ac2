/*
 * Company-side train search screen: CommonTrainQueryActivity with TrainQueryListService supplies
 * all behaviour, and this subclass only fixes the user type to company.
 */
package com.cyromex.app.shop.view.company.train;

import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.service.view.service.TrainQueryListService;
import com.cyromex.app.shop.view.commonview.train.CommonTrainQueryActivity;

/**
  * @explain 火车查询页面  企业端
 */
public class CTrainQueryActivity extends CommonTrainQueryActivity<TrainQueryListService> {

    @Override
    public UserType getUserType() {
        return UserType.COM;
    }
}
