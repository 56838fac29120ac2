package com.cyromex.app.shop.air;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.view.company.air.AirCitySelectActivity;
import com.cyromex.app.shop.view.company.air.CAirplaneQueryListActivity;
import com.cyromex.app.shop.view.company.air.CFlightDetailsActivity;
import com.cyromex.app.shop.view.company.air.CNewFlightReserveActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Company flights at home: query, list, details and cabins, policy, passengers and the order. */
@Config(qualifiers = "w400dp-h1600dp")
public class AirQueryTest extends AirSteps {

    @Test
    public void oneWayFromTheHomeTileIsBookedAtTheAppsTotal() {
        Activity query = openQuery();
        tap(query.findViewById(R.id.common_airplane_query_single_fragment_btnquery));
        Activity list = next(query, WAIT);
        assertEquals(CAirplaneQueryListActivity.class, list.getClass());
        RecyclerView rv = flights(list);
        assertEquals("天津", text(list, R.id.airplane_query_list_top_title_left_startplace));
        assertEquals("上海", text(list, R.id.airplane_query_list_top_title_right_arriveplace));
        assertEquals("¥560", text(list, R.id.common_airplane_list_tv_top_show_lower_price));
        // GS7867 at 07:30 is the earliest: L 690 is its first cabin
        item(rv, 0).performClick();
        Activity details = next(list, WAIT);
        assertEquals(CFlightDetailsActivity.class, details.getClass());
        assertTrue(texts(details).contains("天航GS7867"));
        Activity reserve = bookCabin(details, 0);
        assertEquals(CNewFlightReserveActivity.class, reserve.getClass());
        waitFor("the passenger", () -> texts(reserve).contains("张三"), WAIT);
        // fare 690 + airport tax 50 + fuel 60 + the company's service fee 20, one passenger, no insurance
        assertEquals("820", text(reserve, R.id.p_flight_reserve_bottom_pay_total_price_number));

        int before = backend().records("orders").size();
        fillTrip(reserve);
        tap(reserve.findViewById(R.id.c_flight_reserve_common_btn_isn_online_ok_order));
        idle();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit_order));
        Activity after = next(reserve, WAIT);
        JsonArray orders = backend().records("orders");
        assertEquals(before + 1, orders.size());
        JsonObject order = orders.get(orders.size() - 1).getAsJsonObject();
        JsonObject flight = order.getAsJsonArray("flights").get(0).getAsJsonObject();
        assertEquals("CBD0011", flight.get("cabinCacheId").getAsString());
        assertEquals("0", flight.get("accordPolicy").getAsString());
        assertEquals("张三", order.getAsJsonArray("passangers").get(0).getAsJsonObject().get("personName").getAsString());
        assertEquals("13800000001", order.get("linkmanMobile").getAsString());
        System.out.println("AFTER " + after.getClass().getSimpleName() + " " + texts(after));
    }

    @Test
    public void queryChecksCitiesAndSwapsThem() {
        Activity query = openQuery();
        // the same airport at both ends is refused
        tap(query.findViewById(R.id.common_airplane_query_single_fragment_rl_start_airport));
        Activity cities = nextForResult(query);
        assertEquals(AirCitySelectActivity.class, cities.getClass());
        tap(cities.findViewById(R.id.tvChangeSearch));
        ((EditText) cities.findViewById(R.id.cp_common_select_city_et_search)).setText("上海");
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        RecyclerView found = cities.findViewById(R.id.rv_search_list);
        waitFor("search results", () -> found.getAdapter() != null && found.getAdapter().getItemCount() > 0, WAIT);
        item(found, 0).performClick();
        giveBack(cities, query);
        assertEquals("上海", text(query, R.id.common_airplane_query_single_fragment_tv_start_airport));
        tap(query.findViewById(R.id.common_airplane_query_single_fragment_btnquery));
        assertEquals("出发机场和到达机场不能相同", alert());
        okAlert();

        // the swap turns Tianjin-Shanghai around
        tap(query.findViewById(R.id.common_airplane_query_single_fragment_rl_start_airport));
        cities = nextForResult(query);
        ((EditText) cities.findViewById(R.id.cp_common_select_city_et_search)).setText("TSN");
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        RecyclerView found2 = cities.findViewById(R.id.rv_search_list);
        waitFor("search results", () -> found2.getAdapter() != null && found2.getAdapter().getItemCount() > 0, WAIT);
        item(found2, 0).performClick();
        giveBack(cities, query);
        tap(query.findViewById(R.id.common_airplane_query_single_fragment_iv_arrowright));
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals("上海", text(query, R.id.common_airplane_query_single_fragment_tv_start_airport));
        assertEquals("天津", text(query, R.id.common_airplane_query_single_fragment_tv_arrive_airport));
    }

    @Test
    public void roundTripPicksTheOutboundThenTheReturnFlight() {
        Activity query = openQuery();
        ((ViewPager) query.findViewById(R.id.common_airplane_fragment_viewpager)).setCurrentItem(1);
        idle();
        tap(query.findViewById(R.id.common_airplane_query_double_fragment_btn_query_double));
        Activity go = next(query, WAIT);
        item(flights(go), 0).performClick();
        Activity back = bookCabin(next(go, WAIT), 0);
        assertEquals(CAirplaneQueryListActivity.class, back.getClass());
        RecyclerView rv = flights(back);
        waitFor("return flights", () -> "上海".equals(text(back, R.id.airplane_query_list_top_title_left_startplace)), WAIT);
        assertEquals("天津", text(back, R.id.airplane_query_list_top_title_right_arriveplace));
        item(rv, 0).performClick();
        Activity reserve = bookCabin(next(back, WAIT), 0);
        assertEquals(CNewFlightReserveActivity.class, reserve.getClass());
        waitFor("the passenger", () -> texts(reserve).contains("张三"), WAIT);
        // two fares of 690 and 750, each with tax 50, fuel 60 and the service fee 20
        assertEquals("1700", text(reserve, R.id.p_flight_reserve_bottom_pay_total_price_number));
    }

    @Test
    public void multiLegAsksForEveryArrival() {
        Activity query = openQuery();
        ((ViewPager) query.findViewById(R.id.common_airplane_fragment_viewpager)).setCurrentItem(2);
        idle();
        // the second leg starts in Shanghai, where the first one lands, and has no arrival yet
        tap(query.findViewById(R.id.btn_query_plane_list));
        assertEquals("请选择到达机场", alert());
    }

    @Test
    public void theListSortsByPriceBothWays() {
        Activity query = openQuery();
        tap(query.findViewById(R.id.common_airplane_query_single_fragment_btnquery));
        Activity list = next(query, WAIT);
        RecyclerView rv = flights(list);
        View byPrice = list.findViewById(R.id.common_airplane_query_list_relativelayout_bottom_select_price);
        tap(byPrice);
        idle();
        // cheapest first: HO1252 from 560
        assertTrue(texts(item(rv, 0)).toString(), texts(item(rv, 0)).contains("560"));
        tap(byPrice);
        idle();
        // dearest first: MU5136, whose lowest cabin is 750
        assertTrue(texts(item(rv, 0)).toString(), texts(item(rv, 0)).contains("750"));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
