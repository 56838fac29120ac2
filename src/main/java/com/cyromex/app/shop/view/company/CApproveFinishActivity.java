/*
 * Completion screen with two actions: returning home clears the stack back to the main screen, and
 * fast approve opens the leader approval list and closes this screen.
 */
package com.cyromex.app.shop.view.company;

import android.view.View;

import com.cyromex.app.shop.R;
import com.cyromex.app.shop.core.TbiComActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;

@ContentView(R.layout.activity_capprove_finish)
public class CApproveFinishActivity extends TbiComActivity {

    @Event(R.id.c_approval_employee_success_return_home_btn)
    private void returnHome(View view){
        getTbiApplication().clearActivityByMain();
    }

    @Event(R.id.c_approval_employee_success_fast_a_approve_btn)
    private void fastApprove(View view){
        toActivityNoClear(CApprovalLeaderList.class);
        finish();
    }



}
