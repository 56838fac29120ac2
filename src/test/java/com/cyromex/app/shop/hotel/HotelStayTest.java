/*
 * Follows a stay in a city from the hotel query screen. Check-in and check-out dates picked 40 and
 * 43 days ahead give three nights, and each night is listed with its date in the price-detail
 * popup. Five searches in a row put the last four cities at the head of the picker's hot cities,
 * newest first. A company branch picked as the place lists only the hotels near it.
 */
package com.cyromex.app.shop.hotel;

import android.app.Activity;

import com.cyromex.app.shop.R;
import com.cyromex.app.shop.entity.common.CitySortModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A business hotel of the stay and the place searched: each night priced, hotels near the branch picked. */
public class HotelStayTest extends HotelSteps {

    @Test
    public void eachNightOfTheStayIsPriced() {
        Activity query = queryIn("上海");
        click(query, R.id.p_hotel_query_l_start);
        Activity picker = next(query, WAIT);
        // Check-in is 40 days ahead and check-out 43 days ahead, so the nights fall 40, 41 and 42
        // days ahead; the check-out day itself is not charged.
        tapDay(picker, daysAhead(40));
        tapDay(picker, daysAhead(43));
        back(query, picker);
        Activity reserve = reserve(search(query), "如家酒店(上海静安寺店)", "标准大床房", 0);
        // three nights at 299
        waitFor("the total", () -> "897".equals(text(reserve, R.id.common_hotel_reserve_tv_total_prices)), WAIT);
        click(reserve, R.id.common_hotel_reserve_activity_price_detials);
        // texts collects the strings shown in the popup that the price-detail button opens.
        List<String> nights = texts(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        SimpleDateFormat day = new SimpleDateFormat("MM-dd");
        for (int i = 0; i < 3; i++) {
            // Each night's date, formatted as month-day, must be among the popup's texts; the
            // whole list is the failure message.
            assertTrue(nights.toString(), nights.contains(day.format(daysAhead(40 + i))));
        }
    }

    @Test
    public void theLastFourCitiesSearchedLeadThePickerNewestFirst() {
        Activity query = queryIn("北京");
        // Each pass searches with the current city and then picks the next one, so the searches
        // run for 北京, 上海, 广州, 深圳 and 成都. The four newest are therefore 成都, 深圳, 广州 and 上海, and 北京
        // drops off. The null entry ends the loop with the check.
        for (String city : new String[] {"上海", "广州", "深圳", "成都", null}) {
            click(query, R.id.p_hotel_query_btn_query);
            // This only waits until the search has started another screen. That screen is never
            // built here, and started takes its intent off the query screen's queue.
            waitFor("the search", () -> started(query) != null, WAIT);
            click(query, R.id.common_hotel_query_activity_hotel_query_city_clk);
            Activity cities = next(query, WAIT);
            android.widget.GridView hot = cities.findViewById(R.id.cp_common_select_city_gv_hot);
            // Waiting for more than four entries makes sure the first four positions exist before
            // they are read.
            waitFor("the hot cities", () -> hot.getCount() > 4, WAIT);
            if (city == null) {
                List<String> first = new java.util.ArrayList<>();
                for (int i = 0; i < 4; i++) {
                    first.add(((CitySortModel) hot.getItemAtPosition(i)).getName());
                }
                assertEquals(java.util.Arrays.asList("成都", "深圳", "广州", "上海"), first);
                return;
            }
            tap(cities, city);
            back(query, cities);
        }
    }

    @Test
    public void aBranchPickedListsTheHotelsWithinItsRadius() {
        Activity query = queryIn("上海");
        click(query, R.id.c_hotel_query_ll_company);
        Activity branches = next(query, WAIT);
        waitFor("the branches", () -> find(branches, "上海分公司(陆家嘴环路1000号)") != null, WAIT);
        tap(branches, "上海分公司(陆家嘴环路1000号)");
        back(query, branches);
        // search returns once the first rows are attached; names then reads every row so that the
        // whole list, in order, can be compared.
        Activity list = search(query);
        // within 5 km of Lujiazui: the Marriott next door and the Atour of Nanjing Road East (2 km)
        assertEquals(java.util.Arrays.asList("上海陆家嘴万豪酒店", "亚朵酒店(上海南京东路步行街店)"), HotelListTest.names(list));
    }
}
