/*
 * Shows the extended text of one hotel from a serialized HotelDetail passed as the
 * "commonHotelDetailsMore" extra. The hotel name becomes the header title, and the amenities,
 * traffic and features texts each fill their own section. xUtils annotations supply the layout and
 * inject the views before onCreate reads the extra.
 */
package com.cyromex.app.shop.view;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.validator.ValidatorUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.core.TbiAppActivity;
import com.cyromex.app.shop.entity.common.HotelDetail;
import com.cyromex.app.shop.view.component.CPCommonHeader;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_common_hotel_details_more)
public class CommonHotelDetailsMoreActivity extends TbiAppActivity {
    @ViewInject(R.id.common_hotel_details_more_header)
    private CPCommonHeader common_hotel_details_more_header;
    @ViewInject(R.id.common_hotel_details_more_tv_introduce)
    private TextView common_hotel_details_more_tv_introduce; // 酒店介绍
    @ViewInject(R.id.common_hotel_details_more_tv_facility)
    private TextView common_hotel_details_more_tv_facility; // 配套设备
    @ViewInject(R.id.common_hotel_details_more_tv_around)
    private TextView common_hotel_details_more_tv_around; // 周边介绍

    /**
     * These containers are passed to setTextValOrRemove along with their text views, one container
     * per section.
     */
    @ViewInject(R.id.common_hotel_details_ll_introduce)
    private LinearLayout introduceLayout;
    @ViewInject(R.id.common_hotel_details_ll_facility)
    private LinearLayout facilityLayout;
    @ViewInject(R.id.common_hotel_details_ll_around)
    private LinearLayout arountLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the extra is absent or null, the screen is left with the layout's default contents.
        if (getIntent().hasExtra("commonHotelDetailsMore") && getIntent().getSerializableExtra("commonHotelDetailsMore") != null) {
            HotelDetail hotelDetail = (HotelDetail) getIntent().getSerializableExtra("commonHotelDetailsMore");
            // The displayed fields sit on the nested getHotelDetail object, so a null nested value
            // skips every section.
            if (hotelDetail.getHotelDetail() != null) {
                // An empty name keeps whatever title the header already has.
                if (Validator.isNotEmpty(hotelDetail.getHotelDetail().getName())) {
                    common_hotel_details_more_header.setTitle(hotelDetail.getHotelDetail().getName()); // 酒店名称
                }

                // The facility section shows getGeneralAmenities, the around section shows
                // getTraffic, and the introduce section shows getFeatures.
                ValidatorUtil.setTextValOrRemove(common_hotel_details_more_tv_facility, hotelDetail.getHotelDetail().getGeneralAmenities(),
                        facilityLayout); // 配套设备
                ValidatorUtil.setTextValOrRemove(common_hotel_details_more_tv_around, hotelDetail.getHotelDetail().getTraffic(),
                        arountLayout); // 周边介绍
                ValidatorUtil.setTextValOrRemove(common_hotel_details_more_tv_introduce, hotelDetail.getHotelDetail().getFeatures(),
                        introduceLayout); // 酒店介绍
            }
        }
    }
}
