/*
 * Hotel search result list for personal users, reusing the shared list and reporting the PERSION
 * user type.
 */
package com.cyromex.app.shop.view.persion;

import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.view.commonview.hotel.CommonHotelListActivity;

public class PHotelQueryListActivityActivity extends CommonHotelListActivity {

    @Override
    public UserType getUserType() {
        return UserType.PERSION;
    }

}
