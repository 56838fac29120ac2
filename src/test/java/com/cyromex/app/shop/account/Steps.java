package com.cyromex.app.shop.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.cyromex.app.shop.AppTest;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.view.CommonMemberSetActivity;
import com.cyromex.app.shop.view.LoginActivity;
import com.cyromex.app.shop.view.MainActivity;

import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Steps of a person on the account screens, shared by this package's tests. */
abstract class Steps extends AppTest {

    static final long WAIT = 15000;

    /** A tap as a person makes it: xUtils drops a click that comes within 300 ms of the last one. */
    static void click(View v) {
        waitPastTheLastClick();
        v.performClick();
        idle();
    }

    private static void waitPastTheLastClick() {
        try {
            Thread.sleep(320);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A finger's tap at the middle of the view, which reaches whatever the screen holds there. */
    static void tap(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        waitPastTheLastClick();
        long t = SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The hint of a field, which the app shows when a required field is left empty. */
    static String hint(Activity a, int id) {
        return String.valueOf(((EditText) a.findViewById(id)).getHint());
    }

    /** Waits for the screen that the activity starts, and answers its class name without opening it. */
    static String started(Activity from) {
        android.content.Intent[] started = new android.content.Intent[1];
        waitFor("a screen started from " + from.getClass().getSimpleName(),
                () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null, WAIT);
        return started[0].getComponent().getClassName();
    }

    /** Waits for an alert, answers its message and closes it. */
    static String alert(String what) {
        waitFor(what, () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing(), WAIT);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        String message = String.valueOf(shadowOf(d).getMessage());
        d.dismiss();
        return message;
    }

    /** Waits for an alert, answers its message and presses its button. */
    static String alertOk(String what) {
        waitFor(what, () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing(), WAIT);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        String message = String.valueOf(shadowOf(d).getMessage());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        return message;
    }

    /** The company tab's mobile login: asks for the SMS code and logs in with it; answers the login screen. */
    static Activity companyMobileLogin(String phone) {
        Activity login = open(LoginActivity.class);
        ((RadioGroup) login.findViewById(R.id.rg)).getChildAt(1).performClick();
        type(login, R.id.c_login_et_phone, phone);
        click(login.findViewById(R.id.btn_send_code));
        assertEquals("验证码已发送", alert("the code's sending"));
        type(login, R.id.c_login_et_v_code, "123456");
        click(login.findViewById(R.id.c_login_btn_submit));
        return login;
    }

    /** The company home's 我的 → 设置: answers the settings screen. */
    static Activity settings(MainActivity main) {
        click(main.main_cp_tab.cp_common_rdoBtn_my);
        waitFor("the member tab", () -> main.findViewById(R.id.common_member_ll_set) != null, WAIT);
        click(main.findViewById(R.id.common_member_ll_set));
        Activity set = next(main, WAIT);
        assertEquals(CommonMemberSetActivity.class, set.getClass());
        return set;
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
        click(page.findViewById(R.id.p_tv_send_code));
        assertEquals("短信验证码已发送", alert("the SMS code's sending"));
        ((EditText) page.findViewById(R.id.p_et_code)).setText("123456");
        click(page.findViewById(R.id.p_tv_login));
        return next(login, WAIT);
    }
}
