/*
 * Runs personal registration and the forgotten-password flow end to end: phone, SMS code,
 * agreement and password, plus, for registration, the binding of a company account. Progress is
 * checked on screen and on the backend. The private user helper finds a record of one kind whose
 * field holds a given value; the tests use it to wait for the SMS code's record and to read the
 * stored password and login. A test that changes an existing user's password restores it in a
 * finally block.
 */
package com.cyromex.app.shop.account;

import android.app.Activity;
import android.widget.CheckBox;

import com.cyromex.app.shop.R;
import com.cyromex.app.shop.TbiApplication;
import com.cyromex.app.shop.entity.LoginConfig;
import com.cyromex.app.shop.view.CommonFindPwdActivity;
import com.cyromex.app.shop.view.CommonSetNewPwdActivity;
import com.cyromex.app.shop.view.CommonSetPwdActivity;
import com.cyromex.app.shop.view.LoginActivity;
import com.cyromex.app.shop.view.MainActivity;
import com.cyromex.app.shop.view.persion.PBindCActivity;
import com.cyromex.app.shop.view.persion.PMainActivity;
import com.cyromex.app.shop.view.persion.PRegisterActivity;
import com.cyromex.app.shop.view.persion.user.PLoginActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Register a personal account, and find (reset) a forgotten password, from the personal login. */
public class RegisterTest extends Steps {

    @Test
    public void registerWithSmsCodeAndPasswordThenBindTheCompanyAccount() {
        Activity login = open(PLoginActivity.class);
        // The header button of the personal login opens registration.
        click(login.findViewById(R.id.cp_common_header_tv_btn));
        Activity reg = next(login, WAIT);
        assertEquals(PRegisterActivity.class, reg.getClass());
        type(reg, R.id.p_register_et_username, "13700000009");
        click(reg.findViewById(R.id.p_register_btn_verify_code));
        // The code request is asynchronous, so the test waits for its record to appear; its type
        // then marks it as a registration code.
        waitFor("the code's record", () -> user("sms_codes", "phone", "13700000009") != null, WAIT);
        assertEquals("register", user("sms_codes", "phone", "13700000009").get("type").getAsString());
        type(reg, R.id.p_register_et_verify_code, "111111");
        // Even with a code typed, submit stays disabled until the agreement box is checked.
        assertFalse(reg.findViewById(R.id.p_register_btn_submit).isEnabled());
        ((CheckBox) reg.findViewById(R.id.p_register_rdoBtn_agree)).setChecked(true);
        assertTrue(reg.findViewById(R.id.p_register_btn_submit).isEnabled());
        click(reg.findViewById(R.id.p_register_btn_submit));
        // The server refuses a code that does not match the one sent.
        assertEquals("验证码错误", alert("the wrong code"));
        type(reg, R.id.p_register_et_verify_code, "123456");
        click(reg.findViewById(R.id.p_register_btn_submit));
        Activity set = next(reg, WAIT);
        // The right code leads to setting the password, not straight to a home.
        assertEquals(CommonSetPwdActivity.class, set.getClass());
        type(set, R.id.common_set_new_et_pwd, "abc123");
        type(set, R.id.common_set_new_et_pwd_new, "abc124");
        click(set.findViewById(R.id.common_set_pwd_activity_submit_clk));
        // Two differing passwords are refused locally with the mismatch warning.
        assertEquals(set.getString(R.string.common_set_new_pwd_warn_pwd_err), alert("the different passwords"));
        type(set, R.id.common_set_new_et_pwd_new, "abc123");
        tap(set.findViewById(R.id.common_set_pwd_btn_submit));
        Activity bind = next(set, WAIT);
        assertEquals(PBindCActivity.class, bind.getClass());
        // The password is saved before the binding: the new user's record already holds it when
        // the bind screen opens.
        assertEquals("abc123", user("users", "phoneNo", "13700000009").get("password").getAsString());
        type(bind, R.id.common_p_bind_c_et_com, "CYROMEX");
        type(bind, R.id.common_p_bind_c_et_user, "lisi");
        type(bind, R.id.common_p_bind_c_et_pwd, "000000");
        click(bind.findViewById(R.id.common_find_pwd_btn_submit));
        // A wrong company password is refused by the server.
        assertEquals("企业账号或密码错误", alert("the wrong company password"));
        type(bind, R.id.common_p_bind_c_et_pwd, "123456");
        click(bind.findViewById(R.id.common_find_pwd_btn_submit));
        // the binding is kept on the new account: its account info has the company login, and both homes open
        MainActivity main = (MainActivity) next(bind, WAIT);
        // The binding opens the company home and stores the company's token, the bound user's name
        // and version 1.
        LoginConfig stored = TbiApplication.getInstance().getLoginConfig();
        assertEquals("ctk-10002-9e14b7a0", stored.getToken());
        assertEquals("李四", stored.getUserBaseInfo().getName());
        assertEquals("1", stored.getCurVsersion());
        // The switch to the personal side is tapped only once it is shown, and the personal home
        // must then show its message icon.
        waitFor("the company home", () -> main.findViewById(R.id.btn_go_p).isShown(), WAIT);
        click(main.findViewById(R.id.btn_go_p));
        PMainActivity home = (PMainActivity) next(main, WAIT);
        waitFor("the personal home", () -> home.findViewById(R.id.ic_msg) != null && home.findViewById(R.id.ic_msg).isShown(), WAIT);
        // The personal token stored on the device must match the token in the new user's backend
        // login info.
        assertEquals(stored.getPtoken(), user("users", "phoneNo", "13700000009").get("cusLoginInfo").getAsJsonObject().get("token").getAsString());
    }

    @Test
    public void findPasswordSetsANewOneWithTheSmsCode() {
        Activity login = open(PLoginActivity.class);
        click(login.findViewById(R.id.p_login_find_pwd));
        Activity find = next(login, WAIT);
        assertEquals(CommonFindPwdActivity.class, find.getClass());
        type(find, R.id.common_find_pwd_et_username, "13900000003");
        click(find.findViewById(R.id.common_find_pwd_btn_verify_code));
        // The code's record is waited for before the code is typed, as the request is
        // asynchronous.
        waitFor("the code's record", () -> user("sms_codes", "phone", "13900000003") != null, WAIT);
        type(find, R.id.common_find_pwd_et_verify_code, "123456");
        click(find.findViewById(R.id.common_find_pwd_btn_submit));
        Activity set = next(find, WAIT);
        assertEquals(CommonSetNewPwdActivity.class, set.getClass());
        type(set, R.id.common_set_new_et_pwd, "abc12");
        type(set, R.id.common_set_new_et_pwd_new, "abc12");
        click(set.findViewById(R.id.common_set_new_pwd_activity_submit_clk));
        // A five-character password is refused, with the change-password hint string as the
        // message.
        assertEquals(set.getString(R.string.common_member_change_pwd_hint), alert("the short password"));
        type(set, R.id.common_set_new_et_pwd, "abc123");
        type(set, R.id.common_set_new_et_pwd_new, "abc123");
        try {
            tap(set.findViewById(R.id.common_find_pwd_btn_submit));
            // A valid password starts the company home, stores version 1 and writes the new
            // password to the backend.
            assertEquals(MainActivity.class.getName(), started(set));
            assertEquals("1", TbiApplication.getInstance().getLoginConfig().getCurVsersion());
            assertEquals("abc123", user("users", "phoneNo", "13900000003").get("password").getAsString());
        } finally {
            // The password is put back even on failure, since other tests log in to this user with
            // 123456.
            user("users", "phoneNo", "13900000003").addProperty("password", "123456");
        }
    }

    /** The login screen's "注册" opens the working registration: its code step leads to setting the password. */
    @Test
    public void loginScreenOpensRegistration() {
        Activity login = open(LoginActivity.class);
        // The registration reached from the login screen is the same PRegisterActivity; this test
        // ends once it starts the set-password screen.
        click(login.findViewById(R.id.tv_reg));
        Activity reg = next(login, WAIT);
        assertEquals(PRegisterActivity.class, reg.getClass());
        type(reg, R.id.p_register_et_username, "13700000008");
        click(reg.findViewById(R.id.p_register_btn_verify_code));
        waitFor("the code's record", () -> user("sms_codes", "phone", "13700000008") != null, WAIT);
        type(reg, R.id.p_register_et_verify_code, "123456");
        ((CheckBox) reg.findViewById(R.id.p_register_rdoBtn_agree)).setChecked(true);
        click(reg.findViewById(R.id.p_register_btn_submit));
        assertEquals(CommonSetPwdActivity.class.getName(), started(reg));
    }

    /** The stand-in's record of a kind whose field has the value, or null. */
    private static JsonObject user(String kind, String field, String value) {
        // Scans the records in list order and returns the first whose field is present, not JSON
        // null and equal as a string to the value. With no match it returns null, which the waits
        // above poll on.
        for (JsonElement e : backend().records(kind)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && value.equals(o.get(field).getAsString())) {
                return o;
            }
        }
        return null;
    }
}
