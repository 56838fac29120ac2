/*
 * Asks whether the user acts as a person or a company. Choosing person closes the screen, while
 * choosing company opens the login screen first and then closes this one.
 */
package com.cyromex.app.shop.view;

import android.view.View;

import com.cyromex.app.shop.R;
import com.cyromex.app.shop.core.TbiAppActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;

/**
 * 选择个人或公司
 */
@ContentView(R.layout.activity_common_select_cp)
public class CommonSelectCPActivity extends TbiAppActivity {


    @Override
    protected void setStatusColor() {
        setStatusBarStyle(R.color.transparent);
    }

    @Event(R.id.common_click_person_rl)//点击个人
    private void goPersionClk(View view){
        finish();
    }

    @Event(R.id.common_click_company_rl)//点击公司
    private void goComClk(View view){
        // Login is started before finish so this chooser does not stay behind it.
        toActivityNoClear(LoginActivity.class);
        finish();
    }
}
