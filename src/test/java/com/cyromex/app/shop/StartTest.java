/*
 * Drives the app's start screens through the AppTest helpers and checks which screen each kind of
 * start leads to. Cases include a first run, back on the welcome pages with a stored login, and a
 * later run whose cached version differs. It also checks that a stored login opens a home screen
 * chosen by the login's curVersion. laterRun and storeLogin seed the preferences and the saved
 * login before the start screen opens, so each must be called before open.
 */
package com.cyromex.app.shop;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.cyromex.app.lib.util.sys.PrefManager;
import com.cyromex.app.shop.entity.LoginConfig;
import com.cyromex.app.shop.view.CommonStartImgActivity;
import com.cyromex.app.shop.view.CommonWelcomeActivity;
import com.cyromex.app.shop.view.LoginActivity;
import com.cyromex.app.shop.view.MainActivity;
import com.cyromex.app.shop.view.persion.PMainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The program's start: first run, later run, and a stored login. */
public class StartTest extends AppTest {

    /**
     * Upper bound in milliseconds for each wait on a server call or timer before the test fails.
     */
    private static final long WAIT = 15000;

    @Test
    public void firstRunShowsTheWelcomePagesThenLogin() {
        Activity welcome = next(open(CommonStartImgActivity.class), WAIT);
        assertEquals(CommonWelcomeActivity.class, welcome.getClass());
        ViewPager pager = welcome.findViewById(R.id.common_welcome_vp);
        // Moves to the second welcome page, where the test expects the enter button to be visible;
        // the loop keeps the last visible button it finds.
        pager.setCurrentItem(1);
        idle();
        View enter = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View b = pager.getChildAt(i).findViewById(R.id.common_welcome_btn_enter);
            if (b.getVisibility() == View.VISIBLE) {
                enter = b;
            }
        }
        enter.performClick();
        assertEquals(LoginActivity.class, next(welcome, WAIT).getClass());
    }

    /** A person already logged in leaves the welcome pages with back, as with the enter button: no login is asked for. */
    @Test
    public void backOnTheWelcomePagesKeepsTheLogin() {
        storeLogin("1");
        Activity welcome = open(CommonWelcomeActivity.class);
        // Back is sent as a key-down only, and the welcome screen must then finish without
        // starting any screen.
        welcome.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(welcome.isFinishing());
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }

    @Test
    public void laterRunWithProcessType1ClearsALoginOfAnotherVersion() {
        // The cached version "0.9.0" differs from the "1.0.0" that the start is expected to save,
        // so the stored login is dropped and login is asked for.
        laterRun("0.9.0");
        storeLogin("1");
        Activity home = next(open(CommonStartImgActivity.class), WAIT);
        assertEquals(LoginActivity.class, home.getClass());
        assertNull(TbiApplication.getInstance().getLoginConfig());
        assertEquals("1.0.0", PrefManager.getString(home, "version"));
    }

    @Test
    public void storedLoginOpensTheHomeOfItsVersion() {
        laterRun("1.0.0");
        assertEquals(MainActivity.class, companyLogin("zhangsan", "123456").getClass());
        // Clears the static login copies, so the next start must read the login from storage as a
        // new process would.
        newProcess();
        assertEquals(MainActivity.class, next(open(CommonStartImgActivity.class), WAIT).getClass());
        LoginConfig stored = TbiApplication.getInstance().getLoginConfig();
        // With curVersion "0" the same stored login opens the personal home instead of the company
        // home.
        stored.setCurVersion("0");
        TbiApplication.getInstance().saveLoginConfig(stored, true);
        newProcess();
        assertEquals(PMainActivity.class, next(open(CommonStartImgActivity.class), WAIT).getClass());
    }

    /** What the first run leaves behind: the welcome flag and the installed version it saw. */
    private static void laterRun(String cachedVersion) {
        TbiApplication app = TbiApplication.getInstance();
        // A false welcome flag makes the start skip the welcome pages.
        PrefManager.saveBoolean(app, "welcome", false);
        PrefManager.saveString(app, "version", cachedVersion);
    }

    /**
     * Saves a minimal login with only user id, token and curVersion, and checks that it can be
     * read back.
     */
    private static void storeLogin(String curVersion) {
        LoginConfig config = new LoginConfig();
        config.setUserId("10001");
        config.setToken("t-10001");
        config.setCurVersion(curVersion);
        TbiApplication.getInstance().saveLoginConfig(config, true);
        assertNotNull(TbiApplication.getInstance().getLoginConfig());
    }
}
