package com.cyromex.app.shop.order;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.cyromex.app.shop.AppTest;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.view.LoginActivity;

import org.junit.After;
import org.junit.Before;

/**
 * xUtils drops a click that comes within 300 ms of the one before it (in any screen, across
 * tests), so each test starts and ends with a pause, as a person's taps are apart.
 */
public abstract class OrderTestBase extends AppTest {

    @Before
    public void pauseBefore() throws InterruptedException {
        Thread.sleep(350);
    }

    @After
    public void pauseAfter() throws InterruptedException {
        Thread.sleep(350);
    }

    /** The personal tab of the login screen: captcha, SMS code, login; answers the personal home. */
    static Activity personalLogin(String phone) {
        LoginActivity login = open(LoginActivity.class);
        ((TabLayout) login.findViewById(R.id.tb_login)).getTabAt(1).select();
        idle();
        View page = login.getViewPager().getChildAt(1);
        ImageView captcha = page.findViewById(R.id.iv_v_code);
        waitFor("the captcha image", () -> captcha.getDrawable() instanceof BitmapDrawable, 8000);
        ((EditText) page.findViewById(R.id.p_et_phone)).setText(phone);
        ((EditText) page.findViewById(R.id.p_et_v_code)).setText(backend().lastCaptcha());
        OrderSteps.click(page.findViewById(R.id.p_tv_send_code));
        waitFor("the SMS code's sending", () -> OrderSteps.alert() != null, 8000);
        OrderSteps.alert().dismiss();
        ((EditText) page.findViewById(R.id.p_et_code)).setText("123456");
        OrderSteps.click(page.findViewById(R.id.p_tv_login));
        return next(login, 15000);
    }
}
