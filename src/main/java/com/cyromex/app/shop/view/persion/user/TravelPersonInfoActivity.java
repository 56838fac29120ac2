/*
 * Binds the travel person detail layout's name, card type and card number views through xUtils
 * injection, and reports the personal user type; no data is loaded into them here.
 */
package com.cyromex.app.shop.view.persion.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.core.BaseCommonActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * @Desc 出行人详情
 */
@ContentView(R.layout.activity_travel_person_info)
public class TravelPersonInfoActivity extends BaseCommonActivity {

    @ViewInject(R.id.et_name)
    EditText etName;

    @ViewInject(R.id.tv_card_type)
    TextView tvCardType;

    @ViewInject(R.id.et_card_no)
    EditText etCardNo;

    @Override
    public UserType getUserType() {
        return UserType.PERSION;
    }

    @Event(value = R.id.tv_title_back)
    private void finish(View v) {

    }
}
