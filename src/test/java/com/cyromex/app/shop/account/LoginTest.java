/*
 * Exercises the login screen's two tabs, company and personal, and the separate personal password
 * login. Each test types into the real form, taps submit, and then reads the resulting alert, the
 * started screen and the login stored by TbiApplication. A refused login must start nothing and,
 * where checked, store nothing. The stored curVsersion tells the two sides apart: company logins
 * leave 1 and the personal code login leaves 0.
 */
package com.cyromex.app.shop.account;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.RadioGroup;

import com.cyromex.app.shop.R;
import com.cyromex.app.shop.TbiApplication;
import com.cyromex.app.shop.entity.LoginConfig;
import com.cyromex.app.shop.view.LoginActivity;
import com.cyromex.app.shop.view.MainActivity;
import com.cyromex.app.shop.view.persion.PMainActivity;
import com.cyromex.app.shop.view.persion.user.PLoginActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Company and personal login on the two tabs of the login screen. */
public class LoginTest extends Steps {

    @Test
    public void companyLoginStoresTheLoginAndOpensTheHome() {
        Activity login = open(LoginActivity.class);
        type(login, R.id.c_login_et_username, "zhangsan");
        type(login, R.id.c_login_et_password, "654321");
        click(login.findViewById(R.id.c_login_btn_submit));
        // A refused password starts no screen and leaves no stored login.
        assertEquals("用户名或密码错误", alert("the wrong password"));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(TbiApplication.getInstance().getLoginConfig());
        assertEquals(MainActivity.class, companyLogin("zhangsan", "123456").getClass());
        LoginConfig stored = TbiApplication.getInstance().getLoginConfig();
        assertEquals("ctk-10001-7f3a9c2e", stored.getToken());
        assertEquals("10001", stored.getUserId());
        assertEquals("1", stored.getCurVsersion());
    }

    @Test
    public void companyMobileLoginAndItsWrongCode() {
        Activity login = open(LoginActivity.class);
        RadioGroup rg = login.findViewById(R.id.rg);
        // Child 1 of the radio group switches the company tab to the phone form, lin_way2, which
        // must become visible.
        rg.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, login.findViewById(R.id.lin_way2).getVisibility());
        type(login, R.id.c_login_et_phone, "13800000001");
        // The code request answers with its own alert before any code is typed.
        click(login.findViewById(R.id.btn_send_code));
        assertEquals("验证码已发送", alert("the code's sending"));
        type(login, R.id.c_login_et_v_code, "654321");
        click(login.findViewById(R.id.c_login_btn_submit));
        // A wrong code is refused with the server's message and opens nothing. The right code then
        // opens the company home with the same token the password login stores.
        assertEquals("验证码错误或手机号未绑定企业账号", alert("the wrong code's message"));
        assertNull(shadowOf(login).getNextStartedActivity());
        type(login, R.id.c_login_et_v_code, "123456");
        click(login.findViewById(R.id.c_login_btn_submit));
        assertEquals(MainActivity.class, next(login, WAIT).getClass());
        assertEquals("ctk-10001-7f3a9c2e", TbiApplication.getInstance().getLoginConfig().getToken());
    }

    /** The company tab's phone login stores the company side: 我的 → 设置 opens. */
    @Test
    public void companyPhoneLoginOpensTheSettings() {
        // settings walks through the member tab to the settings screen, which needs the company
        // side stored; version 1 confirms that side.
        settings((MainActivity) next(companyMobileLogin("13800000001"), WAIT));
        assertEquals("1", TbiApplication.getInstance().getLoginConfig().getCurVsersion());
    }

    /** A phone that no company account holds: the code request is refused with its reason. */
    @Test
    public void codeRequestForAnUnboundPhoneShowsTheRefusal() {
        Activity login = open(LoginActivity.class);
        ((RadioGroup) login.findViewById(R.id.rg)).getChildAt(1).performClick();
        type(login, R.id.c_login_et_phone, "13612345678");
        // This phone is bound to no company account, so the refusal comes at the code request,
        // before any code is typed.
        click(login.findViewById(R.id.btn_send_code));
        assertEquals("该手机号未绑定企业账号", alert("the refusal"));
    }

    @Test
    public void personalLoginWithCaptchaAndSmsCodeOpensThePersonalHome() {
        Activity home = personalLogin("13800000001");
        assertEquals(PMainActivity.class, home.getClass());
        LoginConfig stored = TbiApplication.getInstance().getLoginConfig();
        assertEquals("ptk-20001-5b8e21d4", stored.getPtoken());
        // The personal code login stores a personal token and version 0, unlike the company logins
        // above.
        assertEquals("0", stored.getCurVsersion());
    }

    /** The password login that screens open for a person without a login; the home it opens keeps the login. */
    @Test
    public void personalPasswordLoginOpensTheHomeThatKeepsTheLogin() {
        // PLoginActivity is opened directly; a wrong password is refused before the right one goes
        // through.
        Activity login = open(PLoginActivity.class);
        type(login, R.id.p_login_et_username, "13900000003");
        type(login, R.id.p_login_et_password, "000000");
        click(login.findViewById(R.id.p_login_btn_login));
        assertEquals("用户名或密码错误", alert("the wrong password"));
        type(login, R.id.p_login_et_password, "123456");
        click(login.findViewById(R.id.p_login_btn_login));
        Activity main = next(login, WAIT);
        // This login opens the company home, not the personal one, and stores the account's token
        // and user name.
        assertEquals(MainActivity.class, main.getClass());
        LoginConfig stored = TbiApplication.getInstance().getLoginConfig();
        assertEquals("ptk-20002-c41f0a77", stored.getToken());
        assertEquals("赵六", stored.getUserBaseInfo().getName());
        // the company home's settings open, with the company side's change of password
        click(main.findViewById(R.id.cp_common_rdoBtn_my));
        // The member tab's content is inflated after the tab switch, so the wait holds until its
        // settings row exists.
        waitFor("the member tab", () -> main.findViewById(R.id.common_member_ll_set) != null, WAIT);
        click(main.findViewById(R.id.common_member_ll_set));
        Activity settings = next(main, WAIT);
        // The settings reached this way offer the company side's password change.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.common_member_set_ll_change_password).getVisibility());
    }

    /** Required fields left empty: each login form shows its own message and sends nothing. */
    @Test
    public void emptyFieldsShowTheLoginFormsMessages() {
        Activity login = open(LoginActivity.class);
        ((RadioGroup) login.findViewById(R.id.rg)).getChildAt(1).performClick();
        click(login.findViewById(R.id.c_login_btn_submit));
        // Submitting the phone form empty shows the phone field's own hint as the message.
        assertEquals(hint(login, R.id.c_login_et_phone), alert("the empty phone"));
        ((TabLayout) login.findViewById(R.id.tb_login)).getTabAt(1).select();
        // Selecting tab 1 moves the ViewPager to the personal page. idle lets that settle, and the
        // pager's child 1 is then taken as that page's view.
        idle();
        View page = ((LoginActivity) login).getViewPager().getChildAt(1);
        click(page.findViewById(R.id.p_tv_login));
        // The personal page's login with nothing filled in shows the phone-and-code message.
        assertEquals(login.getString(R.string.phone_code_not_empty), alert("the empty personal login"));
        Activity plogin = open(PLoginActivity.class);
        type(plogin, R.id.p_login_et_username, "13900000003");
        click(plogin.findViewById(R.id.p_login_btn_login));
        // The password login with only a user name shows the password field's hint.
        assertEquals(hint(plogin, R.id.p_login_et_password), alert("the empty password"));
        // Neither form started a screen for any of the empty submissions.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(shadowOf(plogin).getNextStartedActivity());
    }
}
