package com.cyromex.app.shop.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.cyromex.app.shop.AppTest;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.TbiApplication;
import com.cyromex.app.shop.entity.LoginConfig;
import com.cyromex.app.shop.view.LoginActivity;
import com.cyromex.app.shop.view.MainActivity;
import com.cyromex.app.shop.view.persion.PMainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Company and personal login on the two tabs of the login screen. */
public class LoginTest extends AppTest {

    static final long WAIT = 15000;

    @Test
    public void companyLoginStoresTheLoginAndOpensTheHome() {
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
        rg.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, login.findViewById(R.id.lin_way2).getVisibility());
        ((EditText) login.findViewById(R.id.c_login_et_phone)).setText("13800000001");
        login.findViewById(R.id.btn_send_code).performClick();
        assertEquals("验证码已发送", alert("the code's sending"));
        ((EditText) login.findViewById(R.id.c_login_et_v_code)).setText("654321");
        System.out.println("SUBMIT " + login.findViewById(R.id.c_login_btn_submit).isEnabled() + " " + login.findViewById(R.id.c_login_btn_submit).hasOnClickListeners());
        System.out.println("CLICK " + login.findViewById(R.id.c_login_btn_submit).performClick());
        assertEquals("验证码错误或手机号未绑定企业账号", alert("the wrong code's message"));
        assertNull(shadowOf(login).getNextStartedActivity());
        ((EditText) login.findViewById(R.id.c_login_et_v_code)).setText("123456");
        login.findViewById(R.id.c_login_btn_submit).performClick();
        assertEquals(MainActivity.class, next(login, WAIT).getClass());
        assertEquals("ctk-10001-7f3a9c2e", TbiApplication.getInstance().getLoginConfig().getToken());
    }

    @Test
    public void personalLoginWithCaptchaAndSmsCodeOpensThePersonalHome() {
        Activity home = personalLogin("13800000001");
        assertEquals(PMainActivity.class, home.getClass());
        LoginConfig stored = TbiApplication.getInstance().getLoginConfig();
        assertEquals("ptk-20001-5b8e21d4", stored.getPtoken());
        assertEquals("0", stored.getCurVsersion());
    }

    /** The personal tab: reads the captcha image, asks for the SMS code, and logs in with it. */
    static Activity personalLogin(String phone) {
        LoginActivity login = open(LoginActivity.class);
        TabLayout tabs = login.findViewById(R.id.tb_login);
        tabs.getTabAt(1).select();
        idle();
        View page = login.getViewPager().getChildAt(1);
        ImageView captcha = page.findViewById(R.id.iv_v_code);
        waitFor("the captcha image", () -> captcha.getDrawable() instanceof BitmapDrawable, WAIT);
        ((EditText) page.findViewById(R.id.p_et_phone)).setText(phone);
        ((EditText) page.findViewById(R.id.p_et_v_code)).setText(backend().lastCaptcha());
        page.findViewById(R.id.p_tv_send_code).performClick();
        assertEquals("短信验证码已发送", alert("the SMS code's sending"));
        ((EditText) page.findViewById(R.id.p_et_code)).setText("123456");
        page.findViewById(R.id.p_tv_login).performClick();
        return next(login, WAIT);
    }

    /** Waits for an alert, answers its message and closes it. */
    static String alert(String what) {
        for (int i = 0; i < 30; i++) { try { Thread.sleep(100); } catch (Exception e) { } idle(); }
        System.out.println("DLGLIST " + org.robolectric.shadows.ShadowDialog.getShownDialogs().size() + " " + org.robolectric.shadows.ShadowDialog.getLatestDialog());
        for (android.app.Dialog dd : org.robolectric.shadows.ShadowDialog.getShownDialogs()) System.out.println("DLG " + dd + " " + dd.isShowing() + " " + (dd instanceof AlertDialog ? shadowOf((AlertDialog) dd).getMessage() : ""));
        ShadowAlertDialog.reset();
        waitFor(what, () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing(), WAIT);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        String message = String.valueOf(shadowOf(d).getMessage());
        d.dismiss();
        return message;
    }
}
