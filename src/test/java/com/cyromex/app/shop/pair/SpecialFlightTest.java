package com.cyromex.app.shop.pair;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyromex.app.shop.AppTest;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.travel.Personal;
import com.cyromex.app.shop.travel.Web;
import com.cyromex.app.shop.view.persion.air.ActiveHtmlActivity;
import com.cyromex.app.shop.view.persion.air.AirCreateOrderActivity;
import com.cyromex.app.shop.view.persion.air.OnSaleGnAirActivity;
import com.cyromex.app.shop.view.persion.air.OnSaleGnAirSelCabinActivity;
import com.cyromex.app.shop.view.persion.air.SpecialAirHomeActivity;
import com.cyromex.app.shop.view.persion.air.SpecialAirQueryListActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Special (airline offer) and on-sale flights from the offers' home to the order. */
public class SpecialFlightTest extends AppTest {

    private static final long WAIT = 15000;

    @Test
    public void airlineOfferToACreatedOrder() {
        Personal.login();
        Activity home = open(SpecialAirHomeActivity.class);
        RecyclerView offers = home.findViewById(R.id.c_order_rv);
        waitFor("offers", () -> Personal.rows(offers).contains("中国东方航空"), WAIT);
        Personal.tap(Personal.row(offers, 0));
        Activity list = next(home, WAIT);
        assertEquals(SpecialAirQueryListActivity.class, list.getClass());
        RecyclerView flights = list.findViewById(R.id.rv_air);
        waitFor("flights", () -> flights.getAdapter() != null && flights.getAdapter().getItemCount() > 0, WAIT);
        assertTrue(Personal.rows(flights).contains("中国东方航空 MU5389"));
        RecyclerView cabins = Personal.row(flights, 0).findViewById(R.id.rv_cabin_info);
        Personal.tap(Personal.row(cabins, 0).findViewById(R.id.btn_reserve));
        Activity order = next(list, WAIT);
        assertEquals(AirCreateOrderActivity.class, order.getClass());
        JsonObject written = book(order, "760");
        // 680 + tax 50 + the preselected accident insurance 30
        assertEquals(760.0, written.get("totalPrice").getAsDouble(), 0.001);
        assertEquals("101", written.get("productNo").getAsString());
        assertEquals("SF101", written.getAsJsonArray("flights").get(0).getAsJsonObject().get("flightCacheId").getAsString());
        assertEquals("SC101", written.getAsJsonArray("flights").get(0).getAsJsonObject().get("cabinCacheId").getAsString());
    }

    @Test
    public void onSaleDomesticFlightToACreatedOrder() {
        Personal.login();
        Activity home = open(SpecialAirHomeActivity.class);
        RecyclerView offers = home.findViewById(R.id.c_order_rv);
        waitFor("offers", () -> Personal.rows(offers).contains("成都"), WAIT);
        Personal.tap(Personal.row(offers, 2));
        Activity onsale = next(home, WAIT);
        assertEquals(OnSaleGnAirActivity.class, onsale.getClass());
        RecyclerView flights = onsale.findViewById(R.id.c_order_rv);
        waitFor("flights", () -> flights.getAdapter() != null && flights.getAdapter().getItemCount() > 0, WAIT);
        assertTrue(texts(onsale).contains("川航 3U8886"));
        Personal.tap(Personal.row(flights, 0));
        Activity cabins = next(onsale, WAIT);
        assertEquals(OnSaleGnAirSelCabinActivity.class, cabins.getClass());
        Personal.tap(Personal.row(cabins.findViewById(R.id.rv_air_cabin), 1).findViewById(R.id.btn_reserve));
        Activity order = next(cabins, WAIT);
        assertEquals(AirCreateOrderActivity.class, order.getClass());
        // the on-sale fare 1080 + tax 50 + fuel 60 + the preselected accident insurance 30
        JsonObject written = book(order, "1220");
        assertEquals("201", written.get("productNo").getAsString());
        assertEquals("OSQ201", written.getAsJsonArray("flights").get(0).getAsJsonObject().get("flightCacheId").getAsString());
    }

    @Test
    public void activePageOpensTheOfferAndItsBooking() {
        Personal.login();
        Intent in = new Intent();
        in.putExtra("URL", "http://assets.example/static/active/winter.html?id=1&token=" + Personal.PTOKEN);
        Activity page = open(ActiveHtmlActivity.class, in);
        assertEquals("http://assets.example/static/active/winter.html?id=1&token=" + Personal.PTOKEN, Web.loaded(page));
        // the page's flight link opens the offer's flights
        assertTrue(Web.link(page, "http://assets.example/gotoFlight?id=101&departure=上海&destination=三亚&tripType=0&flightType=0"));
        Activity list = next(page, WAIT);
        assertEquals(SpecialAirQueryListActivity.class, list.getClass());
        RecyclerView flights = list.findViewById(R.id.rv_air);
        waitFor("flights", () -> Personal.rows(flights).contains("中国东方航空 MU5389"), WAIT);
        // its booking link fetches the chosen flight and opens the order
        assertTrue(Web.link(page, "http://assets.example/gotoSubmit?id=101&tripStartAt=2027-01-15&tripType=0&flightType=0"));
        Activity order = next(page, WAIT);
        assertEquals(AirCreateOrderActivity.class, order.getClass());
        book(order, "760");
    }

    /** Picks the first traveller, submits, confirms; answers the order written. */
    private static JsonObject book(Activity order, String total) {
        idle();
        Personal.tap(order.findViewById(R.id.tv_sel_people_tips));
        Intent pick = shadowOf(order).getNextStartedActivity();
        Activity travellers = follow(pick);
        RecyclerView people = travellers.findViewById(R.id.rv_traveler);
        waitFor("travellers", () -> people.getAdapter() != null && people.getAdapter().getItemCount() > 0, WAIT);
        Personal.tap(Personal.row(people, 0).findViewById(R.id.cb));
        Personal.tap(travellers.findViewById(R.id.btn_finish));
        shadowOf(order).receiveResult(pick, shadowOf(travellers).getResultCode(), shadowOf(travellers).getResultIntent());
        idle();
        String shown = ((TextView) order.findViewById(R.id.tv_total_price)).getText().toString();
        if (total != null) {
            assertEquals(total, shown);
        }
        int before = backend().records("p_orders").size();
        Personal.tap(order.findViewById(R.id.tv_submit));
        ((CheckBox) Personal.dialog().findViewById(R.id.cb_agree)).setChecked(true);
        Personal.tap(Personal.dialog().findViewById(R.id.tv_submit_order));
        Personal.confirm();
        waitFor("the pay dialog", () -> Personal.dialog().findViewById(R.id.dialog_select_pay_tv_price) != null, WAIT);
        assertEquals("¥" + shown, ((TextView) Personal.dialog().findViewById(R.id.dialog_select_pay_tv_price)).getText().toString());
        assertEquals(before + 1, backend().records("p_orders").size());
        JsonObject written = Personal.last(backend().records("p_orders"));
        assertEquals(Personal.PTOKEN, written.get("Authorization").getAsString());
        assertEquals("张三", written.getAsJsonArray("passangers").get(0).getAsJsonObject().get("personName").getAsString());
        return written;
    }
}
