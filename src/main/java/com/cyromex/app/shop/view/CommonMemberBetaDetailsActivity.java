/*
 * Fills four text views with the title, creation time, context and bug text of a BetaBean received
 * under the intent extra "commonMemberBeta", which CommonMemberBetaActivity sets. Each value goes
 * through ValidatorUtil.setTextVal, and when the extra is absent the views keep the defaults from
 * their layout.
 */
package com.cyromex.app.shop.view;

import android.os.Bundle;
import android.widget.TextView;

import com.cyromex.app.lib.util.validator.ValidatorUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.core.TbiAppActivity;
import com.cyromex.app.shop.entity.BetaBean;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_common_member_beta_details)
public class CommonMemberBetaDetailsActivity extends TbiAppActivity {
    //测试版本详情

    @ViewInject(R.id.common_member_beta_details_tv_title)
    private TextView common_member_beta_details_tv_title;

    @ViewInject(R.id.common_member_beta_details_tv_time)
    private TextView common_member_beta_details_tv_time;

    @ViewInject(R.id.common_member_beta_details_tv_function)
    private TextView common_member_beta_details_tv_function;

    @ViewInject(R.id.common_member_beta_details_tv_fixed)
    private TextView common_member_beta_details_tv_fixed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent().hasExtra("commonMemberBeta")) {
            // The cast requires the sender to have stored a BetaBean as a Serializable extra under
            // this key.
            BetaBean bean = (BetaBean) getIntent().getSerializableExtra("commonMemberBeta");
            ValidatorUtil.setTextVal(common_member_beta_details_tv_title, bean.getTitle());
            ValidatorUtil.setTextVal(common_member_beta_details_tv_time, bean.getCreatetime());
            ValidatorUtil.setTextVal(common_member_beta_details_tv_function, bean.getContext());
            ValidatorUtil.setTextVal(common_member_beta_details_tv_fixed, bean.getBug());
        }

    }
}
