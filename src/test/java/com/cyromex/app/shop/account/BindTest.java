package com.cyromex.app.shop.account;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;

import com.cyromex.app.shop.R;
import com.cyromex.app.shop.TbiApplication;
import com.cyromex.app.shop.view.MainActivity;
import com.cyromex.app.shop.view.company.user.CBindCompanyActivity;
import com.cyromex.app.shop.view.persion.PMainActivity;
import com.cyromex.app.shop.view.persion.user.PBindCompanyActivity;
import com.cyromex.app.shop.view.persion.user.PCompanyActivity;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Binding a company account to a personal one, from either side. */
public class BindTest extends Steps {

    /** The personal home's member tab ("我的"). */
    private static PMainActivity meTab(String phone) {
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
        type(bind, R.id.et_pwd, "000000");
        click(bind.findViewById(R.id.btn_bind));
        assertEquals("企业账号或密码错误", alert("the wrong password"));
        type(bind, R.id.et_pwd, "123456");
        click(bind.findViewById(R.id.btn_bind));
        alertOk("the binding");
        assertTrue(bind.isFinishing());
        assertEquals("ctk-10002-9e14b7a0", TbiApplication.getInstance().getLoginConfig().getToken());
    }

    @Test
    public void personalUserWithACompanySeesItsAccount() {
        PMainActivity home = meTab("13800000001");
        click(home.findViewById(R.id.rl_bind_co_account));
        Activity company = next(home, WAIT);
        assertEquals(PCompanyActivity.class, company.getClass());
        assertTrue(texts(company).containsAll(Arrays.asList("CYROMEX", "zhangsan")));
    }

    @Test
    public void mobileLoginWithoutCompanyBindsOne() {
        Intent intent = new Intent().putExtra("code", "123456").putExtra("phoneNo", "13800000001");
        Activity bind = open(CBindCompanyActivity.class, intent);
        type(bind, R.id.c_login_et_code, "CYROMEX");
        type(bind, R.id.c_login_et_username, "zhangsan");
        type(bind, R.id.c_login_et_password, "000000");
        click(bind.findViewById(R.id.c_login_bind));
        assertEquals("用户名或密码错误", alert("the wrong password"));
        type(bind, R.id.c_login_et_password, "123456");
        click(bind.findViewById(R.id.c_login_bind));
        assertEquals(MainActivity.class, next(bind, WAIT).getClass());
        assertEquals("ctk-10001-7f3a9c2e", TbiApplication.getInstance().getLoginConfig().getToken());
    }
}
