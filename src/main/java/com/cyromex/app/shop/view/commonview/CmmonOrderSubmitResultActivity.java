/*
 * Shows the outcome of submitting an order, picking a success or failure look from what the
 * launching intent carries. A non-null parcelable OrderSubmitResult always wins and shows its tips
 * as a success. Without it, the "winAppovalSuccessType" flag decides, and on failure the icon, tip
 * colour and both buttons are restyled and a fail reason is shown. The same flag later decides
 * what the order button does. Back presses are ignored, and pending RxApiManager requests for this
 * activity are cancelled on destroy.
 */
package com.cyromex.app.shop.view.commonview;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyromex.app.lib.service.impl.RxApiManager;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.OrderTypeEnum;
import com.cyromex.app.shop.core.TbiAppActivity;
import com.cyromex.app.shop.entity.common.OrderSubmitResult;
import com.cyromex.app.shop.util.IntentUtil;
import com.cyromex.app.shop.view.company.order.COrderNewActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_order_submit_result)
public class CmmonOrderSubmitResultActivity extends TbiAppActivity {

    @ViewInject(R.id.c_approval_employee_success_tv_tip)
    private TextView c_approval_employee_success_tv_tip;
    @ViewInject(R.id.c_approval_employee_success_tv_con)
    private TextView c_approval_employee_success_tv_con;
    @ViewInject(R.id.tv_order_tips)
    private TextView tvOrderTips;
    @ViewInject(R.id.iv_submit_result)
    ImageView ivSubmitResult;
    @ViewInject(R.id.ic_top_bg)
    ImageView ivTopbg;
    @ViewInject(R.id.c_approval_employee_success_order_btn)
    TextView lookOrder;
    @ViewInject(R.id.c_approval_employee_success_return_home_btn)
    TextView tvBackHome;
    /**
     * Set once in onCreate and read again in returnMyOrderClk, so the button action always matches
     * the screen that was shown.
     */
    private boolean isCreateOrderSuccess;
    private boolean isSuccess;
    private String orderType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OrderSubmitResult result = (OrderSubmitResult) IntentUtil.get().getParcelableExtra(CmmonOrderSubmitResultActivity.this);
        // A missing extra defaults to true, so a caller that passes neither a result nor this flag
        // gets the success screen.
        isCreateOrderSuccess = getIntent().getBooleanExtra("winAppovalSuccessType", true);
        String failReason = getIntent().getStringExtra("failReason");
        orderType = getIntent().getStringExtra("orderType");
        // Fallback text by order type; any code other than air, hotel or train, including a null
        // orderType, gets the car message.
        if (Validator.isEmpty(failReason)) {
            if (OrderTypeEnum.AIR.getCode().equals(orderType))
                failReason = getString(R.string.air_fail);
            else if (OrderTypeEnum.HOTEL.getCode().equals(orderType))
                failReason = getString(R.string.hotel_fail);
            else if (OrderTypeEnum.TRAIN.getCode().equals(orderType))
                failReason = getString(R.string.train_fail);
            else failReason = getString(R.string.car_fail);
        }
        // A result object shows success even if the flag says failure; the flag and fail reason
        // are then ignored.
        if (result != null) {
            c_approval_employee_success_tv_tip.setText(getString(R.string.submit_order_success1));
            tvOrderTips.setText(result.getTips());
        } else {
            if (isCreateOrderSuccess) {
                c_approval_employee_success_tv_tip.setText(getString(R.string.submit_order_success1));
                tvOrderTips.setText(getString(R.string.update_order_contact));
            } else {
                ivSubmitResult.setImageResource(R.mipmap.ic_failure);
                // The same colour literal is reused for the home button text below so the failure
                // styling stays consistent.
                c_approval_employee_success_tv_tip.setTextColor(0xfff94651);
                c_approval_employee_success_tv_tip.setText(getString(R.string.create_order_fail));
                if (Validator.isNotEmpty(failReason))
                    tvOrderTips.setText(failReason);
                lookOrder.setText(getString(R.string.re_anvance));
                lookOrder.setBackgroundResource(R.drawable.shape_btn_gradient_red_bg);
                tvBackHome.setBackgroundResource(R.drawable.shape_radio_stroke_red_box);
                tvBackHome.setTextColor(0xfff94651);
            }
        }
    }

    // Back navigation is disabled on this screen
    @Override
    public void onBackPressed() {


    }

    @Override
    protected void onDestroyByApp() {
        // Requests are cancelled by this activity's hashCode, so only calls registered under that
        // key are affected.
        RxApiManager.instance().cancel(hashCode());
    }

    @Event(R.id.c_approval_employee_success_return_home_btn)
    private void returnMainViewClk(View v) {
        getTbiApplication().clearActivityByMain();
    }

    @Event(R.id.c_approval_employee_success_order_btn)
    private void returnMyOrderClk(View v) {
        // On success the stack is cleared to the main screen before COrderNewActivity starts; on
        // failure finish simply returns to the screen that submitted the order.
        if (isCreateOrderSuccess) {
            getTbiApplication().clearActivityByMain();
            IntentUtil.get().goActivity(this, COrderNewActivity.class);
        }
        else finish();
    }
}
