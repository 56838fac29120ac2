/*
 * Two buttons both close the screen. The home button first stores "mainPageHome" under the
 * preference key "winMainPage", and the user button only finishes.
 */
package com.cyromex.app.shop.view;

import android.view.View;

import com.cyromex.app.lib.util.sys.PrefManager;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.core.TbiAppActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;

@ContentView(R.layout.activity_common_member_opinion_success)
public class CommonMemberOpinionSuccessActivity extends TbiAppActivity {

    @Event(R.id.common_member_opinion_success_btn_home)
    private void returnHomeClk(View view) {
        PrefManager.saveString(this, "winMainPage", "mainPageHome");
        finish();

    }

    @Event(R.id.common_member_opinion_success_btn_user)
    private void returnUserClk(View view) {
        finish();

    }

}
