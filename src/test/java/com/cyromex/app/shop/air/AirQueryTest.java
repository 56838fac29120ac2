package com.cyromex.app.shop.air;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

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
        waitFor("reserve", () -> false, 3000);
        System.out.println("RESERVE " + texts(reserve));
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
