/*
 * Runs the shared hotel query screen with its own layout, marks the source page as "DT", and sends
 * searches on to SpecialHotelListActivity.
 */
package com.cyromex.app.shop.view.persion.hotel;

import android.os.Bundle;

import com.cyromex.app.shop.R;
import com.cyromex.app.shop.service.view.service.HotelService;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_special_hotel_search)
public class SpecialHotelActivity extends PCommonHotelQueryActivity<HotelService> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSourcePage("DT");
    }

    @Override
    public Class toNextActivity() {
        return SpecialHotelListActivity.class;
    }

}
