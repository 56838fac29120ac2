/*
 * Drives company flights abroad through their screens: a Beijing to Tokyo search, its cabins, the
 * international order form and the passenger editor, then checks what the test backend recorded.
 * The tests chain shared helpers: tokyoList fills both airports through pick and runs the search,
 * tokyoCabins opens the list's first flight and waits for more than one cabin, and bookFirstCabin
 * taps the first row that offers booking. Each screen is reached through next or nextForResult on
 * the screen before it, so the helpers must run in that order, and a child screen's choice comes
 * back through giveBack.
 */
package com.cyromex.app.shop.air;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.view.company.air.CAirplaneQueryListGjActivity;
import com.cyromex.app.shop.view.company.air.CInterAirCabinActivity;
import com.cyromex.app.shop.view.company.air.InterAirCreateOrderActivityV2;
import com.cyromex.app.shop.view.company.air.UpdatePassagerActivityV2;
import com.cyromex.app.shop.view.company.air.AirCountryActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Company flights abroad: the international list, its cabins and the order. */
@Config(qualifiers = "w400dp-h1600dp")
public class AirInterTest extends AirSteps {

    @Test
    public void beijingToTokyoIsBookedWithThePassport() {
        // The class check makes the test fail at once if the search opened some other list than
        // the international one.
        Activity list = tokyoList();
        assertEquals(CAirplaneQueryListGjActivity.class, list.getClass());
        item(flights(list), 0).performClick();
        Activity cabin = next(list, WAIT);
        assertEquals(CInterAirCabinActivity.class, cabin.getClass());
        RecyclerView cabins = cabin.findViewById(R.id.rv_air_cabin);
        // Cabins load after the screen opens, so the adapter can still be null; waiting for more
        // than one row keeps later lookups from reading an empty list.
        waitFor("cabins", () -> cabins.getAdapter() != null && cabins.getAdapter().getItemCount() > 1, WAIT);
        assertTrue(texts(cabin).contains("国航CA925"));
        bookFirstCabin(cabins);
        Activity order = next(cabin, WAIT);
        assertEquals(InterAirCreateOrderActivityV2.class, order.getClass());
        // The traveller arrives after the order screen opens; waiting for the name keeps the trip
        // fields and the submit from racing that load.
        waitFor("the passenger", () -> texts(order).contains("张三 ZHANG/SAN"), WAIT);
        // abroad the passport is the certificate
        assertTrue(texts(order).contains("护照:E12345678"));

        // a trip abroad needs its dates, purpose and destination
        fillTrip(order);
        // The destination is still empty here, so the submit stops with an alert asking for it,
        // and okAlert closes that alert before the field is filled.
        tap(order.findViewById(R.id.p_flight_reserve_to_pay));
        idle();
        assertEquals("请填写出差地点", alert());
        okAlert();
        ((EditText) order.findViewById(R.id.view_travel_info).findViewById(R.id.et_address)).setText("东京");
        // The count is taken just before the real submit, so the assertion below demands exactly
        // one new order however many the backend already holds.
        int before = backend().records("orders").size();
        tap(order.findViewById(R.id.p_flight_reserve_to_pay));
        idle();
        // Submitting opens a confirmation dialog; only its tv_submit_order button sends the order,
        // and next waits for the screen that follows.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit_order));
        next(order, WAIT);
        JsonArray orders = backend().records("orders");
        assertEquals(before + 1, orders.size());
        // The newest order is the last element, at size minus one.
        JsonObject written = orders.get(orders.size() - 1).getAsJsonObject();
        assertEquals("ICI0011", written.getAsJsonArray("flights").get(0).getAsJsonObject().get("cabinCacheId").getAsString());
        assertEquals("东京", written.get("travelDest").getAsString());
        assertEquals("2027-01-17", written.get("travelRetTime").getAsString());
        JsonObject passenger = written.getAsJsonArray("passangers").get(0).getAsJsonObject();
        assertEquals("2", passenger.get("certType").getAsString());
        assertEquals("E12345678", passenger.get("certNo").getAsString());
    }

    @Test
    public void aCabinOverThePolicyIsOrderedWithItsReason() {
        Activity cabin = tokyoCabins();
        RecyclerView cabins = cabin.findViewById(R.id.rv_air_cabin);
        // the third cabin (ICI0013) is over the policy
        for (int i = 0, found = 0; ; i++) {
            View book = item(cabins, i).findViewById(R.id.tv_advance);
            if (book != null && ++found == 3) {
                tap(book);
                break;
            }
        }
        Activity order = next(cabin, WAIT);
        waitFor("the passenger", () -> texts(order).contains("张三 ZHANG/SAN"), WAIT);
        fillTrip(order);
        ((EditText) order.findViewById(R.id.view_travel_info).findViewById(R.id.et_address)).setText("东京");
        android.widget.TextView reason = order.findViewById(R.id.et_notfit_policy_reason_content);
        // Tapping the reason field opens a dialog of reasons; its first row is written back into
        // the field, which the assertion then reads.
        tap(reason);
        tap(item((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_hotel_filter_rv), 0));
        assertEquals("航班时间不合适", reason.getText().toString());
        tap(order.findViewById(R.id.p_flight_reserve_to_pay));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit_order));
        next(order, WAIT);
        JsonArray orders = backend().records("orders");
        // Only the newest order's first flight is read, since it carries both the cabin chosen and
        // the policy reason sent.
        JsonObject flight = orders.get(orders.size() - 1).getAsJsonObject().getAsJsonArray("flights").get(0).getAsJsonObject();
        assertEquals("ICI0013", flight.get("cabinCacheId").getAsString());
        assertEquals("航班时间不合适", flight.get("disPolicyReason").getAsString());
    }

    @Test
    public void theFilterShowsOnlyDirectFlights() {
        Activity list = tokyoList();
        RecyclerView rv = flights(list);
        // The unfiltered count is kept so the filtered list can be compared with it.
        int all = rv.getAdapter().getItemCount();
        tap(list.findViewById(R.id.rl_filter));
        android.app.Dialog filter = ShadowDialog.getLatestDialog();
        ((android.widget.CheckBox) filter.findViewById(R.id.cb_show_direct)).setChecked(true);
        tap(filter.findViewById(R.id.tv_ok));
        // KE852 changes in Seoul: it is the one left out
        assertEquals(all - 1, rv.getAdapter().getItemCount());
        // Every row left is checked, not just the count, so the missing flight must be the one
        // with a stop.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            assertTrue(!texts(item(rv, i)).toString().contains("KE852"));
        }
    }

    @Test
    public void aPassengerAbroadIsGivenANationality() {
        Activity cabin = tokyoCabins();
        RecyclerView cabins = cabin.findViewById(R.id.rv_air_cabin);
        bookFirstCabin(cabins);
        Activity order = next(cabin, WAIT);
        RecyclerView travellers = order.findViewById(R.id.rv_traveler);
        // Tapping the first traveller opens the passenger editor for a result, which nextForResult
        // returns.
        tap(item(travellers, 0));
        Activity edit = nextForResult(order);
        assertEquals(UpdatePassagerActivityV2.class, edit.getClass());
        // the birthday is kept as the day's milliseconds
        assertEquals("1988-06-15", ((android.widget.TextView) edit.findViewById(R.id.et_birthday)).getText().toString());
        tap(edit.findViewById(R.id.et_nation));
        Activity countries = nextForResult(edit);
        assertEquals(AirCountryActivity.class, countries.getClass());
        RecyclerView rv = countries.findViewById(R.id.rv);
        // Row 4 is tapped next, so at least five rows must be listed first.
        waitFor("countries", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 4, WAIT);
        tap(item(rv, 4).findViewById(R.id.tv_country_name));
        // giveBack hands the country chosen back to the editor, which fills the nation field from
        // it.
        giveBack(countries, edit);
        assertEquals("日本", ((android.widget.TextView) edit.findViewById(R.id.et_nation)).getText().toString());
        // The count before saving is also the index the new update will take, which the read below
        // relies on.
        int before = backend().records("passenger_cert_updates").size();
        tap(edit.findViewById(R.id.btn_ok));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        // Once the size reaches before plus one, get(before) is the update this save wrote.
        waitFor("the update", () -> backend().records("passenger_cert_updates").size() == before + 1, WAIT);
        JsonObject nation = backend().records("passenger_cert_updates").get(before).getAsJsonObject()
                .getAsJsonArray("paNationInfos").get(0).getAsJsonObject();
        assertEquals("JP", nation.get("nation").getAsString());
        assertEquals("1988-06-15", nation.get("birthday").getAsString());
    }

    @Test
    public void theInsuranceIsChargedForEachPassenger() {
        // a secretary books the flight abroad for two employees
        Activity home = companyLogin("wangwu", "123456");
        // The flight tile stays disabled until the home screen has loaded, and a tap before that
        // would do nothing.
        waitFor("flight tile", () -> home.findViewById(R.id.c_main_new_rl_flights).isEnabled(), WAIT);
        tap(home.findViewById(R.id.c_main_new_rl_flights));
        // For a secretary the tile opens a dialog; this choice books for other people and leads to
        // the employee picker.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.c_secretary_user_reserve_tv_for_other));
        Activity pick = next(home, WAIT);
        RecyclerView employees = pick.findViewById(R.id.c_choice_employee_rv_list);
        waitFor("employees", () -> employees.getAdapter() != null && employees.getAdapter().getItemCount() > 1, WAIT);
        // Each name is found by scanning rows until the text matches; the loop has no bound, so
        // both employees must be listed.
        for (String name : new String[]{"李四", "张三"}) {
            for (int i = 0; ; i++) {
                View row = item(employees, i);
                if (name.equals(((android.widget.TextView) row.findViewById(R.id.c_choice_employee_list_tv_name)).getText().toString())) {
                    tap(row);
                    break;
                }
            }
        }
        tap(pick.findViewById(R.id.c_choice_employee_btn_next));
        Activity query = next(pick, WAIT);
        // The search needs the query screen's booking window, so the wait polls the stored
        // HOME_AIR_CALANDER_DAY value until it is positive.
        waitFor("the booking window", () -> com.cyromex.app.lib.util.sys.PrefManager.getInt(query, "HOME_AIR_CALANDER_DAY") > 0, WAIT);
        Activity cabin = tokyoCabins(tokyoList(query));
        bookFirstCabin(cabin.findViewById(R.id.rv_air_cabin));
        Activity order = next(cabin, WAIT);
        assertEquals(InterAirCreateOrderActivityV2.class, order.getClass());
        // Both employees chosen must appear as travellers before the price is compared.
        assertEquals(2, ((RecyclerView) order.findViewById(R.id.rv_traveler)).getAdapter().getItemCount());
        View box = order.findViewById(R.id.lin_insurance_box);
        waitFor("the insurance", () -> box.getVisibility() == View.VISIBLE, WAIT);
        android.widget.TextView total = order.findViewById(R.id.p_flight_reserve_bottom_pay_total_price_number);
        // The total is read before the switch so only the insurance's share is measured: a total
        // of 1000.0 must become 1060.0, within 0.001 for rounding.
        double without = Double.parseDouble(total.getText().toString());
        tap(order.findViewById(R.id.switch_surance));
        // the accident insurance, 30 a passenger, for each of the two
        assertEquals(without + 60, Double.parseDouble(total.getText().toString()), 0.001);
    }

    @Test
    public void aBookerWithoutAPassengerRecordIsListedAndPriced() {
        // 钱八's passenger lookup finds no record: he books with what his login holds
        Activity cabin = tokyoCabins(tokyoList(openQuery("qianba")));
        bookFirstCabin(cabin.findViewById(R.id.rv_air_cabin));
        Activity order = next(cabin, WAIT);
        assertEquals(InterAirCreateOrderActivityV2.class, order.getClass());
        RecyclerView travellers = order.findViewById(R.id.rv_traveler);
        android.widget.TextView total = order.findViewById(R.id.p_flight_reserve_bottom_pay_total_price_number);
        // The total holds no price until the order is priced; matching digits and dots waits for
        // that before the traveller row is counted.
        waitFor("the price", () -> total.getText().toString().matches("[0-9.]+"), WAIT);
        assertEquals(1, travellers.getAdapter().getItemCount());
        assertTrue(texts(order).toString().contains("钱八"));
    }

    /** Searches the flights from Beijing to Tokyo and returns their list. */
    static Activity tokyoList() {
        // A fresh query screen is opened, so each call starts its own search.
        return tokyoList(openQuery());
    }

    /** Searches the flights from Beijing to Tokyo on the query screen and returns their list. */
    static Activity tokyoList(Activity query) {
        pick(query, R.id.common_airplane_query_single_fragment_rl_start_airport, "北京");
        pick(query, R.id.common_airplane_query_single_fragment_rl_arrive_airport, "东京");
        tap(query.findViewById(R.id.common_airplane_query_single_fragment_btnquery));
        // next returns the list screen the search button starts.
        return next(query, WAIT);
    }

    /** Opens the cabins of the first flight from Beijing to Tokyo, once they are listed. */
    static Activity tokyoCabins() {
        return tokyoCabins(tokyoList());
    }

    /** Opens the cabins of the list's first flight, once they are listed. */
    static Activity tokyoCabins(Activity list) {
        // The first flight is opened by a click on its row, and the cabin screen is the next one
        // started.
        item(flights(list), 0).performClick();
        Activity cabin = next(list, WAIT);
        RecyclerView cabins = cabin.findViewById(R.id.rv_air_cabin);
        waitFor("cabins", () -> cabins.getAdapter() != null && cabins.getAdapter().getItemCount() > 1, WAIT);
        return cabin;
    }

    /** Books the first cabin of the list that can be booked. */
    static void bookFirstCabin(RecyclerView cabins) {
        // Rows with no tv_advance button cannot be booked and are skipped; the loop has no upper
        // bound, so some row must offer booking.
        for (int i = 0; ; i++) {
            View book = item(cabins, i).findViewById(R.id.tv_advance);
            if (book != null) {
                tap(book);
                break;
            }
        }
    }

    /** Picks a city or airport for the row through the city screen's search. */
    static void pick(Activity query, int row, String key) {
        // The row is looked up by id on the query screen and handed to the view-based overload.
        pick(query, query.findViewById(row), key);
    }

    /** Picks a city or airport for the row (a view of the query screen) through the city screen's search. */
    static void pick(Activity query, View row, String key) {
        tap(row);
        // The row starts the city screen for a result, so its choice can be returned to the query
        // screen.
        Activity cities = nextForResult(query);
        assertEquals(com.cyromex.app.shop.view.company.air.AirCitySelectActivity.class, cities.getClass());
        // The search field is used only after switching the city screen to search mode.
        tap(cities.findViewById(R.id.tvChangeSearch));
        ((EditText) cities.findViewById(R.id.cp_common_select_city_et_search)).setText(key);
        // Advancing the main looper 600 ms lets search work that the text change posts with a
        // delay run before results are awaited.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        RecyclerView found = cities.findViewById(R.id.rv_search_list);
        waitFor("search results", () -> found.getAdapter() != null && found.getAdapter().getItemCount() > 0, WAIT);
        // The first match is taken, so the key must bring the wanted city to the top of the
        // results.
        item(found, 0).performClick();
        // giveBack returns the city screen's result to the query screen, which writes it into the
        // row.
        giveBack(cities, query);
    }
}
