/*
 * Settings screen offering logout, the beta-version list, password change and cache clearing.
 * onCreate enables logout only when the application holds a login config, and hides the
 * change-password row and its divider when that config's current version is "0". selectClk
 * dispatches three rows by view id. selectClear clears the caches for both API base URLs and then
 * shows a notice.
 */
package com.cyromex.app.shop.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cyromex.app.lib.core.ApiService;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.core.TbiAppActivity;
import com.cyromex.app.shop.view.company.user.UpdatePwdActivity;
import com.cyromex.app.shop.view.persion.user.PLoginActivity;

import java.io.IOException;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_common_member_set)
public class CommonMemberSetActivity extends TbiAppActivity {

    @ViewInject(R.id.common_member_set_btn_logout)
    Button common_member_set_btn_logout;

    @ViewInject(R.id.common_member_set_ll_change_password)
    LinearLayout common_member_set_ll_change_password;

    @ViewInject(R.id.line)
    View line;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a login config there is nothing to log out of, so the button is disabled.
        if (getTbiApplication().getLoginConfig() == null) {
            common_member_set_btn_logout.setEnabled(false);
        } else {
            common_member_set_btn_logout.setEnabled(true);
        }

        // The version is compared only when a config exists, and getCurVsersion must then be
        // non-null because equals is called on it.
        if (getTbiApplication().getLoginConfig() != null && getTbiLoginConfig().getCurVsersion().equals("0")) {

            common_member_set_ll_change_password.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
    }


    //登出、测试版本、修改密码
    @Event({R.id.common_member_set_ll_beta, R.id.common_member_set_ll_change_password, R.id.common_member_set_btn_logout})
    private void selectClk(View view) throws IOException {
        switch (view.getId()) {
            case R.id.common_member_set_btn_logout:
                // Logout clears only the extended-URL cache, then drops the login config and the
                // open activities before opening the login screen. The config is cleared before
                // the screen is shown.
                ApiService.getInstance(getTbiApplication().getApiExtUrl()).clearCache();
                getTbiApplication().clearLoginConfig();
                getTbiApplication().clearActivity();
                toLoginActivity(false);
                break;
            case R.id.common_member_set_ll_beta:
                toActivityNoClear(CommonMemberBetaActivity.class);
                break;
            case R.id.common_member_set_ll_change_password:
                // A user without a login config is sent to the login screen, and this settings
                // screen is finished rather than kept behind it.
                if (getTbiLoginConfig() != null) {
                    toActivityNoClear(UpdatePwdActivity.class);
                } else {
                    toActivityNoClear(PLoginActivity.class);
                    finish();
                }
                break;
        }
    }

    @Event(R.id.common_member_set_ll_clear)
    private void selectClear(View view) throws IOException {
        // Both base URLs have their own ApiService instance, so each cache is cleared separately.
        // An IOException from clearCache leaves the handler before the notice is shown.
        ApiService.getInstance(getTbiApplication().getApiUrl()).clearCache();
        ApiService.getInstance(getTbiApplication().getApiExtUrl()).clearCache();
        DialogUtil.showAlert(this, getString(R.string.common_member_set_warn_clear), null);
    }
}
