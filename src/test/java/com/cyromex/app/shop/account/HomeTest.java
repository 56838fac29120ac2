/*
 * Checks both homes after a real login. On the company home it covers the banner, notices, entry
 * tiles, bottom tabs, hotlines and permission request; on the personal home, the tab bar, entries,
 * messages, profile and traveller list. Private helpers tie a tap to what it must start: opens
 * reads the next intent the activity started, calls goes from a home tile through the query
 * screen's hotline footer to a dial intent, and tab waits for the fragment a tab button shows.
 * Lists are laid out by shown, since a RecyclerView adds its rows only when laid out.
 */
package com.cyromex.app.shop.account;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.provider.Settings;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabWidget;
import android.widget.TextView;

import com.cyromex.app.shop.R;
import com.cyromex.app.shop.entity.persion.user.PTraveler;
import com.cyromex.app.shop.view.MainActivity;
import com.cyromex.app.shop.view.company.VipServiceActivity;
import com.cyromex.app.shop.view.company.air.CAirplaneQueryActivity;
import com.cyromex.app.shop.view.company.car.CSpecialCarActivity;
import com.cyromex.app.shop.view.company.hotel.CHotelQueryActivity;
import com.cyromex.app.shop.view.company.order.CLeaderApproveActivity;
import com.cyromex.app.shop.view.company.train.CTrainQueryActivity;
import com.cyromex.app.shop.view.company.user.CNoticeActivity;
import com.cyromex.app.shop.view.persion.PMainActivity;
import com.cyromex.app.shop.view.persion.air.GeneralAirActivity;
import com.cyromex.app.shop.view.persion.hotel.GeneralHotelActivity;
import com.cyromex.app.shop.view.persion.tour.SpecialTourActivity;
import com.cyromex.app.shop.view.persion.user.PMsgActivity;
import com.cyromex.app.shop.view.persion.user.AddTravelerActivity;
import com.cyromex.app.shop.view.persion.user.PUserInfoActivity;
import com.cyromex.app.shop.view.persion.visa.VisaActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The company home with its tab bar, and the personal home with its three tabs and the user's own records. */
public class HomeTest extends Steps {

    @Test
    public void companyHomeShowsBannersNoticesAndItsEntriesOpenTheirScreens() {
        MainActivity main = (MainActivity) companyLogin("zhangsan", "123456");
        ViewPager banner = main.findViewById(R.id.c_new_main_banner_cv);
        // The banner's adapter is filled only when a later answer arrives, so the test waits for a
        // non-empty adapter and then for a notice title among the screen's texts.
        waitFor("the banners", () -> banner.getAdapter() != null && banner.getAdapter().getCount() > 0, WAIT);
        waitFor("the notices", () -> texts(main).contains("春节期间客服安排"), WAIT);
        // Each opens call consumes the intent it checks, so every entry is compared with the
        // screen its own tap started.
        opens(main, R.id.c_main_new_rl_flights, CAirplaneQueryActivity.class);
        opens(main, R.id.c_main_new_rl_hotel, CHotelQueryActivity.class);
        opens(main, R.id.c_main_new_rl_train, CTrainQueryActivity.class);
        opens(main, R.id.c_main_new_rl_car, CSpecialCarActivity.class);
        opens(main, R.id.c_main_new_rl_quick_approval, CLeaderApproveActivity.class);
        opens(main, R.id.c_main_new_ll_vip, VipServiceActivity.class);
        opens(main, R.id.c_main_new_tv_more, CNoticeActivity.class);
    }

    @Test
    public void companyTabsShowTripOrderAndMember() {
        MainActivity main = (MainActivity) companyLogin("zhangsan", "123456");
        // The trip, order and member tabs are each checked by the fragment tag they show. Home
        // comes last, so switching back to the first tab is covered too.
        tab(main, main.main_cp_tab.cp_common_rdoBtn_trip, "mainTagTrip");
        tab(main, main.main_cp_tab.cp_common_rdoBtn_order, "mainTagOrder");
        tab(main, main.main_cp_tab.cp_common_rdoBtn_my, "mainTagMy");
        tab(main, main.main_cp_tab.cp_common_rdoBtn_home, "mainTagHome");
    }

    @Test
    public void personalHomeHasItsTabsAndEntries() {
        PMainActivity home = (PMainActivity) personalLogin("13800000001");
        FragmentTabHost host = home.findViewById(android.R.id.tabhost);
        assertTrue(texts(home).containsAll(Arrays.asList("首页", "订单", "我的")));
        // The three tab titles are there at once, but the home's entries appear later; more than
        // three texts means the home page has filled in.
        waitFor("the personal home", () -> texts(home).size() > 3, WAIT);
        opens(home, R.id.p_main_nav1_air_club, GeneralAirActivity.class);
        opens(home, R.id.p_main_nav2_hotel_club, GeneralHotelActivity.class);
        opens(home, R.id.p_main_nav3_travel, SpecialTourActivity.class);
        opens(home, R.id.p_main_nav4_visa, VisaActivity.class);
        // the tab bar shows the three tabs side by side, and a tap on one switches to it
        TabWidget tabs = host.getTabWidget();
        // There must be three indicators side by side, each right edge at or before the next one's
        // left edge. Indicators stacked on top of one another would fail this check.
        assertEquals(3, tabs.getTabCount());
        assertTrue(tabs.getChildTabViewAt(0).getRight() <= tabs.getChildTabViewAt(1).getLeft());
        assertTrue(tabs.getChildTabViewAt(1).getRight() <= tabs.getChildTabViewAt(2).getLeft());
        // Tapping the second indicator must make the order tab current, and the fragment found by
        // the current tag must be visible.
        click(tabs.getChildTabViewAt(1));
        assertEquals("订单", host.getCurrentTabTag());
        assertTrue(home.getSupportFragmentManager().findFragmentByTag(host.getCurrentTabTag()).isVisible());
        click(tabs.getChildTabViewAt(2));
        // The third indicator must lie at least partly on screen, and the member page must then
        // show the logged-in phone.
        assertTrue(tabs.getChildTabViewAt(2).getGlobalVisibleRect(new Rect()));
        waitFor("the member page", () -> texts(home).contains("13800000001"), WAIT);
    }

    /** The personal home's messages are the logged-in user's own, and so is the profile (no screen opens it). */
    @Test
    public void personalUserSeesTheirOwnMessagesAndProfile() {
        PMainActivity home = (PMainActivity) personalLogin("13900000003");
        // The message icon appears only after the personal home has loaded, so the test waits for
        // it before tapping.
        waitFor("the personal home", () -> home.findViewById(R.id.ic_msg) != null, WAIT);
        click(home.findViewById(R.id.ic_msg));
        Activity msg = next(home, WAIT);
        assertEquals(PMsgActivity.class, msg.getClass());
        RecyclerView rv = msg.findViewById(R.id.c_order_rv);
        // The message list is laid out before each look, since its rows exist only after layout.
        // The expected message must appear, and the message in the next check must not be among
        // this user's list.
        waitFor("the messages", () -> shown(rv).contains("您预订的杭州西湖国宾馆2027-05-02入住已确认，请按时办理入住。"), WAIT);
        assertFalse(shown(rv).contains("您的三亚5天4晚自由行订单已支付成功，出发日期2027-04-10。"));

        // The profile screen is opened directly and fills its name field from a later answer,
        // hence the wait. Its phone field must then hold the login's phone.
        Activity info = open(PUserInfoActivity.class);
        waitFor("the profile", () -> "赵六".equals(text(info, R.id.et_name)), WAIT);
        assertEquals("13900000003", text(info, R.id.et_phone));

        // the user's own traveller (本人) bears the profile's name
        Intent own = new Intent().putExtra("winResult", "showList").putParcelableArrayListExtra("selTraveler", new ArrayList<PTraveler>());
        AddTravelerActivity travellers = open(AddTravelerActivity.class, own);
        RecyclerView rows = travellers.findViewById(R.id.rv_traveler);
        waitFor("the travellers", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0, WAIT);
        // shown is called only so the rows exist as child views; the texts it returns are not
        // needed here.
        shown(rows);
        View me = rows.getChildAt(0);
        // The row whose relationship reads the "myself" string is taken. Row 0 stays the pick if
        // no row matches, and if several match, the last one wins.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView relation = rows.getChildAt(i).findViewById(R.id.tv_relationship);
            me = info.getString(R.string.common_member_family_myself).equals(relation.getText().toString()) ? rows.getChildAt(i) : me;
        }
        assertEquals("赵六", ((TextView) me.findViewById(R.id.tv_traveler_name)).getText().toString());
    }

    /** The texts of a list's rows, laid out as on a phone's screen. */
    private static List<String> shown(RecyclerView rv) {
        // The list is measured exactly 1080 px wide and at most 20000 px high, then laid out at
        // that size, so its layout manager can place rows down to 20000 px. Without this step the
        // RecyclerView has no child views to read.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 20000);
        return texts(rv);
    }

    /** The flight, hotel and train query screens end with the company's hotline for each (赵丽's too); a tap dials it. */
    @Test
    public void companyQueryScreensCallTheirHotline() {
        MainActivity main = (MainActivity) companyLogin("zhaoli", "123456");
        // The tiles become enabled once the home has loaded. A tap on a disabled tile would start
        // nothing, so the test waits first.
        waitFor("the home tiles", () -> main.findViewById(R.id.c_main_new_rl_flights).isEnabled(), WAIT);
        // Each product line has its own number, checked on its own query screen.
        calls(main, R.id.c_main_new_rl_flights, "400-820-7178");
        calls(main, R.id.c_main_new_rl_hotel, "400-820-7180");
        calls(main, R.id.c_main_new_rl_train, "400-820-7181");
    }

    @Test
    public void companyHomeAsksForWhatIsDeniedAndOffersTheSettings() {
        Application app = RuntimeEnvironment.getApplication();
        // Camera is denied before the login, so the home's permission request is the first
        // activity it starts for a result.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        MainActivity main = (MainActivity) companyLogin("zhangsan", "123456");
        Intent asked = shadowOf(main).getNextStartedActivityForResult().intent;
        String[] names = asked.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        assertEquals(Collections.singletonList(Manifest.permission.CAMERA), Arrays.asList(names));
        Fragment asker = main.getFragmentManager().findFragmentByTag("RxPermissionsStandIn");
        // The request is answered by hand through the fragment that asked, found by its tag, with
        // a denial for the single name requested.
        asker.onRequestPermissionsResult(42, names, new int[]{PackageManager.PERMISSION_DENIED});
        // The denial brings an alert with the forbidden-permission tip. Confirming it opens the
        // app's details page in the system settings.
        assertEquals(main.getString(R.string.permiss_forbid_tips), alertOk("the denial"));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(main).getNextStartedActivityForResult().intent.getAction());
    }

    /** Taps an entry and checks the screen that it starts. */
    private static void opens(Activity from, int entry, Class<? extends Activity> screen) {
        View v = from.findViewById(entry);
        // A missing entry, or a tap that starts nothing, fails with the entry's resource name in
        // the message.
        assertNotNull("entry " + from.getResources().getResourceEntryName(entry), v);
        click(v);
        // getNextStartedActivity takes the oldest intent not yet consumed, so an intent left by an
        // earlier tap would be read here. Comparing class names checks the target without starting
        // it.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing opened by " + from.getResources().getResourceEntryName(entry), started);
        assertEquals(screen.getName(), started.getComponent().getClassName());
    }

    /** Opens a query screen from its home tile, taps the hotline at its foot and picks the number. */
    private static void calls(Activity main, int tile, String number) {
        click(main.findViewById(tile));
        Activity query = next(main, WAIT);
        View footer = query.findViewById(R.id.bottom_service_view);
        // The footer must be at least partly on screen and must read the hotline label joined to
        // this product's number.
        assertTrue(footer.getGlobalVisibleRect(new Rect()));
        assertTrue(texts(footer).toString(), texts(footer).contains(query.getString(R.string.service_bottom_zj) + number));
        // The footer's first child opens a dialog; the tap then picks the entry showing this
        // number from the latest dialog's window.
        click(((ViewGroup) footer).getChildAt(0));
        com.cyromex.app.shop.train.Steps.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), number);
        Intent dial = shadowOf(query).getNextStartedActivity();
        // The pick must open the dialer, not place a call, with the number as a tel: URI.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + number, dial.getDataString());
    }

    private static void tab(AppCompatActivity main, View button, String tag) {
        click(button);
        // Both conditions are needed: the fragment is added only on its first show, and a hidden
        // fragment is still found by tag but is not visible.
        waitFor(tag, () -> main.getSupportFragmentManager().findFragmentByTag(tag) != null
                && main.getSupportFragmentManager().findFragmentByTag(tag).isVisible(), WAIT);
    }
}
