/*
 * Receives the WeChat Pay SDK's payment result, shows a loading animation, and after two seconds
 * opens the payment result screen with either a success message or the order number and amount.
 * Callers must set the order number and price through the static setters before starting a
 * payment, because the callback reads those static fields when the result arrives. handleIntent in
 * onCreate or onNewIntent routes the SDK result to onResp.
 */
package com.cyromex.app.shop.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.cyromex.app.lib.util.HashMapUtil;
import com.cyromex.app.lib.util.sys.LogMe;
import com.cyromex.app.lib.util.ui.ImageLoader;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.core.TbiAppActivity;
import com.cyromex.app.shop.util.IntentUtil;
import com.cyromex.app.shop.view.persion.order.PPayResultActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/***
 * 微信支付回调
 */
@ContentView(R.layout.activity_pay_waiting)
public class WXPayEntryActivity extends TbiAppActivity implements IWXAPIEventHandler {

    private IWXAPI api;

    /**
     * Static, so values set before the SDK launches this activity are still readable in the new
     * instance; they keep their last value across payments until set again.
     */
    private static Class clazz;
    private static String orderFlag;
    private static String orderNum;//订单号
    private static String price;//订单金额
    private static Handler handler;

    public static void setOrderNo(String orderNo) {
        WXPayEntryActivity.orderNum = orderNo;
    }

    public static void setPrice(String pr) {
        WXPayEntryActivity.price = pr;
    }


    public static void setToActivityClazz(Class clazz1) {
        WXPayEntryActivity.clazz = clazz1;
    }

    public static void setOrderFlag(String orderFlag) {
        WXPayEntryActivity.orderFlag = orderFlag;
    }

    @ViewInject(R.id.iv_waiting)
    ImageView ivLoading;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        ImageLoader.loadGif(this, R.mipmap.loading_pay, ivLoading);

        // handleIntent parses the SDK result carried by the launching intent and calls back onReq
        // or onResp on this activity.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
        handler = new Handler();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the newest SDK result rather
        // than the one that first created the activity.
        setIntent(intent);
        handler = new Handler();
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Incoming requests are not processed; the activity simply closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        LogMe.d("MicroMsg.SDKSample.WXPayEntryActivity", "onPayFinish, errCode = " + resp.errCode);
        // Stays 0 for every code except ERR_OK, including codes not listed below, so all of them
        // take the failure branch.
        int tips = 0;
        LogMe.d("WXPayEntryActivity入参OrderNo: " + orderNum);
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                resp.getType();
                LogMe.d("用户微信支付成功");
                tips = R.string.pay_success_visa;
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                LogMe.d("用户取消微信支付");
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                LogMe.d("用户被授权失败");
                break;
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                LogMe.d("发送给用户消息失败");
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                LogMe.d("微信回送消息不支持");
                break;
            case BaseResp.ErrCode.ERR_COMM:
                LogMe.d("微信回送消息发生普通错误");
                break;
        }

        // onCreate assigns the handler only after handleIntent, which may already have called
        // onResp, so one is created here if still missing.
        if (handler == null) {
            handler = new Handler();
        }

        if (tips != 0) {//支付为true
            LogMe.e("张三跳转");
            final int finalTips = tips;
            // The two-second delay keeps the loading animation on screen before switching to the
            // result page.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    IntentUtil.get().skipAnotherActivity(ctx, PPayResultActivity.class, HashMapUtil.createMap(
                            "result", String.valueOf(true),
                            "status", "paySuccess",
                            "tips", getString(finalTips)
                    ));
                }
            }, 2000);
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The failure page gets the order number and price; either is null if its
                    // setter was never called.
                    IntentUtil.get().skipAnotherActivity(ctx, PPayResultActivity.class, HashMapUtil.createMap(
                            "result", String.valueOf(false),
                            "status", "payFail",
                            "id", orderNum,
                            "price", price
                    ));
                }
            }, 2000);
        }
    }
}
