/*
 * Header for a member who is not signed in: tapping its label opens the login activity through
 * toActivityNoClear.
 */
package com.cyromex.app.shop.view.fragment;

import android.os.Bundle;
import android.view.View;

import com.cyromex.app.shop.R;
import com.cyromex.app.shop.core.TbiBaseFragment;
import com.cyromex.app.shop.view.persion.user.PLoginActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;

/**
 * 首页未登录状态
 */

@ContentView(R.layout.fragment_common_member_top_logout)
public class CommonMemberTopLogoutFragment extends TbiBaseFragment {

    @Event(R.id.common_member_top_logout_tv_label)
    private void loginClk(View view) {
        getTbiAppActivity().toActivityNoClear(PLoginActivity.class);
    }

    /**
     * There is nothing to set up here, because the layout comes from ContentView.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }
}
