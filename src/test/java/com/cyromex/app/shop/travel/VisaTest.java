/*
 * Drives the visa screens under Robolectric: the list filtered by continent and country, the
 * country filter screen, search, the product page, and the order screen with its price and its
 * checks. Screens that other screens would start, such as the date picker and the country list,
 * are either answered directly with receiveResult or run with follow and closed with back.
 * Submitted orders are read from the backend's "visa_orders" records, and a test compares record
 * counts to show that a refused tap wrote nothing. Each test logs in first and waits on lists,
 * which fill only after their requests answer.
 */
package com.cyromex.app.shop.travel;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cyromex.app.shop.AppTest;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.view.LoadHtmlActivity;
import com.cyromex.app.shop.view.persion.visa.FilterCountryActivity;
import com.cyromex.app.shop.view.persion.visa.VisaActivity;
import com.cyromex.app.shop.view.persion.visa.VisaCreateOrderActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Visas: the list by continent and country, the product page, the order. */
public class VisaTest extends AppTest {

    /**
     * Time limit handed to every waitFor and next call here, so a step that never settles fails
     * instead of hanging.
     */
    private static final long WAIT = 15000;

    /**
     * Goes from the visa list through the product page to a submitted order, then checks the
     * backend record.
     */
    @Test
    public void visaFromTheListToACreatedOrder() {
        Personal.login();
        Activity visas = open(VisaActivity.class);
        RecyclerView rows = visas.findViewById(R.id.c_order_rv);
        // the first continent's first country (Japan) filters the list
        waitFor("visas", () -> Personal.rows(rows).contains("日本三年多次旅游签证（北京送签）"), WAIT);
        // A visa of another country is absent, which shows the list is filtered by the selected
        // country.
        assertFalse(Personal.rows(rows).contains("韩国单次旅游签证（北京送签）"));
        // a row takes the list's whole width
        assertEquals(rows.getWidth(), Personal.row(rows, 0).getWidth());
        Personal.tap(Personal.row(rows, 0).findViewById(R.id.linItem));
        Activity page = next(visas, WAIT);
        assertEquals(LoadHtmlActivity.class, page.getClass());
        assertEquals("https://tbi.example//static/testOrder/order/orderDetail.html?id=401&token=ptk-20001-5b8e21d4", Web.loaded(page));
        // the product page's booking link opens the order screen
        assertTrue(Web.link(page, "http://api/v1/visa/productdetail?num=1&useTime=3&needTcconfirm=1"));
        Activity order = next(page, WAIT);
        assertEquals(VisaCreateOrderActivity.class, order.getClass());
        // The order screen shows the product name it has for id 401.
        assertEquals("日本单次旅游签证（北京送签）", ((TextView) order.findViewById(R.id.tv_product_name)).getText().toString());

        // no departure date yet: refused
        Personal.tap(order.findViewById(R.id.visa_create_order_activity_go_pay));
        // The pay button is refused until a departure date is chosen.
        assertEquals("请先选择出发日期", Personal.alert());

        Personal.tap(order.findViewById(R.id.tv_start_time));
        // The date picker is not run; its intent is answered straight away with RESULT_OK and the
        // chosen date under "selectdateEndDate".
        Intent date = shadowOf(order).getNextStartedActivity();
        Intent picked = new Intent();
        picked.putExtra("selectdateEndDate", "2027-03-15");
        shadowOf(order).receiveResult(date, Activity.RESULT_OK, picked);
        // Lets the result's handling run, including the due date for the papers, before it is
        // read.
        idle();
        // the papers are due 3 working days + 4 before the departure, weekends skipped
        assertEquals("2027-03-04", ((TextView) order.findViewById(R.id.tv_material_headline)).getText().toString());

        // The pay button gets past its checks only once an applicant is chosen.
        pickFirstTraveller(order);

        Personal.tap(order.findViewById(R.id.visa_create_order_activity_go_pay));
        ((CheckBox) Personal.dialog().findViewById(R.id.cb_agree)).setChecked(true);
        Personal.tap(Personal.dialog().findViewById(R.id.tv_submit_order));
        Personal.confirm();
        // The record is written after the confirmation's request answers, so the test waits for it
        // to appear.
        waitFor("the order", () -> backend().records("visa_orders").size() > 0, WAIT);
        JsonObject written = Personal.last(backend().records("visa_orders"));
        // Unlike the tour record, productId is read here as a number.
        assertEquals(401, written.get("productId").getAsInt());
        // num=1 in the link means one applicant at 399, with no insurance.
        assertEquals(399.0, written.get("totalRate").getAsDouble(), 0.001);
        assertEquals("2027-03-15", written.get("deptDate").getAsString());
        assertEquals("张三", written.getAsJsonArray("passengers").get(0).getAsJsonObject().get("gtpChName").getAsString());
        assertEquals("ptk-20001-5b8e21d4", written.get("Authorization").getAsString());
        assertEquals("张三", written.get("contactName").getAsString());
    }

    /**
     * Opens the order screen directly, with num=2 in the link, and checks the price and the
     * refusals of the pay button.
     */
    @Test
    public void visaPriceApplicantsContactAndDeliveryRules() {
        Personal.login();
        Intent in = new Intent();
        in.putExtra("TiTLE", "日本单次旅游签证（北京送签）");
        in.putExtra("id", "401");
        in.putExtra("price", "399");
        in.putExtra("URL", "http://api/v1/visa/productdetail?num=2&useTime=3&needTcconfirm=1");
        Activity order = open(VisaCreateOrderActivity.class, in);
        TextView total = order.findViewById(R.id.tv_total_price);
        // 2 applicants at 399; the insurance, 80, is for each applicant too
        assertEquals("798", total.getText().toString());
        RecyclerView surances = order.findViewById(R.id.rv_surance);
        // The insurance list fills after its request, so its adapter is awaited before a row is
        // read.
        waitFor("the insurance", () -> surances.getAdapter() != null, WAIT);
        ((CompoundButton) Personal.row(surances, 0).findViewById(R.id.switch_produc)).setChecked(true);
        // 798 + 2 × 80 = 958.
        assertEquals("958", total.getText().toString());

        Personal.tap(order.findViewById(R.id.tv_start_time));
        Intent date = new Intent();
        date.putExtra("selectdateEndDate", "2027-03-15");
        // Answers the date picker the same way as the first test.
        shadowOf(order).receiveResult(shadowOf(order).getNextStartedActivity(), Activity.RESULT_OK, date);
        idle();
        // The order count before the refusals; the last check shows that none of them wrote an
        // order.
        int written = backend().records("visa_orders").size();
        View pay = order.findViewById(R.id.visa_create_order_activity_go_pay);
        // no applicant yet
        Personal.tap(pay);
        // The first tap fails only for the missing applicant.
        assertEquals("请选择申请人", Personal.alert());
        // delivery by express needs an address (the person's own is filled in)
        ((RadioGroup) order.findViewById(R.id.rg_express)).getChildAt(1).performClick();
        ((TextView) order.findViewById(R.id.tv_address_info)).setText("");
        Personal.tap(pay);
        // Still without an applicant, the tap now names the address instead, so the address is
        // checked before the applicant.
        assertEquals("请输入快递地址", Personal.alert());
        // the contact's phone must be a mobile number
        ((EditText) order.findViewById(R.id.et_phone)).setText("12345");
        Personal.tap(pay);
        // With the address still empty, the phone is named, so the phone is checked before both.
        assertEquals("手机号码格式不正确", Personal.alert());
        assertEquals(written, backend().records("visa_orders").size());
    }

    /**
     * Picks a country through the whole-list screen, searches by name, then opens the visa-free
     * tab.
     */
    @Test
    public void countriesSearchAndVisaFreePage() {
        Personal.login();
        VisaActivity visas = open(VisaActivity.class);
        RecyclerView rows = visas.findViewById(R.id.c_order_rv);
        waitFor("visas", () -> Personal.rows(rows).contains("日本单次旅游签证（北京送签）"), WAIT);
        // Asia has 9 countries: 7 shown and "more", which opens the whole list
        RecyclerView countries = visas.findViewById(R.id.rv_country);
        // 7 countries plus the "more" item.
        assertEquals(8, countries.getAdapter().getItemCount());
        // Position 7 is "more", which starts the filter screen rather than filtering.
        Personal.tap(Personal.row(countries, 7).findViewById(R.id.item_area_name));
        Intent more = shadowOf(visas).getNextStartedActivity();
        Activity filter = follow(more);
        assertEquals(FilterCountryActivity.class, filter.getClass());
        RecyclerView all = filter.findViewById(R.id.rv_country);
        // The filter screen lists all 9 countries of the continent.
        waitFor("countries", () -> all.getAdapter() != null && all.getAdapter().getItemCount() == 9, WAIT);
        // Choosing the ninth country closes the filter screen.
        Personal.tap(Personal.row(all, 8).findViewById(R.id.item_area_name));
        assertTrue(filter.isFinishing());
        // Hands the filter's result back, and the visa list reloads for the chosen country.
        back(visas, more, filter);
        waitFor("the UAE visas", () -> Personal.rows(rows).contains("阿联酋30天旅游签证（北京送签）"), WAIT);
        assertFalse(Personal.rows(rows).contains("日本单次旅游签证（北京送签）"));

        // a search by name ignores the country
        EditText search = visas.findViewById(R.id.et_search);
        search.setText("申根");
        // A key down and a key up for Enter start the search.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        waitFor("the Schengen visas", () -> Personal.rows(rows).contains("法国申根旅游签证（北京送签）"), WAIT);
        List<String> shown = Personal.rows(rows);
        assertTrue(shown.contains("德国申根商务签证（北京送签）"));
        // The search results include Schengen visas even though another country was selected, and
        // the earlier country's visa is gone.
        assertFalse(shown.contains("阿联酋30天旅游签证（北京送签）"));

        // the last tab is the visa-free page
        TabLayout tabs = visas.findViewById(R.id.tb_continent);
        // The visa-free page is the last tab, whatever the number of continents.
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        idle();
        // The page loads in a web view on the visa screen itself; no other screen is started.
        assertEquals("http://visa-shop.example//static/testOrder/exemption/index.html", Web.loaded(visas));
    }

    /**
     * A country chosen on another continent's tab of the filter screen also moves the visa screen
     * to that continent.
     */
    @Test
    public void aCountryOfAnotherContinentFromTheWholeListFiltersTheVisas() {
        Personal.login();
        VisaActivity visas = open(VisaActivity.class);
        RecyclerView rows = visas.findViewById(R.id.c_order_rv);
        waitFor("visas", () -> Personal.rows(rows).contains("日本单次旅游签证（北京送签）"), WAIT);
        // Position 7 is "more", as in the test above.
        Personal.tap(Personal.row(visas.findViewById(R.id.rv_country), 7).findViewById(R.id.item_area_name));
        Intent more = shadowOf(visas).getNextStartedActivity();
        Activity filter = follow(more);
        RecyclerView all = filter.findViewById(R.id.rv_country);
        waitFor("countries", () -> all.getAdapter() != null && all.getAdapter().getItemCount() == 9, WAIT);
        // Lets pending main-looper work on the filter screen run before the tab switch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Europe's second country, Germany
        ((TabLayout) filter.findViewById(R.id.tb_continent)).getTabAt(1).select();
        // Row 1 of the Europe tab, so Germany.
        Personal.tap(Personal.row(all, 1).findViewById(R.id.item_area_name));
        back(visas, more, filter);
        // the Europe tab is chosen 100 ms later; then the list settles
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Tab 1 is Europe, the continent of the chosen country.
        assertEquals(1, ((TabLayout) visas.findViewById(R.id.tb_continent)).getSelectedTabPosition());
        // The wait is on wall-clock time alone: a second for the list's requests to answer before
        // the rows are read.
        long settled = System.currentTimeMillis() + 1000;
        waitFor("the list", () -> System.currentTimeMillis() > settled, WAIT);
        List<String> shown = Personal.rows(rows);
        assertTrue(shown.contains("德国申根商务签证（北京送签）"));
        // France, the other Europe visa, is absent, so the list is filtered by Germany and not by
        // the whole continent.
        assertFalse(shown.contains("法国申根旅游签证（北京送签）"));
    }

    /**
     * Turns the insurance on, opens the order dialog and cancels it, then turns the insurance off
     * and submits; the order must carry no insurance.
     */
    @Test
    public void anInsuranceUncheckedAfterALookAtTheOrderIsNotOrdered() {
        Personal.login();
        Intent in = new Intent();
        in.putExtra("id", "401");
        in.putExtra("price", "399");
        in.putExtra("URL", "http://api/v1/visa/productdetail?num=1&useTime=3&needTcconfirm=1");
        Activity order = open(VisaCreateOrderActivity.class, in);
        RecyclerView surances = order.findViewById(R.id.rv_surance);
        waitFor("the insurance", () -> surances.getAdapter() != null, WAIT);
        // The switch is taken before the date is picked and used for the rest of the test.
        CompoundButton insurance = Personal.row(surances, 0).findViewById(R.id.switch_produc);
        Personal.tap(order.findViewById(R.id.tv_start_time));
        Intent date = new Intent();
        date.putExtra("selectdateEndDate", "2027-03-15");
        shadowOf(order).receiveResult(shadowOf(order).getNextStartedActivity(), Activity.RESULT_OK, date);
        idle();
        pickFirstTraveller(order);
        // Count before the submission, so the wait below finds the new record.
        int written = backend().records("visa_orders").size();
        // a look at the order with the insurance, then without it
        insurance.setChecked(true);
        Personal.tap(order.findViewById(R.id.visa_create_order_activity_go_pay));
        // Closes the dialog without submitting, leaving the order screen as it was.
        Personal.dialog().cancel();
        insurance.setChecked(false);
        Personal.tap(order.findViewById(R.id.visa_create_order_activity_go_pay));
        ((CheckBox) Personal.dialog().findViewById(R.id.cb_agree)).setChecked(true);
        Personal.tap(Personal.dialog().findViewById(R.id.tv_submit_order));
        Personal.confirm();
        // Waits until the count passes the one taken before, so the record read is the new one.
        waitFor("the order", () -> backend().records("visa_orders").size() > written, WAIT);
        JsonObject order1 = Personal.last(backend().records("visa_orders"));
        // The price of one applicant, with no insurance added.
        assertEquals(399.0, order1.get("totalRate").getAsDouble(), 0.001);
        assertFalse(order1.has("needSurance"));
        // Neither insurance field is present in the record, not even as false or empty.
        assertFalse(order1.has("surances"));
    }
}
