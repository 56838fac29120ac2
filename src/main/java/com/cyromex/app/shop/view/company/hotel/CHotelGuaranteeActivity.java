/*
 * Reuses the shared hotel guarantee screen with HotelService as its type argument, adding only
 * getUserType, which returns UserType.COM.
 */
package com.cyromex.app.shop.view.company.hotel;

import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.service.view.service.HotelService;
import com.cyromex.app.shop.view.commonview.hotel.CommonHotelGuaranteeActivity;

/*
* 预定页面
* */
public class CHotelGuaranteeActivity extends CommonHotelGuaranteeActivity<HotelService> {

    @Override
    public UserType getUserType() {
        return UserType.COM;
    }
}
