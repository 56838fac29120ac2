package com.cyromex.app.shop.air;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

import com.cyromex.app.shop.AppTest;
import com.cyromex.app.shop.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

@Config(qualifiers = "w400dp-h1600dp")
public class AirQueryTest extends AppTest {

    private static final long WAIT = 15000;

    @Test
    public void oneWayQueryListsTheFlights() {
        Activity home = companyLogin("zhangsan", "123456");
        waitFor("flight tile", () -> home.findViewById(R.id.c_main_new_rl_flights).isEnabled(), WAIT);
        home.findViewById(R.id.c_main_new_rl_flights).performClick();
        Activity query = next(home, WAIT);
        query.findViewById(R.id.common_airplane_query_single_fragment_btnquery).performClick();
        Activity list = next(query, WAIT);
        RecyclerView rv = list.findViewById(R.id.rv);
        waitFor("flights", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 1 && rv.getChildCount() > 0, WAIT);
        System.out.println("LIST " + texts(list));
        item(rv, 0).performClick();
        Activity details = next(list, WAIT);
        RecyclerView cabins = details.findViewById(R.id.common_flight_detail_recycleview);
        System.out.println("DETAILS " + texts(details));
        item(cabins, 2).findViewById(R.id.common_flight_detail_flight_cabin_btn_reserve).performClick();
        Activity reserve = next(details, WAIT);
        pause(3000);
        System.out.println("RESERVE " + texts(reserve));
        reserve.findViewById(R.id.c_flight_reserve_common_btn_isn_online_ok_order).performClick();
        pause(1000);
        Dialog confirm = ShadowDialog.getLatestDialog();
        System.out.println("CONFIRM " + confirm + " " + (confirm == null ? "" : texts(confirm.getWindow().getDecorView())));
        confirm.findViewById(R.id.tv_submit_order).performClick();
        Activity done = next(reserve, WAIT);
        pause(2000);
        System.out.println("DONE " + texts(done));
        System.out.println("ORDERS " + backend().records("orders"));
    }

    static void pause(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitFor("pause", () -> System.currentTimeMillis() > end, millis + 5000);
    }

    static List<String> texts(View root) {
        Activity a = null;
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0) {
            out.add(((TextView) v).getText().toString().trim());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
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
}
