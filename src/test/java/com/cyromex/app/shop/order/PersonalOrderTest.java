/*
 * Drives the personal order screens in Robolectric and checks what each path leads to: the next
 * activity, its intent extras, the texts it shows and the records the test reads from backend().
 * Each test first logs in, either through personalLogin on the login screen or through
 * companyLogin. It then reaches a screen by a tap, by a web link handed to Web.link, or by a
 * started activity. orderTab is the shared start for tests that begin on the order tab's web page.
 * The courier test adds a visa order record before it follows the upload link, because its last
 * check reads that record back by orderId.
 */
package com.cyromex.app.shop.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentTabHost;
import android.view.View;

import com.cyromex.app.shop.R;
import com.cyromex.app.shop.travel.Web;
import com.cyromex.app.shop.view.persion.POrderNewActivity;
import com.cyromex.app.shop.view.persion.PUnpaidActivity;
import com.cyromex.app.shop.view.persion.order.POrderDetailsActivity;
import com.cyromex.app.shop.view.persion.order.PPayResultActivity;
import com.cyromex.app.shop.view.persion.order.PreviewPicActivity;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.lib.util.sys.PrefManager;
import org.robolectric.RuntimeEnvironment;
import com.cyromex.app.shop.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.cyromex.app.shop.order.OrderSteps.click;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Personal orders: the order tab's pages (web pages whose links the app intercepts), the unpaid
 * entry, the courier picture of a visa order; paying: no payment app can complete a payment here,
 * so the app shows its own unpaid or failed result.
 */
public class PersonalOrderTest extends OrderTestBase {

    /**
     * Prefix of the order pages' links. Tests append a page name and a query, such as the order
     * detail page with an orderId.
     */
    private static final String PAGES = "http://api-service.example/static/testOrder/personalOrder/";

    /** The personal home's order tab, with its page loaded. */
    private static Activity orderTab() {
        // personalLogin answers the personal home. Tab 1 of its tab host is the order tab.
        Activity home = personalLogin("13800000001");
        ((FragmentTabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        // The tab switch is run through the main looper before the test polls for the tab's page.
        idle();
        // String.valueOf turns a null (no page loaded yet) into the text "null", so contains does
        // not throw while the page is still loading.
        waitFor("the order list page", () -> String.valueOf(Web.loaded(home)).contains("order_list.html"), 8000);
        return home;
    }

    @Test
    public void orderTabTappedBeforeLoginOpensThePersonalOrdersAfterLogin() {
        // what the home's order tab stores when tapped with nobody logged in (CPCommonTabLayout)
        PrefManager.saveString(RuntimeEnvironment.getApplication(), "winMainPage", "mainPageOrder");
        PrefManager.saveInt(RuntimeEnvironment.getApplication(), "mainUserType", UserType.PERSION.getIndex());
        // The company login's answer is the main screen. The orders screen is expected to open
        // from it on its own within 5000 ms.
        Activity main = companyLogin("zhangsan", "123456");
        Activity orders = next(main, 5000);
        assertTrue(orders instanceof POrderNewActivity);
        // The stored choice is removed once the app has used it, so a later login lands on the
        // main screen again.
        assertNull(PrefManager.getString(main, "winMainPage"));
        waitFor("the orders", () -> texts(orders).contains("订单编号：C270110001"), 8000);
    }

    @Test
    public void unpaidOrdersOpenFromTheMemberTab() {
        // Unlike orderTab, this test and the two after it start from companyLogin.
        Activity main = companyLogin("zhangsan", "123456");
        click(main.findViewById(R.id.cp_common_rdoBtn_my));
        // The member tab's content is built after the click, so the test waits for the pay entry
        // view to exist rather than finding it at once.
        waitFor("the member tab", () -> main.findViewById(R.id.common_member_tv_goPay) != null, 8000);
        click(main.findViewById(R.id.common_member_tv_goPay));
        Activity unpaid = next(main, 5000);
        assertTrue(unpaid instanceof PUnpaidActivity);
        assertTrue(texts(unpaid).contains("待支付"));
    }

    @Test
    public void closingThePayChoiceUnpaidShowsTheUnpaidResult() {
        Activity home = orderTab();
        // The pay link carries the order number and the total. The app opens its pay choice dialog
        // for it instead of loading the page.
        assertTrue(Web.link(home, "http://api-service.example/static/pay.html?orderNo=P270111001&totalPrice=1280"));
        // The latest shown dialog is the pay choice that the link just opened.
        Dialog pay = ShadowDialog.getLatestDialog();
        View box = pay.getWindow().getDecorView();
        // The price comes from the link's totalPrice of 1280, shown with the currency sign in
        // front.
        assertTrue(texts(box).contains("¥1280"));

        // WeChat is not on this phone: the app says so and stays on the choice
        click(box.findViewById(R.id.dialog_select_pay_btn_pay));
        assertEquals(home.getString(R.string.pay_weixin_not_installed), ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isShowing());

        // Closing the choice while the order is still unpaid opens the result screen, not the
        // order list.
        click(box.findViewById(R.id.dialog_select_pay_iv_close));
        Activity result = next(home, 5000);
        assertTrue(result instanceof PPayResultActivity);
        // The result screen gets the link's orderNo as its id extra.
        assertEquals("P270111001", result.getIntent().getStringExtra("id"));
        List<String> shown = texts(result);
        // The list of shown texts is the failure message, so a mismatch prints everything on the
        // screen.
        assertTrue(shown.toString(), shown.contains(home.getString(R.string.submit_order_success_no_pay)));
    }

    @Test
    public void anUnfinishedWeChatPaymentShowsTheFailedResult() {
        companyLogin("zhangsan", "123456");
        // The order number and price are given to the entry screen before it is opened. The result
        // checked below carries this same number as its id.
        WXPayEntryActivity.setOrderNo("P270111001");
        WXPayEntryActivity.setPrice("1280");
        WXPayEntryActivity entry = open(WXPayEntryActivity.class);
        // the payment app's answer: the payment was not made
        PayResp resp = new PayResp();
        // A cancel code stands for a payment that was not made.
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        entry.onResp(resp);
        // Advancing the main looper by two seconds runs the work onResp posted with a delay, so
        // next() can find the result screen.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        Activity result = next(entry, 5000);
        assertEquals("payFail", result.getIntent().getStringExtra("status"));
        assertEquals("P270111001", result.getIntent().getStringExtra("id"));
        assertTrue(texts(result).contains(result.getString(R.string.pay_fail1)));
    }

    @Test
    public void theCourierPictureOfAVisaOrderIsUploadedFromItsDetail() throws Exception {
        Activity home = orderTab();
        // The detail link names a visa order with orderStatus 2. The app opens its own detail
        // screen for it.
        assertTrue(Web.link(home, PAGES + "order_detail.html?orderId=V270111009&orderStatus=2"));
        Activity detail = next(home, 5000);
        assertTrue(detail instanceof POrderDetailsActivity);
        waitFor("the order's page", () -> String.valueOf(Web.loaded(detail)).contains("V270111009"), 8000);

        JsonObject visa = new JsonObject();
        visa.addProperty("orderId", "V270111009");
        // The order record is added before the upload, so the upload can be tied to it. It also
        // means the last check's record() lookup finds the order instead of returning null.
        backend().records("visa_orders").add(visa);
        // the page's upload link: the app asks camera or album
        assertTrue(Web.link(detail, PAGES + "TTB_order_uploadCourierNumber.html?orderId=V270111009"));
        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The option is found by its visible text, not by an id, and tapped with the pause click()
        // adds.
        click(OrderSteps.withText(menu, detail.getString(R.string.please_phone_pic)));
        // the album (after the storage permission) answers the picture the person chose
        Intent album = shadowOf(detail).getNextStartedActivityForResult().intent;
        // The album's start also sits in the plain started list. Taking it from there lets
        // next(detail) find the preview screen rather than the album.
        shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        java.io.File png = java.io.File.createTempFile("courier", ".png");
        // A 40 × 30 RGB PNG in a temp file stands for the picture the person chose.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        // the phone's storage is there (Robolectric's default is none)
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // The album result goes back as RESULT_OK with the file's URI as its data, as a picker
        // answers.
        shadowOf(detail).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        Activity preview = next(detail, 5000);
        assertTrue(preview instanceof PreviewPicActivity);

        waitFor("the picture", () -> ((android.widget.ImageView) preview.findViewById(R.id.iv_pic)).getDrawable() != null, 8000);
        // Counting the uploads first lets the test find the one this tap adds.
        int before = backend().records("expense_uploads").size();
        click(preview.findViewById(R.id.btn_conifrm));
        waitFor("the answer", () -> OrderSteps.alert() != null, 8000);
        // The positive button of the alert confirms the upload.
        OrderSteps.answer(AlertDialog.BUTTON_POSITIVE);
        // the upload is kept, and the order holds its own address
        com.google.gson.JsonArray uploads = backend().records("expense_uploads");
        assertEquals(before + 1, uploads.size());
        // With before records already there (indices 0 to before−1), the new upload sits at index
        // before. For example, with 3 earlier uploads it is at index 3.
        JsonObject upload = uploads.get(before).getAsJsonObject();
        // The upload's url is built from its uploadNo, under the local image path, with a .png
        // ending.
        assertEquals("http://127.0.0.1:7178/img/expense/" + upload.get("uploadNo").getAsString() + ".png", upload.get("url").getAsString());
        // The visa order's deliveryUrl is the very address the upload got.
        assertEquals(upload.get("url").getAsString(),
                OrderSteps.record(backend().records("visa_orders"), "orderId", "V270111009").get("deliveryUrl").getAsString());
    }

    @Test
    public void aLinkWhoseAddressHoldsTelLoadsInTheOrderPage() {
        Activity home = orderTab();
        assertTrue(Web.link(home, PAGES + "order_detail.html?orderId=P270111001"));
        Activity detail = next(home, 5000);
        waitFor("the order's page", () -> String.valueOf(Web.loaded(detail)).contains("P270111001"), 8000);
        // the hotel's rules: an ordinary page, not a phone number
        String rules = "http://rules.example/static/testOrder/rules/hotel.html";
        assertTrue(Web.link(detail, rules));
        // The web view itself loaded the rules address. The app neither dialled nor started a
        // screen for it, though the link goes through the app.
        assertEquals(rules, Web.loaded(detail));
    }
}
