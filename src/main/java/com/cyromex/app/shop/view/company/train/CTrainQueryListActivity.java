/*
 * Company-side train result list: all behaviour comes from CommonTrainQueryList, and this class
 * only reports the company user type.
 */
package com.cyromex.app.shop.view.company.train;

import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.view.commonview.train.CommonTrainQueryList;

public class CTrainQueryListActivity extends CommonTrainQueryList {
    @Override
    public UserType getUserType() {
        return UserType.COM;
    }
}
