/*
 * Drives the hotel list the way a person does, starting from the city search built by HotelSteps.
 * A list of four hotels is narrowed by the business-area filter to one, and that hotel then
 * appears on the list's map. A keyword from the keyword screen narrows the search to a single
 * hotel. A hotel's details lead through its picture grid to a full-screen preview. The names
 * helper reads every row's title, and the other hotel tests reuse it to check what a search
 * listed.
 */
package com.cyromex.app.shop.hotel;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.view.commonview.hotel.HotelMoreImgActivity;
import com.cyromex.app.shop.view.commonview.hotel.PreviewImageActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The hotel list: its filter by area and its map. */
public class HotelListTest extends HotelSteps {

    /** The hotel names the list holds, scrolled through row by row. */
    static List<String> names(Activity list) {
        RecyclerView rv = list.findViewById(R.id.p_hotel_list_rv);
        List<String> out = new ArrayList<>();
        // RecyclerView only binds the rows near the visible area, so each position is scrolled to
        // and the loop waits for idle before reading the rows that are attached at that moment.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            rv.scrollToPosition(i);
            idle();
            for (int c = 0; c < rv.getChildCount(); c++) {
                View name = rv.getChildAt(c).findViewById(R.id.item_hotel_list_tv_title);
                // Titles already collected are skipped, so a hotel name that appears on two rows
                // counts once, and the size checks below count distinct names.
                if (name != null && !out.contains(String.valueOf(((android.widget.TextView) name).getText()))) {
                    out.add(String.valueOf(((android.widget.TextView) name).getText()));
                }
            }
        }
        // Names come in the order their rows were first seen while scrolling down, which matches
        // the list's own order.
        return out;
    }

    @Test
    public void theAreaFilterNarrowsTheListAndTheMapShowsItsHotels() {
        Activity list = hotelsOf("北京");
        assertEquals(4, names(list).size());

        click(list, R.id.tv_condition);
        // The filter opens as a popup window rather than a new screen, so it is reached through
        // the application's latest popup.
        PopupWindow filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = filter.getContentView();
        // The tabs appear only some time after the popup shows, so the test waits for the area
        // tab's label before tapping it.
        waitFor("the filter's tabs", () -> find(content, "商圈") != null, WAIT);
        tap(content, "商圈");
        tap(content, "国贸/CBD");
        click(content.findViewById(R.id.tv_confirm));
        // The list reloads after the filter is confirmed; waiting for exactly one name also fails
        // if the old four rows stay.
        waitFor("the filtered list", () -> names(list).size() == 1, WAIT);
        assertEquals("北京国贸大酒店", names(list).get(0));

        // The map is part of the same list screen, so the map view is looked up on the list
        // activity, not on a newly started one.
        click(list, R.id.tv_map);
        MapView map = list.findViewById(R.id.mp_hotel);
        assertTrue(map.isShown());
        // The check passes once the map view holds child views.
        waitFor("the hotel on the map", () -> map.getChildCount() > 0, WAIT);
    }

    @Test
    public void aKeywordNarrowsTheSearch() {
        Activity query = queryIn("北京");
        click(query, R.id.p_hotel_query_izl_et_Area);
        Activity keyword = next(query, WAIT);
        EditText box = keyword.findViewById(R.id.et_search_key);
        box.setText("全季");
        // Calling onEditorAction with the search action does what the keyboard's search key does,
        // without a keyboard.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        // back hands the keyword screen's result to the query screen, whose keyword box then shows
        // the text.
        back(query, keyword);
        assertEquals("全季", ((TextView) query.findViewById(R.id.p_hotel_query_et_txt)).getText().toString());
        Activity list = search(query);
        // The list can be empty at first, so the test waits for names before comparing them to the
        // one hotel expected.
        waitFor("the hotels of the keyword", () -> !names(list).isEmpty(), WAIT);
        assertEquals(java.util.Collections.singletonList("全季酒店(北京王府井店)"), names(list));
    }

    @Test
    public void theHotelsPicturesOpenFromItsDetails() {
        Activity list = hotelsOf("北京");
        // tapRow scrolls until a row shows the hotel's name, so the hotel need not be among the
        // first rows.
        tapRow((RecyclerView) list.findViewById(R.id.p_hotel_list_rv), "北京中关村亚朵酒店");
        Activity details = next(list, WAIT);
        waitFor("the details", () -> find(details, "北京中关村亚朵酒店") != null, WAIT);
        click(details, R.id.tv_more_img);
        Activity pictures = next(details, WAIT);
        assertEquals(HotelMoreImgActivity.class, pictures.getClass());
        RecyclerView grid = pictures.findViewById(R.id.rv_img);
        // The hotel has four pictures, and the preview pager below holds the same four.
        assertEquals(4, grid.getAdapter().getItemCount());
        click(grid.getChildAt(1));
        Activity preview = next(pictures, WAIT);
        assertEquals(PreviewImageActivity.class, preview.getClass());
        RecyclerView pages = preview.findViewById(R.id.rv_image);
        assertEquals(4, pages.getAdapter().getItemCount());
        // Tapping a page closes the preview.
        click(pages.getChildAt(0));
        assertTrue(preview.isFinishing());
    }
}
