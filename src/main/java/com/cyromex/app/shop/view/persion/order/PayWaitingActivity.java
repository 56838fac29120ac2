/*
 * Holding screen shown while a payment is in progress, with an animated GIF on the screen. The
 * back key is disabled. Leaving is possible only through the two buttons, which set the same
 * "IS_REFRESH" and "mainPageOrder" preferences as the result screen and then return to the main
 * screen.
 */
package com.cyromex.app.shop.view.persion.order;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.cyromex.app.lib.util.sys.PrefManager;
import com.cyromex.app.lib.util.ui.ImageLoader;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.core.BaseCommonActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 正在支付中
 */
@ContentView(R.layout.activity_pay_waiting)
public class PayWaitingActivity extends BaseCommonActivity {
    @ViewInject(R.id.iv_waiting)
    ImageView ivLoading;

    @Override
    public UserType getUserType() {
        return UserType.PERSION;
    }

    @Override
    protected void initAllData() {
        super.initAllData();
        ImageLoader.loadGif(this, R.mipmap.loading_pay, ivLoading);
    }

    @Override
    protected void setStatusColor() {
        setStatusBarStyle(R.color.white);
    }

    /**
     * Returning true for KEYCODE_BACK consumes the key, so back presses never reach onBackPressed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Event(R.id.btn_look_order)
    private void lookOrder(View view) {
        // Same values as the result screen's look-order path: refresh flag plus mainPageOrder 1.
        PrefManager.saveInt(ctx, "IS_REFRESH", 1);
        PrefManager.saveInt(ctx, "mainPageOrder", 1);
        getTbiApplication().clearActivityByMain();
    }

    @Event(R.id.btn_back_home)
    private void backHome(View view) {
        // -2 marks a return home rather than to the order list. Navigation actually happens in
        // clearActivityByMain below.
        PrefManager.saveInt(ctx, "mainPageOrder", -2);
        onBackPressed();
        getTbiApplication().clearActivityByMain();
    }

    @Override
    public void onBackPressed() {
    }
}
