/*
 * Specializes the shared hotel details screen with HotelService as its type argument and answers
 * getUserType with UserType.COM.
 */
package com.cyromex.app.shop.view.company.hotel;

import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.service.view.service.HotelService;
import com.cyromex.app.shop.view.commonview.hotel.CommonHotelDetailsV2Activity;

public class CHotelDetailsActivity extends CommonHotelDetailsV2Activity<HotelService> {

    @Override
    public UserType getUserType() {
        return UserType.COM;
    }
}
