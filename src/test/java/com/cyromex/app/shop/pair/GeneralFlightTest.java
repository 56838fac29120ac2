/*
 * Drives a personal user's general flight booking in Robolectric. After Personal.login, the tests
 * open the query screen, then the flight list, the cabin screen and the order screen, each found
 * with next(). On the order screen they check the validation alerts, the total, the fare rule
 * address and the order record written to backend(). pickDay carries a calendar pick back to the
 * query by hand. filter drives the list's filter dialog. pickCheapest is the shared
 * flight-and-cabin step of the round trip. loaded finds the address a web view inside a dialog
 * shows. The round trip books through SpecialFlightTest.book, which runs the same submit, agree,
 * confirm and pay-dialog steps as the one-way test.
 */
package com.cyromex.app.shop.pair;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyromex.app.shop.AppTest;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.travel.Personal;
import com.cyromex.app.shop.view.persion.air.AirCreateOrderActivity;
import com.cyromex.app.shop.view.persion.air.GeneralAirActivity;
import com.cyromex.app.shop.view.persion.air.GeneralAirListActivity;
import com.cyromex.app.shop.view.persion.air.GeneralAirSelCabinActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A personal user's general (non-promotion) flights: query, list, cabin, order. */
public class GeneralFlightTest extends AppTest {

    /**
     * Time limit in milliseconds for every wait and every next() in this class.
     */
    private static final long WAIT = 15000;

    @Test
    public void oneWayFlightToACreatedOrder() {
        Personal.login();
        Activity query = open(GeneralAirActivity.class);
        Personal.tap(query.findViewById(R.id.common_airplane_query_single_fragment_query_flight_list));
        // next() answers the screen the query started, within WAIT.
        Activity list = next(query, WAIT);
        assertEquals(GeneralAirListActivity.class, list.getClass());
        RecyclerView rows = list.findViewById(R.id.c_order_rv);
        // The adapter can still be null until the flights' answer arrives, so both conditions are
        // checked.
        waitFor("flights", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0, WAIT);
        assertTrue(texts(list).contains("天津"));
        // Row 0 is the cheapest flight, since the list comes sorted by price going up.
        Personal.tap(Personal.row(rows, 0));
        Activity cabins = next(list, WAIT);
        assertEquals(GeneralAirSelCabinActivity.class, cabins.getClass());
        // row 0 is the flight, the cabins follow
        Personal.tap(Personal.row(cabins.findViewById(R.id.rv_air_cabin), 1).findViewById(R.id.btn_reserve));
        Activity order = next(cabins, WAIT);
        assertEquals(AirCreateOrderActivity.class, order.getClass());

        // without a passenger the order is refused
        Personal.tap(order.findViewById(R.id.tv_submit));
        // Checks run in a fixed order: the traveller first, then the contact's name, then the
        // phone. Each step below clears one fault and sets up the next.
        assertEquals("请选择出行人或出行人信息不完整", Personal.alert());
        // so is one without the contact's name, or with a phone that is no mobile number
        View contact = order.findViewById(R.id.contact_view);
        EditText name = contact.findViewById(R.id.et_name);
        EditText phone = contact.findViewById(R.id.et_phone);
        // The contact fields are filled in by the app. The test waits for them, then saves both
        // values so it can put them back.
        waitFor("the contact", () -> name.length() > 0 && phone.length() > 0, WAIT);
        String who = name.getText().toString();
        String mobile = phone.getText().toString();
        name.setText("");
        Personal.tap(order.findViewById(R.id.tv_submit));
        assertEquals(order.getString(R.string.common_hotel_reserve_contact_hint), Personal.alert());
        name.setText(who);
        // A seven-digit number is refused as no mobile number.
        phone.setText("1380000");
        Personal.tap(order.findViewById(R.id.tv_submit));
        assertEquals(order.getString(R.string.p_travel_edit_passage_warn_phone), Personal.alert());
        // With the original phone back, only the missing traveller stands between this order and a
        // valid submit.
        phone.setText(mobile);

        pickFirstTraveller(order);
        // cheapest flight's first cabin 560 + tax 50 + fuel 60, plus the preselected accident insurance 30
        assertEquals("700", ((TextView) order.findViewById(R.id.tv_total_price)).getText().toString());

        // the fare's rules (the chosen cabin and flight) and the booking agreement
        Personal.tap(order.findViewById(R.id.tv_rule));
        // The rule address carries the chosen cabin's and flight's cache ids and the two cities.
        // It is read from the web view inside the rules dialog by loaded().
        assertEquals("http://rules.example//static/testOrder/personalOrder/flight_rule.html?flightType=1&isInter=0&bOrC=c;"
                + "cabinCacheId=CBD0041&flightCacheId=PQ-SEARCH&takeOffCity=天津&arriveCity=上海&isTransfer=0,", loaded(Personal.dialog().getWindow().getDecorView()));
        // The rules dialog is closed so that the following Personal.dialog() calls reach the
        // dialogs the submit opens.
        Personal.dialog().dismiss();
        Personal.tap(order.findViewById(R.id.tv_agree_content));
        // The agreement opens a separate screen, whose address travels as the URL extra of the
        // started intent.
        assertEquals("http://travel.example//static/testOrder/rules/flight.html", shadowOf(order).getNextStartedActivity().getStringExtra("URL"));

        Personal.tap(order.findViewById(R.id.tv_submit));
        ((CheckBox) Personal.dialog().findViewById(R.id.cb_agree)).setChecked(true);
        Personal.tap(Personal.dialog().findViewById(R.id.tv_submit_order));
        Personal.confirm();
        // The pay dialog is the sign that the order was written. Its price view is polled until it
        // appears.
        waitFor("the pay dialog", () -> Personal.dialog().findViewById(R.id.dialog_select_pay_tv_price) != null, WAIT);
        assertEquals("¥700", ((TextView) Personal.dialog().findViewById(R.id.dialog_select_pay_tv_price)).getText().toString());
        // Personal.last reads the most recent p_orders record, which is the order just written.
        JsonObject written = Personal.last(backend().records("p_orders"));
        assertEquals("ptk-20001-5b8e21d4", written.get("Authorization").getAsString());
        // The written total matches the 700 shown on the order screen.
        assertEquals(700.0, written.get("totalPrice").getAsDouble(), 0.001);
        assertEquals("张三", written.getAsJsonArray("passangers").get(0).getAsJsonObject().get("personName").getAsString());
        // The flight's cache id in the record is the one the rule address carried.
        assertEquals("PQ-SEARCH", written.getAsJsonArray("flights").get(0).getAsJsonObject().get("flightCacheId").getAsString());
    }

    @Test
    public void flightListSortsAndFilters() {
        Personal.login();
        Activity query = open(GeneralAirActivity.class);
        Personal.tap(query.findViewById(R.id.common_airplane_query_single_fragment_query_flight_list));
        Activity list = next(query, WAIT);
        RecyclerView rows = list.findViewById(R.id.c_order_rv);
        waitFor("flights", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0, WAIT);
        // The row count is kept so the test can check that sorting never drops or adds a flight.
        int count = rows.getAdapter().getItemCount();
        // cheapest first when the list comes
        assertTrue(texts(Personal.row(rows, 0)).contains("吉祥 HO1252"));
        TextView price = list.findViewById(R.id.common_airplane_query_list_tv_bottom_select_price);
        // the list comes sorted up, so a tap turns it round
        Personal.tap(price);
        assertEquals(list.getString(R.string.common_flight_filter_select_price_desc), price.getText().toString());
        assertTrue(texts(Personal.row(rows, count - 1)).contains("吉祥 HO1252"));
        assertTrue(texts(Personal.row(rows, 0)).contains("东航 MU5136"));
        Personal.tap(price);
        assertEquals(list.getString(R.string.common_flight_filter_select_price_ase), price.getText().toString());
        assertTrue(texts(Personal.row(rows, 0)).contains("吉祥 HO1252"));
        // Two price taps bring back the first order without changing the number of rows.
        assertEquals(count, rows.getAdapter().getItemCount());
        // by time: earliest first (天航 07:30), then turned round
        TextView time = list.findViewById(R.id.common_airplane_query_list_tv_bottom_select_time);
        // The first tap on time sorts by take-off going up.
        Personal.tap(time);
        assertEquals(list.getString(R.string.common_flight_filter_select_time_ase), time.getText().toString());
        assertTrue(texts(Personal.row(rows, 0)).contains("天航 GS7867"));
        Personal.tap(time);
        // Turned round, the latest take-off comes first. Here that is also the cheapest flight.
        assertTrue(texts(Personal.row(rows, 0)).contains("吉祥 HO1252"));

        // the filter: one airline, then also a take-off time that airline has no flight in
        filter(list, R.id.common_select_flight_condition_airplanes, "中国东方航空");
        // Picking one airline leaves its single flight.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(texts(Personal.row(rows, 0)).contains("东航 MU5136"));
        filter(list, R.id.common_select_flight_condition_time, "18:00-24:00");
        // The filter's conditions add up. The airline's one flight is outside the chosen time
        // window, so no row is left.
        assertEquals(0, rows.getAdapter().getItemCount());
        // clearing every condition brings all flights back
        Personal.tap(list.findViewById(R.id.common_airplane_query_list_filter_text));
        Personal.tap(Personal.dialog().findViewById(R.id.common_select_flight_condition_tv_clear));
        Personal.tap(Personal.dialog().findViewById(R.id.common_select_flight_condition_tv_ok));
        // Clearing and confirming brings back exactly the first count.
        assertEquals(count, rows.getAdapter().getItemCount());
    }

    @Test
    public void theFlightsLeaveOnTheDayPicked() {
        Personal.login();
        Activity query = open(GeneralAirActivity.class);
        // The day is 17 days from now, chosen on the calendar before querying.
        java.util.Date day = daysAhead(17);
        pickDay(query, R.id.common_airplane_query_single_fragment_start_date, day);
        Personal.tap(query.findViewById(R.id.common_airplane_query_single_fragment_query_flight_list));
        Activity list = next(query, WAIT);
        RecyclerView rows = list.findViewById(R.id.c_order_rv);
        waitFor("flights", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0, WAIT);
        Personal.tap(Personal.row(rows, 0));
        Activity cabins = next(list, WAIT);
        // the flight chosen leaves on the day picked
        String shown = texts(Personal.row(cabins.findViewById(R.id.rv_air_cabin), 0)).toString();
        // The cabin screen's first row is the chosen flight. It shows the picked day in the
        // month-day form, and the row's texts are the failure message.
        assertTrue(shown, shown.contains(new java.text.SimpleDateFormat("MM月dd日").format(day)));
    }

    /** Taps a date field of the query and picks the day on the calendar it opens. */
    static void pickDay(Activity query, int field, java.util.Date day) {
        // The date field starts the calendar screen. Its intent is taken from the query's started
        // list and turned into an activity by follow().
        Personal.tap(query.findViewById(field));
        Intent pick = shadowOf(query).getNextStartedActivity();
        Activity picker = follow(pick);
        tapDay(picker, day);
        // The picker's own result code and intent are handed back to the query, since Robolectric
        // does not deliver results between activities by itself.
        shadowOf(query).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The query's result handling runs on the main looper before its date texts are read.
        idle();
    }

    /** The address a web view within the view loaded last. */
    private static String loaded(View v) {
        // The search goes depth first, in child order. The first web view found answers with its
        // last loaded address.
        if (v instanceof WebView) {
            return shadowOf((WebView) v).getLastLoadedUrl();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String url = loaded(((ViewGroup) v).getChildAt(i));
                // A null means this branch has no web view, or one that has loaded nothing, so the
                // search goes on to the next child.
                if (url != null) {
                    return url;
                }
            }
        }
        // No web view anywhere in the tree.
        return null;
    }

    /** Opens the list's filter, picks the entry on the tab and confirms. */
    private static void filter(Activity list, int tab, String entry) {
        Personal.tap(list.findViewById(R.id.common_airplane_query_list_filter_text));
        // The filter dialog stays the same object across the tab tap and the entry tap, so it is
        // read once.
        android.app.Dialog dialog = Personal.dialog();
        Personal.tap(dialog.findViewById(tab));
        RecyclerView entries = dialog.findViewById(R.id.common_select_flight_condition_recycle_view);
        // The entry is found among the rows' texts. Its index is the row to tap, and −1 fails the
        // check with the entry as the message.
        int i = Personal.rows(entries).indexOf(entry);
        assertTrue(entry, i >= 0);
        Personal.tap(Personal.row(entries, i));
        Personal.tap(dialog.findViewById(R.id.common_select_flight_condition_tv_ok));
    }

    @Test
    public void roundTripToACreatedOrder() {
        Personal.login();
        Activity query = open(GeneralAirActivity.class);
        ((TabLayout) query.findViewById(R.id.common_airplane_fragment_header_tl)).getTabAt(1).select();
        idle();
        // the person turns the trip round: from Shanghai to Tianjin and back
        TextView from = query.findViewById(R.id.common_airplane_query_double_fragment_tv_startplane);
        // The start city's text is kept to check that the switch moved it to the arrival field.
        String tianjin = from.getText().toString();
        Personal.tap(query.findViewById(R.id.common_airplane_query_double_fragment_iv_switch_trip_city));
        // The switch's delayed work gets 400 ms of main-looper time before the fields are read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(tianjin, ((TextView) query.findViewById(R.id.common_airplane_query_double_fragment_tv_arriveplane)).getText().toString());
        Personal.tap(query.findViewById(R.id.common_airplane_query_double_fragment_btn_querylist));
        Activity out = next(query, WAIT);
        assertEquals(GeneralAirListActivity.class, out.getClass());
        // The test waits for a known flight number rather than for any row, so it reads the
        // outbound answer itself.
        waitFor("flights", () -> Personal.rows(out.findViewById(R.id.c_order_rv)).contains("吉祥 HO1251"), WAIT);
        Activity cabins = pickCheapest(out);
        // the outbound cabin leads to the return flights, the chosen one shown above them
        Activity back = next(cabins, WAIT);
        assertEquals(GeneralAirListActivity.class, back.getClass());
        // The chosen outbound is shown above the return flights, with no space between airline and
        // number.
        assertTrue(Personal.rows(back.findViewById(R.id.rv_sel_air)).contains("吉祥HO1251"));
        Activity order = next(pickCheapest(back), WAIT);
        assertEquals(AirCreateOrderActivity.class, order.getClass());
        // outbound 620 + return 560, each with tax 50 and fuel 60, plus the accident insurance 30 per leg
        JsonObject written = SpecialFlightTest.book(order, "1460");
        assertEquals(2, written.getAsJsonArray("flights").size());
        assertTrue(written.getAsJsonArray("flights").toString().contains("CBD0041"));
        // Both legs' cabins are in the written flights, one per leg.
        assertTrue(written.getAsJsonArray("flights").toString().contains("CBD0071"));
    }

    /** Waits for the flights, taps the cheapest (first) and reserves its first cabin; answers the cabins' screen. */
    private static Activity pickCheapest(Activity list) {
        RecyclerView rows = list.findViewById(R.id.c_order_rv);
        // Same wait as in the one-way test: the adapter may still be null.
        waitFor("flights", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0, WAIT);
        Personal.tap(Personal.row(rows, 0));
        Activity cabins = next(list, WAIT);
        assertEquals(GeneralAirSelCabinActivity.class, cabins.getClass());
        // Row 1 is the first cabin, because row 0 is the flight.
        Personal.tap(Personal.row(cabins.findViewById(R.id.rv_air_cabin), 1).findViewById(R.id.btn_reserve));
        return cabins;
    }

    @Test
    public void theReturnDateFieldPicksTheReturnDate() {
        Personal.login();
        Activity query = open(GeneralAirActivity.class);
        ((TabLayout) query.findViewById(R.id.common_airplane_fragment_header_tl)).getTabAt(1).select();
        idle();
        // The outbound date is kept to show that picking the return date leaves it as it was.
        String out = text(query, R.id.common_airplane_query_double_fragment_tv_start_date_monthday);
        java.util.Date day = daysAhead(20);
        // This field opens the same calendar, and pickDay carries the pick back the same way.
        pickDay(query, R.id.common_airplane_query_double_fragment_linearlayout_back_date, day);
        assertEquals(out, text(query, R.id.common_airplane_query_double_fragment_tv_start_date_monthday));
        // The return date shows the picked day, 20 days from now, in the month-day form.
        assertEquals(new java.text.SimpleDateFormat("MM月dd日").format(day), text(query, R.id.common_airplane_query_double_fragment_tv_back_date_monthday));
    }
}
