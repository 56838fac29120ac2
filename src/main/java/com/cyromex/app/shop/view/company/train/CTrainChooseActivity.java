/*
 * Company-side train choose screen: CommonTrainChooseActivity with TrainQueryListService supplies
 * all behaviour, and this class only reports the company user type.
 */
package com.cyromex.app.shop.view.company.train;

import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.service.view.service.TrainQueryListService;
import com.cyromex.app.shop.view.commonview.train.CommonTrainChooseActivity;

public class CTrainChooseActivity extends CommonTrainChooseActivity<TrainQueryListService> {
    @Override
    public UserType getUserType() {
        return UserType.COM;
    }
}
