/*
 * Shows the outcome of an order submission or payment, picked by the "status" intent extra, and
 * decides where each button leads. onCreate fills the title and tip texts and, for the two failure
 * statuses, swaps in the failure icon and red styling. The saved status is read again in
 * lookOrder, which either clears a fixed list of screens (create-order failure) or returns to the
 * main screen. Before leaving, the buttons write "IS_REFRESH" and "mainPageOrder" preferences so
 * the screen shown next can read them. Back press always goes to the main screen.
 */
package com.cyromex.app.shop.view.persion.order;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyromex.app.lib.util.sys.LogMe;
import com.cyromex.app.lib.util.sys.PrefManager;
import com.cyromex.app.lib.util.validator.ValidatorUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.core.TbiAppActivity;
import com.cyromex.app.shop.view.persion.air.AirCreateOrderActivity;
import com.cyromex.app.shop.view.persion.air.GeneralAirListActivity;
import com.cyromex.app.shop.view.persion.air.GeneralAirSelCabinActivity;
import com.cyromex.app.shop.view.persion.air.OnSaleGjAirActivity;
import com.cyromex.app.shop.view.persion.air.OnSaleGjAirSelCabinActivity;
import com.cyromex.app.shop.view.persion.air.OnSaleGnAirActivity;
import com.cyromex.app.shop.view.persion.air.OnSaleGnAirSelCabinActivity;
import com.cyromex.app.shop.view.persion.air.SpecialAirQueryListActivity;
import com.cyromex.app.shop.view.persion.air.SpecialAirSelCabinActivity;
import com.cyromex.app.shop.view.persion.hotel.HotelCreateOrder1Activity;
import com.cyromex.app.shop.view.persion.hotel.HotelCreateOrder2Activity;
import com.cyromex.app.shop.view.persion.tour.AroundTourCreateOrder1Activity;
import com.cyromex.app.shop.view.persion.tour.TourCreateOrder2Activity;
import com.cyromex.app.shop.view.persion.tour.TourCreateOrderActivity;
import com.cyromex.app.shop.view.persion.visa.VisaCreateOrderActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_ppay_result)
public class PPayResultActivity extends TbiAppActivity {
    @ViewInject(R.id.btn_back_home)
    Button btnBackHome;
    @ViewInject(R.id.iv_submit_result)
    ImageView ivSubmitResult;
    @ViewInject(R.id.btn_look_order)
    Button btnLookOrder;
    @ViewInject(R.id.tv_success_tip)
    TextView tvSuccessTips;
    @ViewInject(R.id.tv_order_tips)
    TextView tvOrderTips;
    @ViewInject(R.id.ic_top_bg)
    ImageView ivTopBg;
       /**
        * status is kept as a field because lookOrder checks it again after onCreate. orderNo comes
        * from the "id" extra.
        */
       private String status,orderNo,price ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogMe.e("跳转过来了");
        getIntent().getStringExtra("resultStr");
        getIntent().getStringExtra("result");
        String tips= getIntent().getStringExtra("tips");
        // status is compared only against fixed string keys with equals on the literal, so a null
        // or unknown value is allowed and falls through to the final else branch.
        status= getIntent().getStringExtra("status");
        orderNo= getIntent().getStringExtra("id");
        price=  getIntent().getStringExtra("price");

        // The success-type statuses (noPay, paySuccess, nendConfirm, reOrderSuccess, xianPay) only
        // set the two texts and keep the layout's default icon and button styling.
        if("noPay".equals(status)) {
            ValidatorUtil.setTextVal(tvSuccessTips, getString(R.string.submit_order_success1));
            ValidatorUtil.setTextVal(tvOrderTips, getString(R.string.submit_order_success_no_pay));
        }else if("paySuccess".equals(status)){
            ValidatorUtil.setTextVal(tvSuccessTips, getString(R.string.dailog_pay_success));
            ValidatorUtil.setTextVal(tvOrderTips, getString(R.string.pay_success_tips));
        }else if("payFail".equals(status)){
            ValidatorUtil.setTextVal(tvSuccessTips, getString(R.string.pay_fail1));
            ValidatorUtil.setTextVal(tvOrderTips, "");

            ivSubmitResult.setImageResource(R.mipmap.ic_failure);
            // 0xFFF94651 is an ARGB int with full alpha. The same value tints the title here and
            // the home button text below, so both match the red drawables.
            tvSuccessTips.setTextColor(0xFFF94651);
            btnLookOrder.setText(getString(R.string.p_order_hotel_state_goback));
            btnLookOrder.setBackgroundResource(R.drawable.shape_btn_gradient_red_bg);
            btnBackHome.setBackgroundResource(R.drawable.shape_radio_stroke_red_box);
            btnBackHome.setTextColor(0xFFF94651);
        }else if("createOrderFail".equals(status)){
            // Both text views get the same failure string. The relabelled look-order button then
            // takes the list-clearing branch in lookOrder.
            ValidatorUtil.setTextVal(tvOrderTips, getString(R.string.create_order_fail));
            ValidatorUtil.setTextVal(tvSuccessTips, getString(R.string.create_order_fail));

            ivSubmitResult.setImageResource(R.mipmap.ic_failure);
            tvSuccessTips.setTextColor(0xFFF94651);
            btnLookOrder.setText(getString(R.string.re_anvance));
            btnLookOrder.setBackgroundResource(R.drawable.shape_btn_gradient_red_bg);
            btnBackHome.setBackgroundResource(R.drawable.shape_radio_stroke_red_box);
            btnBackHome.setTextColor(0xFFF94651);
        }else if ("nendConfirm".equals(status)){
            ValidatorUtil.setTextVal(tvSuccessTips, getString(R.string.submit_order_success1));
            ValidatorUtil.setTextVal(tvOrderTips, getString(R.string.reorder_success_tips));
        }else if ("reOrderSuccess".equals(status)){
            ValidatorUtil.setTextVal(tvSuccessTips, getString(R.string.reorder_success));
            ValidatorUtil.setTextVal(tvOrderTips, getString(R.string.pay_success_tips));
        }else if("reOrderFail".equals(status)){
            ValidatorUtil.setTextVal(tvSuccessTips, getString(R.string.reorder_fail));
            // For a failed re-order, the caller's "tips" extra is shown as the reason. If that
            // extra is absent, setTextVal receives null.
            ValidatorUtil.setTextVal(tvOrderTips, tips);
        }else if("xianPay".equals(status)){
            ValidatorUtil.setTextVal(tvSuccessTips, getString(R.string.submit_order_success1));
            ValidatorUtil.setTextVal(tvOrderTips, getString(R.string.xianPay));
        }else{
            // This is the fallback for null or unrecognised statuses: a generic submit-success
            // title plus whatever "tips" the caller passed.
            ValidatorUtil.setTextVal(tvSuccessTips, getString(R.string.submit_order_success1));
            ValidatorUtil.setTextVal(tvOrderTips, tips);
        }

    }

    @Override
    protected void setStatusColor() {
        setStatusBarStyle(R.color.transparent);
    }

    @Event(R.id.btn_look_order)
    private void lookOrder(View view) {
        // Only createOrderFail is handled differently. It passes the application a list of screen
        // classes, this one included, to clear, instead of going to the main screen. Every other
        // status takes the else branch.
        if ("createOrderFail".equals(status)) {
            List<Class> list = new ArrayList<>();
            list.add(AirCreateOrderActivity.class);
            list.add(GeneralAirSelCabinActivity.class);
            list.add(GeneralAirListActivity.class);
            list.add(OnSaleGjAirActivity.class);
            list.add(OnSaleGjAirSelCabinActivity.class);
            list.add(OnSaleGnAirActivity.class);
            list.add(OnSaleGnAirSelCabinActivity.class);
            list.add(SpecialAirSelCabinActivity.class);
            list.add(SpecialAirQueryListActivity.class);

            list.add(HotelCreateOrder1Activity.class);
            list.add(HotelCreateOrder2Activity.class);
            list.add(AroundTourCreateOrder1Activity.class);
            list.add(TourCreateOrder2Activity.class);

            list.add(TourCreateOrderActivity.class);
            list.add(VisaCreateOrderActivity.class);
            list.add(PPayResultActivity.class);

            // The refresh flag is written before the screens are cleared in both branches, so the
            // screen shown next can see it.
            PrefManager.saveInt(ctx, "IS_REFRESH", 1);
            getTbiApplication().clearActivityList(list);
        } else {
            PrefManager.saveInt(ctx, "IS_REFRESH", 1);
            // mainPageOrder 1 is set only by this button. backHome writes -2 instead, and that
            // value tells the next screen which way the user left.
            PrefManager.saveInt(ctx, "mainPageOrder", 1);
            getTbiApplication().clearActivityByMain();
        }
    }

    /**
     * Back always clears to the main screen, whatever the status, and skips the superclass
     * behaviour. It never just finishes this one screen.
     */
    @Override
    public void onBackPressed() {
        getTbiApplication().clearActivityByMain();
    }

    @Event(R.id.btn_back_home)
    private void backHome(View view) {
        // backHome sets -2 and then reuses onBackPressed for the actual navigation.
        PrefManager.saveInt(ctx, "mainPageOrder", -2);
        onBackPressed();
    }
}
