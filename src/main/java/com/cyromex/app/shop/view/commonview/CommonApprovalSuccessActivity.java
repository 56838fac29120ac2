/*
 * Confirmation screen shown after an approval request, with two buttons that either close it or
 * open COrderNewActivity. When the intent carries "winAppovalSuccessType" set to true, the extra
 * content line is hidden and the title and tip are replaced with the submit-success text. In every
 * other case the layout's own texts stay untouched.
 */
package com.cyromex.app.shop.view.commonview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyromex.app.lib.service.impl.RxApiManager;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.core.TbiAppActivity;
import com.cyromex.app.shop.view.company.order.COrderNewActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_c_approval_employee_success)
public class CommonApprovalSuccessActivity extends TbiAppActivity {

    @ViewInject(R.id.c_approval_employee_success_tv_tip)
    private TextView c_approval_employee_success_tv_tip;
    @ViewInject(R.id.c_approval_employee_success_tv_title)
    private TextView c_approval_employee_success_tv_title;
    @ViewInject(R.id.c_approval_employee_success_tv_con)
    private TextView c_approval_employee_success_tv_con;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both conditions are needed: if the extra is absent, getBooleanExtra would return its
        // default of true, so hasExtra keeps a plain launch on the layout's default texts.
        if (getIntent().hasExtra("winAppovalSuccessType")
                && getIntent().getBooleanExtra("winAppovalSuccessType", true)) {
            c_approval_employee_success_tv_con.setVisibility(View.GONE);
            c_approval_employee_success_tv_title.setText(getString(R.string.c_approval_employee__submit_success));
            c_approval_employee_success_tv_tip.setText(getString(R.string.c_approval_employee__submit_success));
        }
    }


    @Override
    protected void onDestroyByApp()
    {
        // The service may not exist for this screen, hence the null check before shutting it down.
        if (getTbiService() != null)
            getTbiService().onDestroy();
        RxApiManager.instance().cancel(this.hashCode());
    }

    @Event(R.id.c_approval_employee_success_return_home_btn)
    private void returnMainViewClk(View v) {
        finish();
    }

    @Event(R.id.c_approval_employee_success_order_btn)
    private void returnMyOrderClk(View v) {
        // Finishing right after the start removes this screen from the back stack, so back from
        // the order screen does not return here.
        startActivity(new Intent(ctx, COrderNewActivity.class));
        finish();
    }
}
