package com.cyromex.app.shop.air;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyromex.app.shop.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Company flights leave on the days searched, at home and abroad; a next leg leaves after the leg before lands. */
@Config(qualifiers = "w400dp-h1600dp")
public class AirDatesTest extends AirSteps {

    /** On the query screen: the days picked, in turn, on the calendar that the date row opens. */
    private static void pickDay(Activity query, View row, Date... days) {
        tap(row);
        Activity picker = nextForResult(query);
        for (Date day : days) {
            tapDay(picker, day);
        }
        giveBack(picker, query);
    }

    @Test
    public void aLegOnTheSameDayLeavesAfterTheLegBeforeLands() {
        Activity query = openQuery();
        ((ViewPager) query.findViewById(R.id.common_airplane_fragment_viewpager)).setCurrentItem(2);
        idle();
        RecyclerView legs = query.findViewById(R.id.rv_air_query_more);
        Date day = daysAhead(23);
        pickDay(query, item(legs, 0).findViewById(R.id.common_airplane_query_single_fragment_rl_date), day);
        // the second leg goes back from Shanghai to Tianjin on the same day
        AirInterTest.pick(query, item(legs, 1).findViewById(R.id.common_airplane_query_single_fragment_tv_arrive_airport), "天津");
        pickDay(query, item(legs, 1).findViewById(R.id.common_airplane_query_single_fragment_rl_date), day);
        tap(query.findViewById(R.id.btn_query_plane_list));
        Activity first = next(query, WAIT);
        // GS7867 leaves Tianjin first, at 07:30, and lands at 09:35
        assertTrue(texts(item(flights(first), 0)).toString().contains("07:30"));
        item(flights(first), 0).performClick();
        Activity second = bookCabin(next(first, WAIT), 0);
        RecyclerView flights = flights(second);
        waitFor("the second leg's flights", () -> "上海".equals(text(second, R.id.airplane_query_list_top_title_left_startplace)), WAIT);
        // the first leg, chosen, flies on the day picked
        assertTrue(texts(second).toString(), texts(second).contains(new SimpleDateFormat("MM月dd日").format(day)));
        // MU5137 leaves Shanghai at 08:05, before the first leg lands: GS7868 and HO1251 are left
        assertEquals(2, flights.getAdapter().getItemCount());
        for (int i = 0; i < 2; i++) {
            assertFalse(texts(item(flights, i)).toString().contains("MU5137"));
        }
    }

    /** On the round-trip page: the outbound and return days picked on its calendar. */
    private static void roundTrip(Activity query, Date out, Date back) {
        pickDay(query, query.findViewById(R.id.common_airplane_query_double_fragment_relativelayout_start_date), out, back);
    }

    @Test
    public void aTripAbroadLeavesOnTheDayPicked() {
        Activity query = openQuery();
        ((ViewPager) query.findViewById(R.id.common_airplane_fragment_viewpager)).setCurrentItem(1);
        idle();
        AirInterTest.pick(query, R.id.common_airplane_query_double_fragment_tv_startplane, "上海");
        AirInterTest.pick(query, R.id.common_airplane_query_double_fragment_tv_arriveplane, "新加坡");
        Date out = daysAhead(31);
        Date home = daysAhead(37);
        roundTrip(query, out, home);
        tap(query.findViewById(R.id.common_airplane_query_double_fragment_btn_query_double));
        Activity go = next(query, WAIT);
        item(flights(go), 0).performClick();
        Activity back = next(go, WAIT);
        // the return flights, under the outbound chosen: it flies on the day picked
        SimpleDateFormat shown = new SimpleDateFormat("MM月dd日");
        assertTrue(texts(back).toString(), texts(back).contains(shown.format(out)));
        // the cabins of the pair chosen: both legs on the days picked
        item(flights(back), 0).performClick();
        Activity cabin = next(back, WAIT);
        RecyclerView cabins = cabin.findViewById(R.id.rv_air_cabin);
        waitFor("cabins", () -> cabins.getAdapter() != null && cabins.getAdapter().getItemCount() > 2, WAIT);
        assertTrue(texts(item(cabins, 0)).toString(), texts(item(cabins, 0)).contains(shown.format(out)));
        assertTrue(texts(item(cabins, 1)).toString(), texts(item(cabins, 1)).contains(shown.format(home)));
    }
}
