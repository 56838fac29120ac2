package com.cyromex.app.shop.air;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyromex.app.shop.AppTest;
import com.cyromex.app.shop.R;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;


import static org.robolectric.Shadows.shadowOf;

/** Steps of the company flight screens that the test base lacks: rows of lists, dialogs, picked results. */
abstract class AirSteps extends AppTest {

    static final long WAIT = 15000;

    /**
     * A person's tap. xUtils drops a tap that comes within 300 ms of the one before (a guard against
     * double taps); a test taps faster than a person, so the last tap's time is forgotten first.
     */
    static void tap(View v) {
        allowNextClick();
        v.performClick();
        idle();
    }

    /** Logs in as 张三 and opens the flight query from the home screen's flight tile. */
    static Activity openQuery() {
        return openQuery("zhangsan");
    }

    /** Logs in as the company user (password 123456) and opens the flight query from the home screen's flight tile. */
    static Activity openQuery(String user) {
        Activity home = companyLogin(user, "123456");
        waitFor("flight tile", () -> home.findViewById(R.id.c_main_new_rl_flights).isEnabled(), WAIT);
        tap(home.findViewById(R.id.c_main_new_rl_flights));
        Activity query = next(home, WAIT);
        waitFor("the one-way page", () -> query.findViewById(R.id.common_airplane_query_single_fragment_rl_start_airport) != null, WAIT);
        // the company's booking window comes from the service; a search before it is refused
        waitFor("the booking window", () -> com.cyromex.app.lib.util.sys.PrefManager.getInt(query, "HOME_AIR_CALANDER_DAY") > 0, WAIT);
        return query;
    }

    /** Lets the app run for a while (timers, server calls) without a condition. */
    static void pause(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitFor("pause", () -> System.currentTimeMillis() > end, millis + 5000);
    }

    /** The row of a list at a position, scrolled into view as a person does. */
    static View item(RecyclerView rv, int position) {
        waitFor("row " + position, () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > position, WAIT);
        rv.scrollToPosition(position);
        final RecyclerView.ViewHolder[] h = new RecyclerView.ViewHolder[1];
        waitFor("row " + position + " shown", () -> {
            rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
            rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
            return (h[0] = rv.findViewHolderForAdapterPosition(position)) != null;
        }, WAIT);
        return h[0].itemView;
    }

    /** The flight list's rows: results of the search. */
    static RecyclerView flights(Activity list) {
        RecyclerView rv = list.findViewById(R.id.rv);
        waitFor("flights", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0, WAIT);
        return rv;
    }

    /** On the details screen: books the cabin at the index (0 = first cabin row). */
    static Activity bookCabin(Activity details, int cabin) {
        RecyclerView cabins = details.findViewById(R.id.common_flight_detail_recycleview);
        tap(item(cabins, 2 + cabin).findViewById(R.id.common_flight_detail_flight_cabin_btn_reserve));
        return next(details, WAIT);
    }

    /**
     * Searches the one-way flights the query offers, opens the first flight and books its cabin at the index
     * (0 = first cabin row); answers the booking once it shows the passenger 张三.
     */
    static Activity bookFirstFlight(int cabin) {
        Activity query = openQuery();
        tap(query.findViewById(R.id.common_airplane_query_single_fragment_btnquery));
        Activity list = next(query, WAIT);
        item(flights(list), 0).performClick();
        Activity reserve = bookCabin(next(list, WAIT), cabin);
        waitFor("the passenger", () -> texts(reserve).contains("张三"), WAIT);
        return reserve;
    }

    /** Fills the trip panel, orders and submits the confirmation; answers the screen that follows. */
    static Activity sendOrder(Activity reserve) {
        fillTrip(reserve);
        tap(reserve.findViewById(R.id.c_flight_reserve_common_btn_isn_online_ok_order));
        idle();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit_order));
        return next(reserve, WAIT);
    }

    /** The message of the alert on top, or null. */
    /** Fills the booking's trip panel as the order requires: the trip's dates, then its purpose. */
    static void fillTrip(Activity reserve) {
        tap(reserve.findViewById(R.id.tv_start));
        Intent picker = shadowOf(reserve).getNextStartedActivity();
        Intent dates = new Intent();
        dates.putExtra("selectdateStartDate", "2027-01-15");
        dates.putExtra("selectdateEndDate", "2027-01-17");
        shadowOf(reserve).receiveResult(picker, Activity.RESULT_OK, dates);
        idle();
        tap(reserve.findViewById(R.id.tv_purpose));
        tap(item((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_hotel_filter_rv), 0));
    }

    static String alert() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (!(d instanceof AlertDialog) || !d.isShowing()) {
            return null;
        }
        TextView m = d.findViewById(android.R.id.message);
        return m == null ? null : m.getText().toString();
    }

    /** Taps OK on the alert on top. */
    static void okAlert() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Opens the screen that the activity (or one of its fragments) started for a result. */
    static Activity nextForResult(Activity from) {
        final ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        waitFor("a screen started for a result", () -> {
            ShadowActivity.IntentForResult r;
            while ((r = shadowOf(from).getNextStartedActivityForResult()) != null) {
                if (r.requestCode >= 0) { // plain starts are listed too, with -1
                    started[0] = r;
                    return true;
                }
            }
            return false;
        }, WAIT);
        pending = started[0].intent;
        return follow(pending);
    }

    private static Intent pending;

    /** Hands the result that the picker finished with back to the screen that asked for it. */
    static void giveBack(Activity picker, Activity to) {
        waitFor("the picker to finish", picker::isFinishing, WAIT);
        back(to, pending, picker);
        while (shadowOf(to).getNextStartedActivity() != null) {
            // the picker's start is also listed among the plain ones: done with it
        }
    }
}
