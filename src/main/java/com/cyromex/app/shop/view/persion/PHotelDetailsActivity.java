/*
 * Personal-user hotel details screen that reports the PERSION user type to the shared hotel
 * details base and returns null as its reserve activity class.
 */
package com.cyromex.app.shop.view.persion;

import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.view.commonview.hotel.CommonHotelDetailsActivity;

public class PHotelDetailsActivity extends CommonHotelDetailsActivity {
    @Override
    public UserType getUserType() {
        return UserType.PERSION;
    }

    @Override
    protected Class<?> getHotelReserveActivityClass() {
        return null;
    }
}
