/*
 * Shows service hotline numbers and dials the number whose row is tapped. For a company user
 * (isComUser) whose inherited userBaseInfo carries corporate info, onCreate fills the air, hotel,
 * train and car numbers from CompanyPhone through ValidatorUtil.setTextVal; otherwise these views
 * keep their layout text. Each company row handler skips dialing when its number view is empty and
 * otherwise passes the text to toTel. The customer-service row dials its layout text without that
 * check.
 */
package com.cyromex.app.shop.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyromex.app.lib.util.validator.ValidatorUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.core.TbiAppActivity;
import com.cyromex.app.shop.entity.user.CompanyPhone;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_common_member_service)
public class CommonMemberServiceActivity extends TbiAppActivity {

    //企业-机票电话
    @ViewInject(R.id.common_member_service_c_air_tv_tel)
    private TextView common_member_service_c_air_tv_tel;

    //企业-机票电话条目
    @ViewInject(R.id.common_member_service_c_rl_air_tel)
    private RelativeLayout common_member_service_c_rl_air_tel;

    //客服电话
    @ViewInject(R.id.common_member_service_p_tv_tel)
    private TextView common_member_service_p_tv_tel;

    //====================== ↓ 用户分服务电话 ↓ ===========================================

    //企业-酒店电话
    @ViewInject(R.id.common_member_service_c_hotel_tv_tel)
    private TextView common_member_service_c_hotel_tv_tel;

    //企业-火车电话
    @ViewInject(R.id.common_member_service_c_train_tv_tel)
    private TextView common_member_service_c_train_tv_tel;

    //企业-用车电话
    @ViewInject(R.id.common_member_service_c_car_tv_tel)
    private TextView common_member_service_c_car_tv_tel;

    //企业-酒店电话条目
    @ViewInject(R.id.common_member_service_c_hotel_rl_tel)
    private RelativeLayout common_member_service_c_hotel_rl_tel;

    //企业-火车电话条目
    @ViewInject(R.id.common_member_service_c_train_rl_tel)
    private RelativeLayout common_member_service_c_train_rl_tel;

    //企业-用车电话条目
    @ViewInject(R.id.common_member_service_c_car_rl_tel)
    private RelativeLayout common_member_service_c_car_rl_tel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each nested check guards the next dereference; if any level is missing, all four company
        // numbers stay as the layout left them.
        if (isComUser()) {
            if (userBaseInfo != null) {
                if (userBaseInfo.getCorpBsaeInfo() != null) {
                    // One CompanyPhone supplies all four hotline values.
                    CompanyPhone phone = userBaseInfo.getCorpBsaeInfo();
                    ValidatorUtil.setTextVal(common_member_service_c_air_tv_tel, phone.getAirHotline());
                    ValidatorUtil.setTextVal(common_member_service_c_hotel_tv_tel, phone.getHotelHotline());
                    ValidatorUtil.setTextVal(common_member_service_c_train_tv_tel, phone.getTrainHotline());
                    ValidatorUtil.setTextVal(common_member_service_c_car_tv_tel, phone.getCarHotline());

                }
            }
        }
    }

    @Event(R.id.common_member_service_c_rl_air_tel)
    private void oneAirClk(View view) {
        // Prevents toTel from being called with an empty string, for example for a non-company
        // user whose layout leaves this view blank.
        if (TextUtils.isEmpty(common_member_service_c_air_tv_tel.getText())) {
            return;
        }
        toTel(common_member_service_c_air_tv_tel.getText().toString());
    }

    @Event(R.id.common_member_service_c_hotel_rl_tel)
    private void oneHotelClk(View view) {
        // Same empty guard as the air row, applied to the hotel number.
        if (TextUtils.isEmpty(common_member_service_c_hotel_tv_tel.getText())) {
            return;
        }
        toTel(common_member_service_c_hotel_tv_tel.getText().toString());
    }

    @Event(R.id.common_member_service_c_train_rl_tel)
    private void oneTrainClk(View view) {
        // Same empty guard, applied to the train number.
        if (TextUtils.isEmpty(common_member_service_c_train_tv_tel.getText())) {
            return;
        }

        toTel(common_member_service_c_train_tv_tel.getText().toString());
    }

    @Event(R.id.common_member_service_c_car_rl_tel)
    private void oneCarClk(View view) {
        // Same empty guard, applied to the car number.
        if (TextUtils.isEmpty(common_member_service_c_car_tv_tel.getText())) {
            return;
        }

        toTel(common_member_service_c_car_tv_tel.getText().toString());
    }


    @Event(R.id.common_member_service_p_rl_tel)
    private void twoClk(View view) {
        // onCreate never writes this number, so the layout supplies it, and no empty check is made
        // before dialing.
        toTel(common_member_service_p_tv_tel.getText().toString());
    }
}
