/*
 * Drives the tour screens end to end under Robolectric, from the tour list through the web product
 * page to the two order steps, checking the totals shown and the order the backend records. Each
 * test logs in first, opens a screen, and waits on its list or fields before acting, because those
 * fill only after their requests answer. The product page is a web view, so a booking link is fed
 * through Web.link, and the screen that link starts is then taken with next. The "p_permission"
 * preference decides which kinds of tour the list offers, and the tests that set it do so before
 * opening the list.
 */
package com.cyromex.app.shop.travel;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.cyromex.app.lib.util.sys.PrefManager;
import com.cyromex.app.shop.AppTest;
import com.cyromex.app.shop.TbiApplication;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.view.LoadHtmlActivity;
import com.cyromex.app.shop.view.persion.tour.AroundTourCreateOrder1Activity;
import com.cyromex.app.shop.view.persion.tour.SpecialTourActivity;
import com.cyromex.app.shop.view.persion.tour.TourCreateOrder2Activity;
import com.cyromex.app.shop.view.persion.tour.TourCreateOrderActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tours: the list, the product page, the order of a free tour and of an around tour. */
public class TourTest extends AppTest {

    /**
     * Time limit handed to every waitFor and next call here, so a step that never settles fails
     * instead of hanging.
     */
    private static final long WAIT = 15000;

    /**
     * Follows a free tour from the list to the pay dialog, then checks the backend record:
     * product, stock id and departure date from the booking link, two travellers, the 3680 total,
     * and the login token as Authorization.
     */
    @Test
    public void freeTourFromTheListToACreatedOrder() {
        Personal.login();
        Activity tours = open(SpecialTourActivity.class);
        RecyclerView rows = tours.findViewById(R.id.c_order_rv);
        // The adapter is set only once the list request answers, so the null check has to come
        // before the count is read.
        waitFor("tours", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0, WAIT);
        assertTrue(Personal.rows(rows).contains("三亚5天4晚自由行"));
        // row 0 is the title of the first theme, its products follow
        Personal.tap(Personal.row(rows, 1).findViewById(R.id.linItem));
        Activity page = next(tours, WAIT);
        assertEquals(LoadHtmlActivity.class, page.getClass());
        // The token in this address is the one login stored; the same value comes back as the
        // order's Authorization field below.
        assertEquals("https://tbi.example//static/testOrder/travel/travel_new.html?id=101&token=ptk-20001-5b8e21d4&type=travel", Web.loaded(page));
        // the product page's booking link, with the date the person chose there
        assertTrue(Web.link(page, "http://api/v1/travel/detail?date=2027-04-10&curID=101-20270410&price=3280&stocks=20"));
        // Web.link returned true, so the app handled the link itself, and the screen it started is
        // the first order step.
        Activity order = next(page, WAIT);
        assertEquals(TourCreateOrderActivity.class, order.getClass());
        // The order screen fills the name after its own detail request, so it is awaited rather
        // than read at once.
        waitFor("the product", () -> "三亚5天4晚自由行".equals(text(order, R.id.tv_tour_name)), WAIT);
        // 2 adults in 1 room: 680 + the flights 2 × 1500
        assertEquals("3680", text(order, R.id.tv_total_price));
        Personal.tap(order.findViewById(R.id.btn_confirm));
        Activity order2 = next(order, WAIT);
        assertEquals(TourCreateOrder2Activity.class, order2.getClass());
        // The total is carried to the second step unchanged.
        assertEquals("3680", text(order2, R.id.tv_total_price));

        // no travellers yet: refused
        Personal.tap(order2.findViewById(R.id.tv_edit_order));
        assertEquals("请选择出行人", Personal.alert());

        Personal.tap(order2.findViewById(R.id.rl_update_people));
        // The traveller picker is not started for real; its intent is taken so that follow can run
        // it and back can hand its result to order2.
        Intent pick = shadowOf(order2).getNextStartedActivity();
        Activity travellers = follow(pick);
        RecyclerView people = travellers.findViewById(R.id.rv_traveler);
        waitFor("travellers", () -> people.getAdapter() != null && people.getAdapter().getItemCount() > 0, WAIT);
        Personal.tap(Personal.row(people, 0).findViewById(R.id.cb));
        Personal.tap(Personal.row(people, 1).findViewById(R.id.cb));
        Personal.tap(travellers.findViewById(R.id.btn_finish));
        // Two travellers are ticked, matching the two adults of the first step and the two
        // passengers checked below.
        back(order2, pick, travellers);
        // With travellers chosen, the same tap now opens the agreement dialog, whose box must be
        // ticked before submitting.
        Personal.tap(order2.findViewById(R.id.tv_edit_order));
        ((CheckBox) Personal.dialog().findViewById(R.id.cb_agree)).setChecked(true);
        Personal.tap(Personal.dialog().findViewById(R.id.tv_submit_order));
        Personal.confirm();
        waitFor("the pay dialog", () -> Personal.dialog().findViewById(R.id.dialog_select_pay_tv_price) != null, WAIT);
        assertEquals("¥3680", ((TextView) Personal.dialog().findViewById(R.id.dialog_select_pay_tv_price)).getText().toString());
        // The last tour_orders record is the one this submission wrote.
        JsonObject written = Personal.last(backend().records("tour_orders"));
        assertEquals("101", written.get("productId").getAsString());
        assertEquals("101-20270410", written.get("stockId").getAsString());
        assertEquals("2027-04-10", written.get("deptDate").getAsString());
        assertEquals(2, written.getAsJsonArray("passengers").size());
        assertEquals(3680.0, written.get("totalRate").getAsDouble(), 0.001);
        assertEquals("ptk-20001-5b8e21d4", written.get("Authorization").getAsString());
        assertEquals("张三", written.get("contactName").getAsString());
    }

    /**
     * Opens the first order step directly with the extras the product page would hand over, using
     * a booking link with only 3 places left, and follows the total through people, rooms and
     * extras.
     */
    @Test
    public void tourPriceFollowsPeopleRoomsAndExtras() {
        Personal.login();
        TourCreateOrderActivity order = open(TourCreateOrderActivity.class, tourPage("101",
                "http://api/v1/travel/detail?date=2027-04-10&curID=101-20270410&price=3280&stocks=3"));
        // The total is set after the detail request, so the test waits on its expected value.
        waitFor("the product", () -> "3680".equals(text(order, R.id.tv_total_price)), WAIT);
        // a child shares the room: 680 + 3 × 1500
        Personal.tap(order.findViewById(R.id.view_add_child).findViewById(R.id.button_add));
        assertEquals("5180", text(order, R.id.tv_total_price));
        // only 3 places are left
        Personal.tap(order.findViewById(R.id.view_add_adult).findViewById(R.id.button_add));
        // A third adult would make 4 travellers against stocks=3, so it is refused and the total
        // stays at 5180.
        assertEquals("库存不足", Personal.alert());
        assertEquals("5180", text(order, R.id.tv_total_price));
        // the airport transfer, 200 a car, needs an address
        RecyclerView extras = order.findViewById(R.id.rv_product);
        ((Switch) Personal.row(extras, 0).findViewById(R.id.switch_produc)).setChecked(true);
        // Lets the switch's change reach the total before it is read: 5180 + 200 = 5380.
        idle();
        assertEquals("5380", text(order, R.id.tv_total_price));
        Personal.tap(order.findViewById(R.id.btn_confirm));
        // With the transfer on and its address empty, confirming is refused.
        assertEquals("请填写用车地址", Personal.alert());
        // the insurance, 30 a person
        ((Switch) Personal.row(order.findViewById(R.id.rv_surance), 0).findViewById(R.id.switch_produc)).setChecked(true);
        idle();
        // 5380 + 3 × 30 = 5470, since the insurance counts both adults and the child.
        assertEquals("5470", text(order, R.id.tv_total_price));

        // a page link without a date: the screen asks for one and closes
        Activity noDate = open(TourCreateOrderActivity.class, tourPage("101", "http://api/v1/travel/detail?curID=101-20270410"));
        // The link has curID but no date parameter.
        assertEquals("请选择出发日期", Personal.alert());
        Personal.confirm();
        // Once the alert is confirmed, the screen finishes itself.
        assertTrue(noDate.isFinishing());

        // with one kind of tour allowed, the list has no tabs
        PrefManager.saveString(TbiApplication.getInstance(), "p_permission", "{\"travelzyx\":\"1\",\"travelzby\":\"0\"}");
        // travelzby is "0", so only one kind of tour is allowed and the tab bar is hidden.
        assertEquals(View.GONE, open(SpecialTourActivity.class).findViewById(R.id.tablayout).getVisibility());
    }

    /**
     * Switches the list to its second tab, around tours, then orders one as far as the second
     * step.
     */
    @Test
    public void aroundTourFromItsTabToTheSecondStep() {
        Personal.login();
        Activity tours = open(SpecialTourActivity.class);
        RecyclerView rows = tours.findViewById(R.id.c_order_rv);
        waitFor("tours", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0, WAIT);
        TabLayout tabs = tours.findViewById(R.id.tablayout);
        // After the tab switch the rows are replaced: the test waits for the around tour, then
        // checks that the free tour is gone.
        tabs.getTabAt(1).select();
        waitFor("around tours", () -> Personal.rows(rows).contains("古北水镇2日游"), WAIT);
        assertFalse(Personal.rows(rows).contains("三亚5天4晚自由行"));
        // Row 0 is again the theme title, so row 1 is the first product.
        Personal.tap(Personal.row(rows, 1).findViewById(R.id.linItem));
        Activity page = next(tours, WAIT);
        // The around tour loads play.html, which takes no type parameter.
        assertEquals("https://tbi.example/static/testOrder/travel/play.html?id=201&token=ptk-20001-5b8e21d4", Web.loaded(page));
        assertTrue(Web.link(page, "http://api/v1/play/detail?date=2027-04-17&curID=201-20270417&price=699&stocks=10"));
        Activity order = next(page, WAIT);
        assertEquals(AroundTourCreateOrder1Activity.class, order.getClass());
        waitFor("the product", () -> "古北水镇2日游".equals(text(order, R.id.tv_tour_name)), WAIT);
        // 699 a person, one to start with
        assertEquals("699", text(order, R.id.tv_total_price));
        Personal.tap(order.findViewById(R.id.view_add_adult).findViewById(R.id.button_add));
        // 2 × 699 = 1398.
        assertEquals("1398", text(order, R.id.tv_total_price));
        // the insurance, 30 a person
        ((Switch) Personal.row(order.findViewById(R.id.rv_surance), 0).findViewById(R.id.switch_produc)).setChecked(true);
        idle();
        // 1398 + 2 × 30 = 1458.
        assertEquals("1458", text(order, R.id.tv_total_price));
        // the contact needs a name
        EditText name = order.findViewById(R.id.et_name);
        // The screen fills the contact name itself; waiting for that keeps it from landing after
        // the field is cleared below.
        waitFor("the contact", () -> name.getText().length() > 0, WAIT);
        name.setText("");
        Personal.tap(order.findViewById(R.id.btn_submit));
        // An empty contact name is refused before any next screen starts.
        assertEquals("请填写联系人姓名", Personal.alert());
        name.setText("李四");
        Personal.tap(order.findViewById(R.id.btn_submit));
        Activity order2 = next(order, WAIT);
        assertEquals(TourCreateOrder2Activity.class, order2.getClass());
        assertEquals("1458", text(order2, R.id.tv_total_price));
        // The second step asks for as many travellers as there are adults on the first.
        assertTrue(texts(order2).contains("需选择2位出行人"));
    }

    /** The extras LoadHtmlActivity passes when the tour page's booking link is followed. */
    private static Intent tourPage(String id, String url) {
        // Built by hand, so the order screen can be opened without going through the list and the
        // web page.
        Intent intent = new Intent();
        intent.putExtra("id", id);
        intent.putExtra("URL", url);
        intent.putExtra("travelType", "2");
        return intent;
    }

    /**
     * With only around tours allowed, the list shows them at once, with no tab tap.
     */
    @Test
    public void withOnlyAroundToursAllowedTheListShowsAroundTours() {
        Personal.login();
        // Written before the list opens, so the list starts from these permissions.
        PrefManager.saveString(TbiApplication.getInstance(), "p_permission", "{\"travelzyx\":\"0\",\"travelzby\":\"1\"}");
        Activity tours = open(SpecialTourActivity.class);
        RecyclerView rows = tours.findViewById(R.id.c_order_rv);
        waitFor("tours", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0, WAIT);
        assertTrue(Personal.rows(rows).contains("古北水镇2日游"));
        assertFalse(Personal.rows(rows).contains("三亚5天4晚自由行"));
    }
}
