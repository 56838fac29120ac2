package com.cyromex.app.shop.hotel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyromex.app.shop.AppTest;
import com.cyromex.app.shop.R;

import org.junit.Before;

import java.util.ArrayList;
import java.util.List;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import androidx.test.platform.app.InstrumentationRegistry;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The steps a person takes on the company hotel screens. */
public abstract class HotelSteps extends AppTest {

    protected static final long WAIT = 15000;

    /**
     * A phone is used by touch (lists then select nothing by themselves), and a new test's first
     * tap (the login) does not follow the last test's tap within xUtils' 300 ms double-tap guard.
     */
    @Before
    public void touchMode() throws InterruptedException {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        Thread.sleep(350);
    }

    /**
     * Taps a view as a person does: not within 300 ms of the last tap, which xUtils' click
     * handlers ignore as a double tap.
     */
    protected static void click(View v) {
        try {
            Thread.sleep(350);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        v.performClick();
        idle();
    }

    protected static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** The first visible view under root that shows exactly this text. */
    protected static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(String.valueOf(((TextView) root).getText()))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View f = find(((ViewGroup) root).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    protected static View find(Activity a, String text) {
        return find(a.getWindow().getDecorView(), text);
    }

    /** Taps the text: the view itself or the nearest parent that reacts to a tap. */
    protected static void tap(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            List<String> all = new ArrayList<>();
            collectAll(root, all);
            throw new AssertionError("no \"" + text + "\" shown in " + all);
        }
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        click(v);
    }

    private static void collectAll(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            out.add(String.valueOf(((TextView) v).getText()));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectAll(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    protected static void tap(Activity a, String text) {
        tap(a.getWindow().getDecorView(), text);
    }

    protected static void tapInDialog(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        tap(d.getWindow().getDecorView(), text);
    }

    /** The message of the last alert, and closes it. */
    protected static String alert() {
        AlertDialog a = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no alert", a);
        String m = String.valueOf(shadowOf(a).getMessage());
        a.dismiss();
        ShadowAlertDialog.reset();
        return m;
    }

    /** Hands the result of a screen opened for a result back to the screen that opened it. */
    protected static void back(Activity from, Activity child) {
        back(from, child.getIntent(), child);
    }

    /** Scrolls a list until a row shows the text, and taps that row. */
    protected static void tapRow(RecyclerView rv, String text) {
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            rv.scrollToPosition(i);
            idle();
            for (int c = 0; c < rv.getChildCount(); c++) {
                if (find(rv.getChildAt(c), text) != null) {
                    click(rv.getChildAt(c));
                    return;
                }
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Home, the hotel tile, the city picked from the hot cities: the hotel query screen. */
    protected static Activity queryIn(String city) {
        Activity home = companyLogin("zhangsan", "123456");
        click(home, R.id.c_main_new_rl_hotel);
        Activity query = next(home, WAIT);
        click(query, R.id.common_hotel_query_activity_hotel_query_city_clk);
        Activity cities = next(query, WAIT);
        waitFor("the hot cities", () -> find(cities, city) != null, WAIT);
        tap(cities, city);
        back(query, cities);
        return query;
    }

    /** The search from the query screen: the hotel list, loaded. */
    protected static Activity search(Activity query) {
        click(query, R.id.p_hotel_query_btn_query);
        Activity list = next(query, WAIT);
        RecyclerView rv = list.findViewById(R.id.p_hotel_list_rv);
        waitFor("the hotels", () -> rv.getAdapter() != null && rv.getChildCount() > 0, WAIT);
        return list;
    }

    protected static Activity hotelsOf(String city) {
        return search(queryIn(city));
    }

    /** From the list: the hotel's details, its room opened, a rate plan booked: the reserve screen. */
    protected static Activity reserve(Activity list, String hotel, String room, int plan) {
        tapRow((RecyclerView) list.findViewById(R.id.p_hotel_list_rv), hotel);
        Activity details = next(list, WAIT);
        waitFor("the rooms", () -> find(details, room) != null, WAIT);
        RecyclerView rooms = details.findViewById(R.id.rv_hotel_product);
        View row = null;
        for (int i = 0; i < rooms.getChildCount(); i++) {
            if (find(rooms.getChildAt(i), room) != null) {
                row = rooms.getChildAt(i);
            }
        }
        click(row.findViewById(R.id.lin_price));
        RecyclerView plans = row.findViewById(R.id.item_rv_hotel_config);
        click(plans.getChildAt(plan).findViewById(R.id.btn_advance));
        return next(details, WAIT);
    }

    static Intent started(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }
}
