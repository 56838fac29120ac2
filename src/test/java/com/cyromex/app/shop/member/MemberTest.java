/*
 * Walks the member centre as the company user. memberTab logs in and opens the "my" tab, and each
 * test opens screens from it, such as settings, beta pages, language, feedback, service hotlines
 * and the login scanner. Each test checks what is shown, which screen is started, what is stored
 * in preferences and what the backend recorded. click waits out the double-tap pause before every
 * tap, and alert reads and confirms the current alert, so a test can check one warning and then go
 * on. Some screens are opened directly from intents, with a personal login or with none, to check
 * how settings follow the login.
 */
package com.cyromex.app.shop.member;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cyromex.app.lib.util.sys.PrefManager;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.TbiApplication;
import com.cyromex.app.shop.entity.KeyValueCheck;
import com.cyromex.app.shop.util.LanguageSeting;
import com.cyromex.app.shop.util.RxBus;
import com.cyromex.app.shop.view.CommonMemberAboutUsActivity;
import com.cyromex.app.shop.view.CommonMemberBetaActivity;
import com.cyromex.app.shop.view.CommonMemberBetaDetailsActivity;
import com.cyromex.app.shop.view.CommonMemberFaqDetailsActivity;
import com.cyromex.app.shop.view.CommonMemberOpinionActivity;
import com.cyromex.app.shop.view.CommonMemberOpinionSuccessActivity;
import com.cyromex.app.shop.view.CommonMemberScanActvity;
import com.cyromex.app.shop.view.CommonMemberServiceActivity;
import com.cyromex.app.shop.view.CommonMemberSetActivity;
import com.cyromex.app.shop.view.LoadHtmlActivity;
import com.cyromex.app.shop.view.MainActivity;
import com.cyromex.app.shop.view.commonview.DispolicyActivity;
import com.cyromex.app.shop.view.company.VipServiceActivity;
import com.cyromex.app.shop.view.company.user.SelLanguageActivity;
import com.cyromex.app.shop.view.persion.user.PLoginActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The member centre (the home screen's "my" tab) and the screens it opens. */
public class MemberTest extends MemberBase {

    /**
     * Fifteen seconds, in milliseconds, for each waitFor; EmployeeTest imports it too.
     */
    static final long WAIT = 15000;

    /** Logs in as the company user and opens the "my" tab. */
    static MainActivity memberTab() {
        MainActivity main = (MainActivity) companyLogin("zhangsan", "123456");
        click(main, R.id.cp_common_rdoBtn_my);
        // The settings row exists only once the tab's layout is in, so its presence marks the tab
        // as ready.
        waitFor("the member tab", () -> main.findViewById(R.id.common_member_ll_set) != null, WAIT);
        return main;
    }

    /** The message of the alert on screen, which the person then closes with its button. */
    static String alert() {
        // This takes the latest alert even if an earlier step already read it; a caller that needs
        // a fresh one resets the shadow first, as scanLogin does.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("an alert is shown", dialog);
        assertTrue("the alert is showing", dialog.isShowing());
        String message = shadowOf(dialog).getMessage().toString();
        // Pressing the positive button closes the alert as a person would, and idle lets its click
        // handler run before the message is returned.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        return message;
    }

    /** A tap as a person makes it: xUtils drops a tap that follows another within 300 ms. */
    static void click(View v) {
        try {
            // 320 ms is just over the 300 ms double-tap window; a shorter pause could get the tap
            // dropped.
            Thread.sleep(320);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        v.performClick();
        idle();
    }

    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    @Test
    public void memberTabShowsTheUserAndOpensTheAccountPanel() {
        MainActivity main = memberTab();
        // The user's details load after the tab shows, so the test waits for the name and then
        // checks the phone and email at once.
        waitFor("the user's name", () -> texts(main).contains("张三"), WAIT);
        assertTrue(texts(main).contains("13800000001"));
        assertTrue(texts(main).contains("zhangsan@cyromex.example"));
        TextView open = main.findViewById(R.id.common_member_c_account_tv_open);
        assertEquals(main.getString(R.string.common_member_c_account_open), open.getText().toString());
        // Each tap on the account row flips the label between its open and close texts.
        click(main, R.id.common_member_c_account_ll_open);
        assertEquals(main.getString(R.string.common_member_c_account_close), open.getText().toString());
        click(main, R.id.common_member_c_account_ll_open);
        assertEquals(main.getString(R.string.common_member_c_account_open), open.getText().toString());

        // the FAQ opens the FAQ page of the current language
        click(main, R.id.common_member_ll_faq);
        Intent faq = shadowOf(main).getNextStartedActivity();
        assertEquals(LoadHtmlActivity.class.getName(), faq.getComponent().getClassName());
        // The FAQ opens in the web page screen, with the page passed in the URL extra.
        assertTrue(faq.getStringExtra("URL").endsWith("/faqList.html"));
    }

    @Test
    public void settingsClearTheCacheAndShowTheBetaPages() {
        MainActivity main = memberTab();
        click(main, R.id.common_member_ll_set);
        Activity set = next(main, WAIT);
        assertEquals(CommonMemberSetActivity.class, set.getClass());
        assertTrue(set.findViewById(R.id.common_member_set_btn_logout).isEnabled());
        assertEquals(View.VISIBLE, set.findViewById(R.id.common_member_set_ll_change_password).getVisibility());

        click(set, R.id.common_member_set_ll_clear);
        // Clearing the cache first asks with an alert, and alert confirms it.
        assertEquals(set.getString(R.string.common_member_set_warn_clear), alert());

        click(set, R.id.common_member_set_ll_beta);
        Activity beta = next(set, WAIT);
        assertEquals(CommonMemberBetaActivity.class, beta.getClass());
        RecyclerView list = beta.findViewById(R.id.common_member_beta_rv_list);
        // The test expects exactly two beta versions.
        waitFor("the beta versions", () -> list.getChildCount() == 2, WAIT);
        assertTrue(texts(beta).contains("1.0.0 测试版"));
        // The row is pressed with performClick directly, without click's pause.
        list.getChildAt(0).performClick();
        Activity details = next(beta, WAIT);
        assertEquals(CommonMemberBetaDetailsActivity.class, details.getClass());
        List<String> shown = texts(details);
        assertTrue(shown.toString(), shown.contains("1.0.0 测试版"));
        assertTrue(shown.contains("2027-01-10"));
        assertTrue(shown.contains("修正酒店入住人选择后返回时人数不刷新的问题。"));
    }

    /** Settings of a personal user (no password change) and of nobody (no logout; the password row asks for a login). */
    @Test
    public void settingsFollowTheLogin() {
        // A personal login hides both the password row and its separator line, and still allows
        // logout.
        TravellerTest.personalLogin();
        Activity personal = open(CommonMemberSetActivity.class);
        assertEquals(View.GONE, personal.findViewById(R.id.common_member_set_ll_change_password).getVisibility());
        assertEquals(View.GONE, personal.findViewById(R.id.line).getVisibility());
        assertTrue(personal.findViewById(R.id.common_member_set_btn_logout).isEnabled());

        // With the saved login cleared, the settings screen opened next has no user, so its logout
        // button is disabled.
        TbiApplication.getInstance().clearLoginConfig();
        newProcess();
        Activity nobody = open(CommonMemberSetActivity.class);
        assertFalse(nobody.findViewById(R.id.common_member_set_btn_logout).isEnabled());
        // The password row sends a logged-out person to the login screen and finishes settings.
        click(nobody, R.id.common_member_set_ll_change_password);
        assertEquals(PLoginActivity.class.getName(), shadowOf(nobody).getNextStartedActivity().getComponent().getClassName());
        assertTrue(nobody.isFinishing());
    }

    @Test
    public void japaneseLanguageRestartsTheHomeAndIsUsedByAboutUs() {
        MainActivity main = memberTab();
        click(main, R.id.common_member_switch_language);
        Activity language = next(main, WAIT);
        assertEquals(SelLanguageActivity.class, language.getClass());
        CheckBox japanese = language.findViewById(R.id.cb_japanse);
        // Ticking Japanese unticks Chinese, stores ja, starts the home screen again and finishes
        // the language screen.
        japanese.performClick();
        idle();
        assertTrue(japanese.isChecked());
        assertFalse(((CheckBox) language.findViewById(R.id.cb_chinese)).isChecked());
        Activity home = next(language, WAIT);
        assertEquals(MainActivity.class, home.getClass());
        assertTrue(language.isFinishing());
        // Both the stored preference and the language helper report ja.
        assertEquals("ja", PrefManager.getString(home, "localLanguage"));
        assertEquals("ja", LanguageSeting.getCurLanguage(TbiApplication.getInstance()));

        Activity about = open(CommonMemberAboutUsActivity.class);
        click(about, R.id.common_member_about_tbi_ll);
        Intent page = shadowOf(about).getNextStartedActivity();
        // The about-us and privacy pages switch to their _ja page names.
        assertTrue(page.getStringExtra("URL").endsWith("/about_tbi_ja.html"));
        click(about, R.id.common_member_privacy_policy_ll);
        assertTrue(shadowOf(about).getNextStartedActivity().getStringExtra("URL").endsWith("/private_policy_ja.html"));

        // Chosen again: the screen opens with Japanese ticked, and unticking it keeps it ticked
        Activity again = open(SelLanguageActivity.class);
        CheckBox ja = again.findViewById(R.id.cb_japanse);
        assertTrue(ja.isChecked());
        // Unticking the current language is ignored: the box stays ticked and no screen starts.
        ja.performClick();
        idle();
        assertTrue(ja.isChecked());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void feedbackIsCheckedSentAndThanked() {
        MainActivity main = memberTab();
        click(main, R.id.common_member_ll_opinion);
        Activity opinion = next(main, WAIT);
        assertEquals(CommonMemberOpinionActivity.class, opinion.getClass());
        EditText tel = opinion.findViewById(R.id.common_member_opinion_et_tel);
        EditText txt = opinion.findViewById(R.id.common_member_opinion_et_txt);
        assertEquals("13800000001", tel.getText().toString());

        // The checks come in this order: empty feedback is refused first, then a phone number in
        // the wrong form, and then a valid submission is sent.
        click(opinion, R.id.common_member_submit);
        assertEquals(opinion.getString(R.string.common_member_opinion_warn_txt), alert());
        txt.setText("希望增加高铁选座功能");
        tel.setText("12345");
        click(opinion, R.id.common_member_submit);
        assertEquals(opinion.getString(R.string.common_member_opinion_warn_phone), alert());
        tel.setText("13800000009");
        click(opinion, R.id.common_member_submit);
        // A valid submission opens the thank-you screen and finishes the form.
        Activity thanks = next(opinion, WAIT);
        assertEquals(CommonMemberOpinionSuccessActivity.class, thanks.getClass());
        assertTrue(opinion.isFinishing());
        // The newest feedback record holds the changed phone number, the text and the user's id,
        // 10001.
        JsonObject sent = last(backend().records("feedbacks"));
        assertEquals("13800000009", sent.get("contact").getAsString());
        assertEquals("希望增加高铁选座功能", sent.get("opinion").getAsString());
        assertEquals("10001", sent.get("id").getAsString());

        // Going home stores mainPageHome under winMainPage and closes the thank-you screen.
        click(thanks, R.id.common_member_opinion_success_btn_home);
        assertTrue(thanks.isFinishing());
        assertEquals("mainPageHome", PrefManager.getString(thanks, "winMainPage"));
    }

    @Test
    public void serviceHotlinesScanAndQrLogin() {
        MainActivity main = memberTab();
        click(main, R.id.common_member_ll_service);
        Activity service = next(main, WAIT);
        assertEquals(CommonMemberServiceActivity.class, service.getClass());
        // Each service shows its own hotline.
        assertEquals("400-820-7178", ((TextView) service.findViewById(R.id.common_member_service_c_air_tv_tel)).getText().toString());
        assertEquals("400-820-7180", ((TextView) service.findViewById(R.id.common_member_service_c_hotel_tv_tel)).getText().toString());
        assertEquals("400-820-7181", ((TextView) service.findViewById(R.id.common_member_service_c_train_tv_tel)).getText().toString());
        assertEquals("400-820-7179", ((TextView) service.findViewById(R.id.common_member_service_c_car_tv_tel)).getText().toString());
        // Tapping the hotel row starts an intent whose data ends with the hotel hotline.
        click(service, R.id.common_member_service_c_hotel_rl_tel);
        Intent call = shadowOf(service).getNextStartedActivity();
        assertNotNull(call);
        assertTrue(call.getDataString().endsWith("400-820-7180"));

        click(main, R.id.common_member_ll_scan);
        assertEquals(CommonMemberScanActvity.class, next(main, WAIT).getClass());

        // The scanner in the top area reads a login code: a code that no login page shows has expired;
        // the server confirms the login of the one it holds
        assertEquals("二维码过期", scanLogin(main, "qr-0000-other"));
        assertEquals("登录成功", scanLogin(main, "qr-7f3a-login"));
        // The accepted login is recorded with the scanned code and the user's token.
        JsonObject code = last(backend().records("qr_logins"));
        assertEquals("qr-7f3a-login", code.get("qrinfo").getAsString());
        assertEquals("ctk-10001-7f3a9c2e", code.get("token").getAsString());
    }

    /** Scans the text with the member tab's scanner; answers the message of the login's answer. */
    private static String scanLogin(MainActivity main, String text) {
        // Resetting the alert shadow means the wait below sees only the alert that this scan
        // brings.
        ShadowAlertDialog.reset();
        click(main, R.id.common_member_top_login_ll_scann);
        Intent scan = shadowOf(main).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // The scanner is built from a copy of the started intent, with the read text added as
        // result_string.
        Intent read = new Intent(scan).putExtra("result_string", text);
        ActivityController<CaptureActivity> scanner = Robolectric.buildActivity(CaptureActivity.class, read).setup();
        // back returns the scanner's result to the member tab, which then asks the server about
        // the code.
        back(main, scan, scanner.get());
        waitFor("the login answer", () -> ShadowAlertDialog.getLatestAlertDialog() != null, WAIT);
        return alert();
    }

    @Test
    public void vipServiceListsTheAirportsAndReachesCustomerService() {
        MainActivity main = (MainActivity) companyLogin("zhangsan", "123456");
        // The VIP tile needs the home screen's user info, so the test waits for it before tapping.
        waitFor("the home screen's user", () -> main.getUserBaseInfo() != null, WAIT);
        click(main, R.id.c_main_new_ll_vip);
        Activity vip = next(main, WAIT);
        assertEquals(VipServiceActivity.class, vip.getClass());
        RecyclerView rv = vip.findViewById(R.id.rv);
        // The adapter holds all 77 airports even though only the first rows are laid out.
        assertEquals(77, rv.getAdapter().getItemCount());
        waitFor("the first rows", () -> texts(vip).contains("北京首都机场"), WAIT);
        click(vip, R.id.cp_common_main_header_imgBtn_service);
        assertEquals(CommonMemberServiceActivity.class, next(vip, WAIT).getClass());
        // The logo button in the header closes the VIP screen.
        click(vip, R.id.cp_common_main_header_imgBtn_logo);
        assertTrue(vip.isFinishing());
    }

    /** The booking screens' own reason for going beyond the travel policy, and a FAQ answer. */
    @Test
    public void ownReasonIsRequiredAndHandedBackAndFaqDetailsShow() {
        companyLogin("zhangsan", "123456");
        // The reason screen opens with the reason passed in already filled in.
        Activity reason = open(DispolicyActivity.class, new Intent(TbiApplication.getInstance(), DispolicyActivity.class)
                .putExtra("reason", "客户临时变更行程"));
        EditText text = reason.findViewById(R.id.et_opinion);
        assertEquals("客户临时变更行程", text.getText().toString());
        text.setText("");
        // An empty reason is refused with an alert showing the box's hint, and the screen stays
        // open.
        click(reason, R.id.btn_tuijian);
        assertEquals(text.getHint().toString(), alert());
        assertFalse(reason.isFinishing());
        List<String> handed = new ArrayList<>();
        // The subscription starts before the valid submit so that the handed-back reason is
        // caught. It is dropped right after, so nothing published later reaches this list.
        Subscription s = RxBus.getDefault().toObservable(String.class).subscribe(handed::add);
        text.setText("陪同客户出行");
        click(reason, R.id.btn_tuijian);
        s.unsubscribe();
        assertTrue(reason.isFinishing());
        // Only the accepted reason is handed on; the refused empty one never was.
        assertEquals(Collections.singletonList("陪同客户出行"), handed);

        Activity faq = open(CommonMemberFaqDetailsActivity.class, new Intent(TbiApplication.getInstance(), CommonMemberFaqDetailsActivity.class)
                .putExtra("commonMemberFaq", new KeyValueCheck<>("如何退票？", "在<b>订单详情</b>中点击退票。")));
        assertEquals("如何退票？", ((TextView) faq.findViewById(R.id.common_member_faq_details_tv_title)).getText().toString());
        // The HTML content is shown as plain text, with its tags removed.
        assertEquals("在订单详情中点击退票。", ((TextView) faq.findViewById(R.id.common_member_faq_details_tv_content)).getText().toString());
    }

    /**
     * Fails with a message when nothing was written; otherwise returns the newest record as a JSON
     * object.
     */
    static JsonObject last(JsonArray records) {
        assertTrue("something was written", records.size() > 0);
        return records.get(records.size() - 1).getAsJsonObject();
    }
}
