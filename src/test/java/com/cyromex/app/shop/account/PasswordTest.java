/*
 * Covers the settings screen reached from the company member tab: logout, and two password-change
 * forms. Each form runs local checks before the server checks the old password. A change writes
 * into the backend's users records, which other tests log in against, so each change test puts
 * record 1's password back in a finally block.
 */
package com.cyromex.app.shop.account;

import android.app.Activity;
import android.view.View;

import com.cyromex.app.shop.R;
import com.cyromex.app.shop.TbiApplication;
import com.cyromex.app.shop.view.CommonMemberChangePwdActvity;
import com.cyromex.app.shop.view.LoginActivity;
import com.cyromex.app.shop.view.MainActivity;
import com.cyromex.app.shop.view.company.user.UpdatePwdActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Member settings: logout and the company password change. */
public class PasswordTest extends Steps {

    /** The member tab's settings screen, as a logged-in person reaches it. */
    private static Activity settings(String user, String password) {
        // Logs in on the company side and walks to the settings screen through the inherited
        // settings helper.
        return settings((MainActivity) companyLogin(user, password));
    }

    @Test
    public void logoutClearsTheLoginAndReturnsToTheLoginScreen() {
        Activity set = settings("zhangsan", "123456");
        click(set.findViewById(R.id.common_member_set_btn_logout));
        assertEquals(LoginActivity.class, next(set, WAIT).getClass());
        // Logout returns to the login screen and leaves no stored login.
        assertNull(TbiApplication.getInstance().getLoginConfig());
    }

    @Test
    public void companyPasswordChangeChecksItsFieldsAndTheOldPassword() {
        Activity set = settings("lisi", "123456");
        click(set.findViewById(R.id.common_member_set_ll_change_password));
        Activity update = next(set, WAIT);
        assertEquals(UpdatePwdActivity.class, update.getClass());
        click(update.findViewById(R.id.btn_update_pwd));
        // The checks run in this order: an empty old password, then a confirmation unlike the new
        // password, then a new password under six characters (abc12 has five). Only after all
        // three does the old password go to the server.
        assertEquals(update.getString(R.string.old_pwd), alert("the missing old password"));
        type(update, R.id.et_cur_pwd, "123456");
        type(update, R.id.et_new_pwd, "abc12");
        type(update, R.id.et_confirm_pwd, "abc123");
        click(update.findViewById(R.id.btn_update_pwd));
        assertEquals(update.getString(R.string.pwd_no_difference), alert("the different confirmation"));
        type(update, R.id.et_confirm_pwd, "abc12");
        click(update.findViewById(R.id.btn_update_pwd));
        assertEquals(update.getString(R.string.pwd_length_no_6), alert("the short password"));
        type(update, R.id.et_cur_pwd, "000000");
        type(update, R.id.et_new_pwd, "abc123");
        type(update, R.id.et_confirm_pwd, "abc123");
        click(update.findViewById(R.id.btn_update_pwd));
        // A well-formed change with a wrong old password is refused by the server.
        assertEquals("原密码错误", alert("the wrong old password"));
        type(update, R.id.et_cur_pwd, "123456");
        click(update.findViewById(R.id.btn_update_pwd));
        assertEquals("密码修改成功", alertOk("the change"));
        // Success shows an alert that must be confirmed, after which the screen finishes.
        assertTrue(update.isFinishing());
        try {
            // A new process and a fresh login with the new password show the change reached the
            // backend.
            newProcess();
            assertEquals(MainActivity.class, companyLogin("lisi", "abc123").getClass());
        } finally {
            // Record 1 of users is reset whether or not the test passed, since later logins for
            // this account use 123456.
            backend().records("users").get(1).getAsJsonObject().addProperty("password", "123456");
        }
    }

    @Test
    public void memberPasswordChangeShowsItsTipsAndChecksTheOldPassword() {
        companyLogin("lisi", "123456");
        Activity change = open(CommonMemberChangePwdActvity.class);
        type(change, R.id.common_member_change_pwd_et_old, "123");
        type(change, R.id.common_member_change_pwd_et_new, "abc123");
        click(change.findViewById(R.id.common_member_submit));
        // An old password of three characters shows the old-password tip locally, without a
        // request.
        assertEquals(View.VISIBLE, change.findViewById(R.id.common_member_change_pwd_old_tip).getVisibility());
        type(change, R.id.common_member_change_pwd_et_old, "000000");
        type(change, R.id.common_member_change_pwd_et_new_again, "abc124");
        click(change.findViewById(R.id.common_member_submit));
        assertEquals(View.GONE, change.findViewById(R.id.common_member_change_pwd_old_tip).getVisibility());
        // A six-character old password hides that tip, and a repeat that differs from the new
        // password shows the mismatch tip instead.
        assertEquals(View.VISIBLE, change.findViewById(R.id.common_member_change_pwd_inconformity).getVisibility());
        type(change, R.id.common_member_change_pwd_et_new_again, "abc123");
        click(change.findViewById(R.id.common_member_submit));
        // Once the local checks pass, the server refuses the wrong old password.
        assertEquals("原密码错误", alert("the wrong old password"));
        type(change, R.id.common_member_change_pwd_et_old, "123456");
        try {
            click(change.findViewById(R.id.common_member_submit));
            // The screen finishes on success; the wait covers the request's round trip before the
            // backend record is read.
            waitFor("the change", change::isFinishing, WAIT);
            assertEquals("abc123", backend().records("users").get(1).getAsJsonObject().get("password").getAsString());
        } finally {
            backend().records("users").get(1).getAsJsonObject().addProperty("password", "123456");
        }
    }
}
