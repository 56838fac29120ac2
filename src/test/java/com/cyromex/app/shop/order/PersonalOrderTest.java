package com.cyromex.app.shop.order;

import android.app.Activity;

import com.cyromex.app.shop.R;
import com.cyromex.app.shop.view.dialog.DialogSelectPay;
import com.cyromex.app.shop.view.persion.PUnpaidActivity;
import com.cyromex.app.shop.view.persion.order.PPayResultActivity;
import com.cyromex.app.shop.view.persion.order.PreviewPicActivity;
import com.google.gson.JsonObject;
import android.app.AlertDialog;
import android.content.Intent;
import com.cyromex.app.shop.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.cyromex.app.shop.order.OrderSteps.click;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Personal orders: the courier picture of a visa order; paying: no payment app can complete a payment here, so the app shows its own unpaid or failed result. */
public class PersonalOrderTest extends OrderTestBase {

    @Test
    public void closingThePayChoiceUnpaidShowsTheUnpaidResult() {
        companyLogin("zhangsan", "123456");
        Activity page = open(PUnpaidActivity.class);
        DialogSelectPay pay = new DialogSelectPay(page);
        pay.setPrice("1280");
        pay.setOrderNo("P270111001");
        pay.show();
        idle();
        assertTrue(OrderSteps.texts(pay.getView()).contains("¥1280"));

        // WeChat is not on this phone: the app says so and stays on the choice
        click(pay.getView().findViewById(R.id.dialog_select_pay_btn_pay));
        idle();
        assertEquals(page.getString(R.string.pay_weixin_not_installed), ShadowToast.getTextOfLatestToast());

        click(pay.getView().findViewById(R.id.dialog_select_pay_iv_close));
        Activity result = next(page, 5000);
        assertTrue(result instanceof PPayResultActivity);
        List<String> shown = texts(result);
        assertTrue(shown.toString(), shown.contains(page.getString(R.string.submit_order_success_no_pay)));
    }

    @Test
    public void anUnfinishedWeChatPaymentShowsTheFailedResult() {
        companyLogin("zhangsan", "123456");
        WXPayEntryActivity.setOrderNo("P270111001");
        WXPayEntryActivity.setPrice("1280");
        WXPayEntryActivity entry = open(WXPayEntryActivity.class);
        // the payment app's answer: the payment was not made
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        entry.onResp(resp);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        Activity result = next(entry, 5000);
        assertEquals("payFail", result.getIntent().getStringExtra("status"));
        assertEquals("P270111001", result.getIntent().getStringExtra("id"));
        assertTrue(texts(result).contains(result.getString(R.string.pay_fail1)));
    }

    @Test
    public void theCourierPictureOfAVisaOrderIsUploaded() throws Exception {
        companyLogin("zhangsan", "123456");
        JsonObject visa = new JsonObject();
        visa.addProperty("orderId", "V270111009");
        backend().records("visa_orders").add(visa);
        // the picture the person took or chose
        java.io.File png = java.io.File.createTempFile("courier", ".png");
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB);
        javax.imageio.ImageIO.write(img, "png", png);

        Activity preview = open(PreviewPicActivity.class, new Intent()
                .putExtra("orderNo", "V270111009").putExtra("path", android.net.Uri.fromFile(png).toString()));
        waitFor("the picture", () -> ((android.widget.ImageView) preview.findViewById(R.id.iv_pic)).getDrawable() != null, 8000);
        click(preview.findViewById(R.id.btn_conifrm));
        waitFor("the answer", () -> OrderSteps.alert() != null, 8000);
        OrderSteps.answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("http://127.0.0.1:7178/img/expense/upload.png",
                OrderSteps.record(backend().records("visa_orders"), "orderId", "V270111009").get("deliveryUrl").getAsString());
    }
}
