package com.cyromex.app.shop.hotel;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyromex.app.shop.AppTest;
import com.cyromex.app.shop.R;

import org.junit.Test;

import static org.robolectric.Shadows.shadowOf;

public class HotelExploreTest extends AppTest {

    static View findText(View v, String text) {
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()))) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    static void back(Activity from, Activity child) {
        Intent data = shadowOf(child).getResultIntent();
        shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), data);
        idle();
    }

    static void sleep(long ms) { try { Thread.sleep(ms); } catch (Exception e) {} idle(); }

    @org.junit.Before
    public void touch() { androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true); }

    @Test
    public void explore() {
        Activity home = companyLogin("zhangsan", "123456");
        home.findViewById(R.id.c_main_new_rl_hotel).performClick();
        Activity query = next(home, 15000);
        query.findViewById(R.id.common_hotel_query_activity_hotel_query_city_clk).performClick();
        Activity city = next(query, 15000);
        sleep(3000);
        android.widget.ListView lv = city.findViewById(R.id.cp_common_select_city_lv_country);
        System.out.println("LV " + lv.getCount() + " " + lv.getHeight() + " children " + lv.getChildCount()+ " " + texts(city));
        waitFor("cities", () -> findText(city.getWindow().getDecorView(), "北京") != null, 8000);
        System.out.println("CITY " + texts(city));
        findText(city.getWindow().getDecorView(), "北京").performClick();
        back(query, city);
        System.out.println("QUERY " + texts(query));
        query.findViewById(R.id.p_hotel_query_btn_query).performClick();
        Activity list = next(query, 15000);
        sleep(3000);
        System.out.println("LIST " + list.getClass() + texts(list));
    }
}
