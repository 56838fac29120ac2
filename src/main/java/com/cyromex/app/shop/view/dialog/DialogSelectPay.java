/*
 * Sets up a bottom, full-width dialog that cannot be cancelled. It shows the amount due and pays
 * the orders in orderNo through WeChat. The caller sets the price and order number. Pay then
 * stores both on WXPayEntryActivity, fetches the pay parameters from ApiPayService, turns the JSON
 * into a PayReq and sends it to the WeChat app. The close button dismisses the dialog and,
 * depending on skipToResult, opens the unpaid result page.
 */
package com.cyromex.app.shop.view.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.cyromex.app.lib.util.HashMapUtil;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.core.IApiReturn;
import com.cyromex.app.shop.core.TbiAppActivity;
import com.cyromex.app.shop.event.ApiResult;
import com.cyromex.app.shop.service.ApiPayService;
import com.cyromex.app.shop.util.IntentUtil;
import com.cyromex.app.shop.view.persion.order.PPayResultActivity;
import com.cyromex.app.shop.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 个人订单提交后的支付方式选择（底部弹出）：显示应付金额，用微信支付。
 * 支付结果由微信回调 {@link WXPayEntryActivity} 处理。
 * 未支付就关闭时，默认（setSkipToResult(true)）进入“订单已提交、未支付”的结果页；setSkipToResult(false) 时只关闭弹框。
 */
public class DialogSelectPay extends BaseDialog {

    /**
     * Shown with the currency unit and also handed to WXPayEntryActivity and to the result page.
     */
    private String price;
    private String orderNo;
    /**
     * Starts true, so the close button opens the result page until setSkipToResult(false) is
     * called.
     */
    private boolean skipToResult = true;

    public DialogSelectPay(Activity activity) {
        super(activity);
        View close = getView().findViewById(R.id.dialog_select_pay_iv_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (skipToResult) {
                    // Opens PPayResultActivity with the extras result "true", status "noPay", id
                    // set to the order number and the price.
                    IntentUtil.get().skipAnotherActivity(getActivity(), PPayResultActivity.class,
                            HashMapUtil.createMap("result", "true", "status", "noPay", "id", orderNo, "price", price));
                }
            }
        });
        getView().findViewById(R.id.dialog_select_pay_btn_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payByWeixin();
            }
        });
        // Placed at the bottom and given 100 percent width.
        setGravity(Gravity.BOTTOM);
        setWidthPercentage(100);
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_select_pay;
    }

    /**
     * 只能通过关闭按钮或支付离开
     */
    @Override
    protected boolean isCancelable() {
        return false;
    }

    /**
     * 应付金额（元）
     */
    public void setPrice(String price) {
        this.price = price;
        TextView tvPrice = (TextView) getView().findViewById(R.id.dialog_select_pay_tv_price);
        // A null price shows only the currency unit.
        tvPrice.setText(getActivity().getString(R.string.money_unit) + (price == null ? "" : price));
    }

    /**
     * 要支付的订单号，多个订单以逗号分隔
     */
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * 未支付关闭时是否进入结果页
     */
    public void setSkipToResult(boolean skipToResult) {
        this.skipToResult = skipToResult;
    }

    private void payByWeixin() {
        // Pay needs a TbiAppActivity for Subscribe and getBaseApplication; from any other activity
        // the tap does nothing.
        if (!(getActivity() instanceof TbiAppActivity)) {
            return;
        }
        final TbiAppActivity activity = (TbiAppActivity) getActivity();
        // When WeChat is not installed, a toast is shown and no request is sent.
        if (!WXAPIFactory.createWXAPI(activity, null).isWXAppInstalled()) {
            DialogUtil.showToastCust(activity, activity.getString(R.string.pay_weixin_not_installed));
            return;
        }
        // Stored before the request is sent.
        WXPayEntryActivity.setOrderNo(orderNo);
        WXPayEntryActivity.setPrice(price);
        DialogUtil.showProgressByApi(activity, false);
        activity.Subscribe(activity.getBaseApplication().getApiExtService(ApiPayService.class).fetchWeixinPayOrderInfo(orderNo),
                new IApiReturn<String>() {
                    @Override
                    public void run(ApiResult<String> result) {
                        PayReq req = toPayReq(result.getContent());
                        // A null PayReq from empty or unreadable content shows a failure toast;
                        // the dialog stays open so pay can be tapped again.
                        if (req == null) {
                            DialogUtil.showToastCust(activity, activity.getString(R.string.pay_fail1));
                            return;
                        }
                        // The API is created and registered with the appId from the server; the
                        // dialog is dismissed before the request goes to WeChat.
                        IWXAPI api = WXAPIFactory.createWXAPI(activity, req.appId);
                        api.registerApp(req.appId);
                        dismiss();
                        api.sendReq(req);
                    }
                });
    }

    /**
     * 服务端返回的微信 APP 支付参数（JSON：appid、partnerid、prepayid、package、noncestr、timestamp、sign）
     */
    private static PayReq toPayReq(String content) {
        // Null or empty content gives null without parsing.
        if (content == null || content.length() == 0) {
            return null;
        }
        try {
            // Malformed JSON, a value that is not an object, or a missing key makes a
            // RuntimeException, which is caught below so the method returns null.
            JsonObject json = new JsonParser().parse(content).getAsJsonObject();
            PayReq req = new PayReq();
            req.appId = json.get("appid").getAsString();
            req.partnerId = json.get("partnerid").getAsString();
            req.prepayId = json.get("prepayid").getAsString();
            req.packageValue = json.get("package").getAsString();
            req.nonceStr = json.get("noncestr").getAsString();
            req.timeStamp = json.get("timestamp").getAsString();
            req.sign = json.get("sign").getAsString();
            return req;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
