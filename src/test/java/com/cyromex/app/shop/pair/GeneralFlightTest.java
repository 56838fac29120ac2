package com.cyromex.app.shop.pair;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cyromex.app.shop.AppTest;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.travel.Personal;
import com.cyromex.app.shop.view.persion.air.AirCreateOrderActivity;
import com.cyromex.app.shop.view.persion.air.GeneralAirActivity;
import com.cyromex.app.shop.view.persion.air.GeneralAirListActivity;
import com.cyromex.app.shop.view.persion.air.GeneralAirSelCabinActivity;
import com.cyromex.app.shop.view.persion.user.AddTravelerActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A personal user's general (non-promotion) flights: query, list, cabin, order. */
public class GeneralFlightTest extends AppTest {

    private static final long WAIT = 15000;

    @Test
    public void oneWayFlightToACreatedOrder() throws Exception {
        Personal.login();
        Activity query = open(GeneralAirActivity.class);
        query.findViewById(R.id.common_airplane_query_single_fragment_query_flight_list).performClick();
        Activity list = next(query, WAIT);
        assertEquals(GeneralAirListActivity.class, list.getClass());
        RecyclerView rows = list.findViewById(R.id.c_order_rv);
        waitFor("flights", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0, WAIT);
        System.out.println("LIST " + texts(list));
        Personal.row(rows, 0).performClick();
        Activity cabins = next(list, WAIT);
        assertEquals(GeneralAirSelCabinActivity.class, cabins.getClass());
        System.out.println("CABINS " + texts(cabins));
        RecyclerView cabinRows = cabins.findViewById(R.id.rv_air_cabin);
        Personal.row(cabinRows, 1).findViewById(R.id.btn_reserve).performClick();
        Activity order = next(cabins, WAIT);
        assertEquals(AirCreateOrderActivity.class, order.getClass());
        idle();
        System.out.println("ORDER " + texts(order));
        order.findViewById(R.id.tv_sel_people_tips).performClick();
        Intent pick = shadowOf(order).getNextStartedActivity();
        Activity travellers = follow(pick);
        RecyclerView people = travellers.findViewById(R.id.rv_traveler);
        waitFor("travellers", () -> people.getAdapter() != null && people.getAdapter().getItemCount() > 0, WAIT);
        Personal.row(people, 0).findViewById(R.id.cb).performClick();
        travellers.findViewById(R.id.btn_finish).performClick();
        shadowOf(order).receiveResult(pick, shadowOf(travellers).getResultCode(), shadowOf(travellers).getResultIntent());
        idle();
        System.out.println("ORDER2 " + texts(order));
        Personal.tap(order.findViewById(R.id.tv_submit));
        idle();
        System.out.println("ALERT " + Personal.alert());
        System.out.println("DIALOG " + Personal.dialog() + " " + Personal.dialog().isShowing() + org.robolectric.shadows.ShadowDialog.getShownDialogs());
        ((CheckBox) Personal.dialog().findViewById(R.id.cb_agree)).setChecked(true);
        Personal.tap(Personal.dialog().findViewById(R.id.tv_submit_order));
        Personal.confirm();
        waitFor("the order", () -> backend().records("p_orders").size() > 0, WAIT);
        idle();
        System.out.println("ORDERS " + backend().records("p_orders"));
        System.out.println("DIALOG " + Personal.texts(Personal.dialog().getWindow().getDecorView()));
    }
}
