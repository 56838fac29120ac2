/*
 * Reuses the shared hotel query screen with the hotel service, and names GeneralHotelListActivity
 * as the screen that receives the search.
 */
package com.cyromex.app.shop.view.persion.hotel;

import com.cyromex.app.shop.R;
import com.cyromex.app.shop.service.view.service.HotelService;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_general_hotel)
public class GeneralHotelActivity extends PCommonHotelQueryActivity<HotelService> {

    @Override
    public Class toNextActivity() {
        return GeneralHotelListActivity.class;
    }
}
