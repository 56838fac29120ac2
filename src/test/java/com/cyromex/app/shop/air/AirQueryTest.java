package com.cyromex.app.shop.air;

import android.app.Activity;

import com.cyromex.app.shop.AppTest;
import com.cyromex.app.shop.R;

import org.junit.Test;

public class AirQueryTest extends AppTest {

    private static final long WAIT = 15000;

    @Test
    public void oneWayQueryListsTheFlights() {
        Activity home = companyLogin("zhangsan", "123456");
        waitFor("flight tile", () -> home.findViewById(R.id.c_main_new_rl_flights).isEnabled(), WAIT);
        home.findViewById(R.id.c_main_new_rl_flights).performClick();
        Activity query = next(home, WAIT);
        System.out.println("QUERY " + texts(query));
        query.findViewById(R.id.common_airplane_query_single_fragment_btnquery).performClick();
        Activity list = next(query, WAIT);
        waitFor("list", () -> false, 3000);
    }
}
