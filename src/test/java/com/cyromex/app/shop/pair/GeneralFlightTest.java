package com.cyromex.app.shop.pair;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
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

    private static final long WAIT = 15000;

    @Test
    public void oneWayFlightToACreatedOrder() {
        Personal.login();
        Activity query = open(GeneralAirActivity.class);
        Personal.tap(query.findViewById(R.id.common_airplane_query_single_fragment_query_flight_list));
        Activity list = next(query, WAIT);
        assertEquals(GeneralAirListActivity.class, list.getClass());
        RecyclerView rows = list.findViewById(R.id.c_order_rv);
        waitFor("flights", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0, WAIT);
        assertTrue(texts(list).contains("天津"));
        Personal.tap(Personal.row(rows, 0));
        Activity cabins = next(list, WAIT);
        assertEquals(GeneralAirSelCabinActivity.class, cabins.getClass());
        // row 0 is the flight, the cabins follow
        Personal.tap(Personal.row(cabins.findViewById(R.id.rv_air_cabin), 1).findViewById(R.id.btn_reserve));
        Activity order = next(cabins, WAIT);
        assertEquals(AirCreateOrderActivity.class, order.getClass());

        // without a passenger the order is refused
        Personal.tap(order.findViewById(R.id.tv_submit));
        assertEquals("请选择出行人或出行人信息不完整", Personal.alert());

        Personal.tap(order.findViewById(R.id.tv_sel_people_tips));
        Intent pick = shadowOf(order).getNextStartedActivity();
        Activity travellers = follow(pick);
        RecyclerView people = travellers.findViewById(R.id.rv_traveler);
        waitFor("travellers", () -> people.getAdapter() != null && people.getAdapter().getItemCount() > 0, WAIT);
        Personal.tap(Personal.row(people, 0).findViewById(R.id.cb));
        Personal.tap(travellers.findViewById(R.id.btn_finish));
        shadowOf(order).receiveResult(pick, shadowOf(travellers).getResultCode(), shadowOf(travellers).getResultIntent());
        idle();
        // cheapest flight's first cabin 560 + tax 50 + fuel 60, plus the preselected accident insurance 30
        assertEquals("700", ((TextView) order.findViewById(R.id.tv_total_price)).getText().toString());

        Personal.tap(order.findViewById(R.id.tv_submit));
        ((CheckBox) Personal.dialog().findViewById(R.id.cb_agree)).setChecked(true);
        Personal.tap(Personal.dialog().findViewById(R.id.tv_submit_order));
        Personal.confirm();
        waitFor("the pay dialog", () -> Personal.dialog().findViewById(R.id.dialog_select_pay_tv_price) != null, WAIT);
        assertEquals("¥700", ((TextView) Personal.dialog().findViewById(R.id.dialog_select_pay_tv_price)).getText().toString());
        JsonObject written = Personal.last(backend().records("p_orders"));
        assertEquals("ptk-20001-5b8e21d4", written.get("Authorization").getAsString());
        assertEquals(700.0, written.get("totalPrice").getAsDouble(), 0.001);
        assertEquals("张三", written.getAsJsonArray("passangers").get(0).getAsJsonObject().get("personName").getAsString());
        assertEquals("PQ-SEARCH", written.getAsJsonArray("flights").get(0).getAsJsonObject().get("flightCacheId").getAsString());
    }

    @Test
    public void flightListSortsByPrice() {
        Personal.login();
        Activity query = open(GeneralAirActivity.class);
        Personal.tap(query.findViewById(R.id.common_airplane_query_single_fragment_query_flight_list));
        Activity list = next(query, WAIT);
        RecyclerView rows = list.findViewById(R.id.c_order_rv);
        waitFor("flights", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0, WAIT);
        int count = rows.getAdapter().getItemCount();
        // cheapest first when the list comes
        assertTrue(Personal.texts(Personal.row(rows, 0)).contains("吉祥 HO1252"));
        TextView price = list.findViewById(R.id.common_airplane_query_list_tv_bottom_select_price);
        // the list comes sorted up, so a tap turns it round
        Personal.tap(price);
        assertEquals(list.getString(R.string.common_flight_filter_select_price_desc), price.getText().toString());
        assertTrue(Personal.texts(Personal.row(rows, count - 1)).contains("吉祥 HO1252"));
        assertTrue(Personal.texts(Personal.row(rows, 0)).contains("东航 MU5136"));
        Personal.tap(price);
        assertEquals(list.getString(R.string.common_flight_filter_select_price_ase), price.getText().toString());
        assertTrue(Personal.texts(Personal.row(rows, 0)).contains("吉祥 HO1252"));
        assertEquals(count, rows.getAdapter().getItemCount());
    }
}
