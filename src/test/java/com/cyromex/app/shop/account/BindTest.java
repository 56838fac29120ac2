/*
 * Drives, through the app's own screens, each way a company account and a personal account get
 * joined: from the personal member tab, from the company home's switch to the personal side, and
 * from a mobile-code login that has no partner account yet. Each test logs in with helpers
 * inherited from Steps, types and taps as a user would, and then checks two things: the login kept
 * by TbiApplication and the records the backend holds. One test also starts a new process with the
 * stored login cleared, to prove the binding outlives the device's state.
 */
package com.cyromex.app.shop.account;

import android.app.Activity;
import android.support.v4.app.FragmentTabHost;

import com.cyromex.app.shop.R;
import com.cyromex.app.shop.TbiApplication;
import com.cyromex.app.shop.entity.LoginConfig;
import com.cyromex.app.shop.view.MainActivity;
import com.cyromex.app.shop.view.company.CBindPActivity;
import com.cyromex.app.shop.view.company.user.CBindCompanyActivity;
import com.cyromex.app.shop.view.persion.PMainActivity;
import com.cyromex.app.shop.view.persion.user.PBindCompanyActivity;
import com.cyromex.app.shop.view.persion.user.PBindIdCardActivity;
import com.cyromex.app.shop.view.persion.user.PCompanyActivity;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Binding a company account to a personal one, from either side. */
public class BindTest extends Steps {

    /** The personal home's member tab ("我的"). */
    private static PMainActivity meTab(String phone) {
        // The member tab is index 2 of the personal home's tab host. The switch is a fragment
        // transaction, so idle lets it run, and waitFor then holds until the row that starts the
        // binding has been inflated.
        PMainActivity home = (PMainActivity) personalLogin(phone);
        ((FragmentTabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        idle();
        waitFor("the member tab", () -> home.findViewById(R.id.rl_bind_co_account) != null, WAIT);
        return home;
    }

    @Test
    public void personalUserBindsACompanyAccount() {
        PMainActivity home = meTab("13900000003");
        click(home.findViewById(R.id.rl_bind_co_account));
        Activity bind = next(home, WAIT);
        assertEquals(PBindCompanyActivity.class, bind.getClass());
        type(bind, R.id.et_company, "CYROMEX");
        type(bind, R.id.et_company_account, "lisi");
        // With the password left empty, the alert carries the password field's own hint, so the
        // form rejects it before any request is sent.
        click(bind.findViewById(R.id.btn_bind));
        assertEquals(hint(bind, R.id.et_pwd), alert("the empty password"));
        type(bind, R.id.et_pwd, "000000");
        // A well-formed but wrong password reaches the server, which refuses it with its own
        // message.
        click(bind.findViewById(R.id.btn_bind));
        assertEquals("企业账号或密码错误", alert("the wrong password"));
        type(bind, R.id.et_pwd, "123456");
        click(bind.findViewById(R.id.btn_bind));
        // The accepted binding shows an alert that must be confirmed, after which the binding
        // screen finishes itself.
        alertOk("the binding");
        assertTrue(bind.isFinishing());
        // After the binding, the stored login holds a company token, a personal token and the
        // personal id, all three set by this binding.
        LoginConfig stored = TbiApplication.getInstance().getLoginConfig();
        assertEquals("ctk-10002-9e14b7a0", stored.getToken());
        assertEquals("ptk-20002-c41f0a77", stored.getPtoken());
        assertEquals("20002", stored.getpId());
        // The same row is tapped a second time, so allowNextClick comes first. Once bound, the row
        // opens the company details screen, which lists the company code and account typed above,
        // instead of the binding form.
        allowNextClick();
        click(home.findViewById(R.id.rl_bind_co_account));
        Activity company = next(home, WAIT);
        assertEquals(PCompanyActivity.class, company.getClass());
        assertTrue(texts(company).containsAll(Arrays.asList("CYROMEX", "lisi")));
    }

    /** A company user opens the personal side; its personal account is not yet activated, so an ID card is asked for. */
    @Test
    public void companyUserActivatesThePersonalSideWithAnIdCard() {
        MainActivity main = (MainActivity) companyLogin("wangwu", "123456");
        // btn_go_p switches to the personal side. The personal home that opens then starts the ID
        // card form by itself, because this account's personal side is not activated, so two
        // screens follow one another.
        click(main.findViewById(R.id.btn_go_p));
        Activity home = next(main, WAIT);
        assertEquals(PMainActivity.class, home.getClass());
        Activity bind = next(home, WAIT);
        assertEquals(PBindIdCardActivity.class, bind.getClass());
        // This number differs from the accepted one below only in its last character, the check
        // digit, so the form rejects it with the ID card warning.
        type(bind, R.id.et_id_card_no, "110101199211230011");
        click(bind.findViewById(R.id.btn_bind));
        assertEquals(bind.getString(R.string.p_travel_edit_passage_warn_id_card), alert("the wrong check digit"));
        type(bind, R.id.et_id_card_no, "110101199211230016");
        click(bind.findViewById(R.id.btn_bind));
        assertEquals("证件绑定成功", alertOk("the binding"));
        assertEquals(PMainActivity.class, next(bind, WAIT).getClass());
        // The stored login now has user status 0 and both tokens in place after the switch.
        LoginConfig stored = TbiApplication.getInstance().getLoginConfig();
        assertEquals("0", stored.getUserStatus());
        assertEquals("ptk-20003-8d2e6b15", stored.getPtoken());
        assertEquals("ctk-10003-2c9d41a7", stored.getToken());
        // Record 5 of the backend's users list is expected to be this account's personal user; its
        // certNo must now hold the bound number.
        JsonObject user = backend().records("users").get(5).getAsJsonObject();
        assertEquals("110101199211230016", user.get("certNo").getAsString());
        // the next login finds the personal side activated: no ID card is asked for again
        MainActivity again = (MainActivity) companyLogin("wangwu", "123456");
        click(again.findViewById(R.id.btn_go_p));
        Activity home2 = next(again, WAIT);
        // After idle, the second personal home has started no other screen, so the ID card form is
        // not asked for again.
        idle();
        assertNull(shadowOf(home2).getNextStartedActivity());
    }

    /** A personal user binds an ID card from the member tab's 绑定证件. */
    @Test
    public void personalUserBindsAnIdCardFromTheMemberTab() {
        PMainActivity home = meTab("13900000003");
        click(home.findViewById(R.id.rl_bind_cert));
        Activity bind = next(home, WAIT);
        assertEquals(PBindIdCardActivity.class, bind.getClass());
        // The form learns which personal user to bind through the pid extra, the same id the first
        // test finds stored for this phone.
        assertEquals("20002", bind.getIntent().getStringExtra("pid"));
        type(bind, R.id.et_id_card_no, "310104199001011233");
        click(bind.findViewById(R.id.btn_bind));
        assertEquals("证件绑定成功", alertOk("the binding"));
        // Record 3 of users must now hold the card number typed above.
        assertEquals("310104199001011233", backend().records("users").get(3).getAsJsonObject().get("certNo").getAsString());
    }

    /** A company user whose account has no personal one logs in by mobile code and binds one. */
    @Test
    public void companyUserBindsAPersonalAccountByMobileCode() {
        Activity login = companyMobileLogin("13800000005");
        // The mobile login answers with a confirmation alert. Because this account has no personal
        // one, it then opens CBindPActivity instead of the home.
        assertEquals("验证通过", alert("the mobile login's answer"));
        Activity bind = next(login, WAIT);
        assertEquals(CBindPActivity.class, bind.getClass());
        type(bind, R.id.c_bind_p_et_username, "13800000005");
        click(bind.findViewById(R.id.c_bind_p_btn_verify_code));
        // The submit button stays disabled until the code request has answered, so waitFor holds
        // on its enabled state before the code is typed.
        waitFor("the code's answer", () -> bind.findViewById(R.id.p_register_btn_submit).isEnabled(), WAIT);
        type(bind, R.id.c_bind_p_et_verify_code, "111111");
        click(bind.findViewById(R.id.p_register_btn_submit));
        // The checks run in order: an empty password first (its hint is the message), then two
        // passwords that differ, and only then the code. The server refuses the code as wrong
        // until 123456 is given.
        assertEquals(hint(bind, R.id.c_bind_p_et_pwd), alert("the empty password"));
        type(bind, R.id.c_bind_p_et_pwd, "abc123");
        type(bind, R.id.c_bind_p_et_pwd_new, "abc124");
        click(bind.findViewById(R.id.p_register_btn_submit));
        assertEquals(bind.getString(R.string.common_set_new_pwd_warn_pwd_err), alert("the different passwords"));
        type(bind, R.id.c_bind_p_et_pwd_new, "abc123");
        click(bind.findViewById(R.id.p_register_btn_submit));
        assertEquals("验证码错误", alert("the wrong code"));
        type(bind, R.id.c_bind_p_et_verify_code, "123456");
        click(bind.findViewById(R.id.p_register_btn_submit));
        // With every field right, the binding opens the company home. Version 1 is the same value
        // a company login stores, while the personal code login stores 0.
        assertEquals(MainActivity.class, next(bind, WAIT).getClass());
        assertEquals("ctk-10004-3a7f5c91", TbiApplication.getInstance().getLoginConfig().getToken());
        assertEquals("1", TbiApplication.getInstance().getLoginConfig().getCurVsersion());
        // Record 6 of users is the new personal user, named by the phone and with mobileStatus 0.
        JsonObject user = backend().records("users").get(6).getAsJsonObject();
        assertEquals("13800000005", user.get("puserName").getAsString());
        assertEquals("0", user.get("mobileStatus").getAsString());
    }

    /** A personal phone with no company account logs in by mobile code and binds one. */
    @Test
    public void mobileLoginWithoutCompanyBindsOne() {
        Activity bind = next(companyMobileLogin("13900000006"), WAIT);
        // This phone holds no company account, so the mobile login opens CBindCompanyActivity,
        // where one is bound by company code, user name and password.
        assertEquals(CBindCompanyActivity.class, bind.getClass());
        type(bind, R.id.c_login_et_code, "CYROMEX");
        type(bind, R.id.c_login_et_username, "zhaoli");
        type(bind, R.id.c_login_et_password, "000000");
        click(bind.findViewById(R.id.c_login_bind));
        assertEquals("用户名或密码错误", alert("the wrong password"));
        type(bind, R.id.c_login_et_password, "123456");
        click(bind.findViewById(R.id.c_login_bind));
        assertEquals(MainActivity.class, next(bind, WAIT).getClass());
        assertEquals("ctk-10004-3a7f5c91", TbiApplication.getInstance().getLoginConfig().getToken());
        assertEquals("1", TbiApplication.getInstance().getLoginConfig().getCurVsersion());
        // the binding is kept: the next mobile login opens the home, not the binding again
        newProcess();
        TbiApplication.getInstance().clearLoginConfig();
        assertEquals(MainActivity.class, next(companyMobileLogin("13900000006"), WAIT).getClass());
        assertEquals("ctk-10004-3a7f5c91", TbiApplication.getInstance().getLoginConfig().getToken());
        // The user's name comes from the bound company account's base info.
        assertEquals("赵丽", TbiApplication.getInstance().getLoginConfig().getUserBaseInfo().getName());
    }
}
