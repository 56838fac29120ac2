/*
 * Drives the personal hotel flow end to end under Robolectric: each test opens screens, taps
 * views, waits on adapters and then checks what the screens show and what the backend stored. The
 * static steps at the foot chain together: hotelList searches from a query screen, row lays out a
 * RecyclerView so a position can be read, plan opens a room's rate plans, chooseGuest picks a
 * traveller, and tap pauses before every click. Every test starts from the personal login that
 * personalLogin stores. Order checks read the newest record of the backend's p_orders collection
 * through last.
 */
package com.cyromex.app.shop.photel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.TabLayout;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.squareup.timessquare.CalendarPickerView;
import com.cyromex.app.shop.AppTest;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.TbiApplication;
import com.cyromex.app.shop.entity.LoginConfig;
import com.cyromex.app.shop.entity.common.CitySortModel;
import com.cyromex.app.shop.entity.persion.hotel.PHotel;
import com.cyromex.app.shop.entity.common.CustomData;
import com.cyromex.app.shop.entity.hotel.Hotel;
import com.cyromex.app.shop.entity.hotel.HotelProductInfo;
import com.cyromex.app.shop.entity.persion.hotel.HotelPassengerInfos;
import com.cyromex.app.shop.entity.persion.order.OrderExpense;
import com.cyromex.app.shop.entity.persion.user.ContactPeople;
import com.cyromex.app.shop.view.persion.SubmitOrderConfirmActivity;
import com.cyromex.app.shop.util.view.SubmitOrderConfirmDialog;
import com.cyromex.app.shop.view.LoginActivity;
import com.cyromex.app.shop.view.persion.POrderHotelStateActivity;
import com.cyromex.app.shop.view.persion.air.SpecialAirHomeActivity;
import com.cyromex.app.shop.view.persion.hotel.GeneralHotelActivity;
import com.cyromex.app.shop.view.persion.hotel.GenerallHotelDetailsActivity;
import com.cyromex.app.shop.view.persion.hotel.SpecialHotelActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A personal user finds a hotel (general or special), looks at its rooms and books one. */
public class PHotelTest extends AppTest {

    /** Stores a personal login as PLoginFragment does through UserServiceImpl.saveBussUserInfo1. */
    @Before
    public void personalLogin() {
        // The config is built field by field as a personal user and saved before each test, so
        // every test starts with this user stored, whether or not it passes through the login
        // screen.
        LoginConfig config = new LoginConfig();
        config.setCurVersion("0");
        config.setpId("20001");
        config.setPuserName("13800000001");
        config.setPtoken("ptk-20001-5b8e21d4");
        config.setUserStatus("0");
        config.setPhone("13800000001");
        TbiApplication.getInstance().saveLoginConfig(config, true);
    }

    /**
     * Books a general hotel from the personal home with a personal invoice. It then checks that
     * the stored order keeps the hotel, its room id, the total of 1280 for one room and one night,
     * the unpaid status, and the invoice's name, profile address and amount.
     */
    @Test
    public void generalHotelIsFoundAndBookedUnpaid() {
        Activity home = loginToPersonalHome();
        tap(home.findViewById(R.id.p_main_nav2_hotel_club));
        Activity query = next(home, 5000);
        Activity list = hotelList(query);
        RecyclerView hotels = list.findViewById(R.id.p_hotel_list_rv);
        // More than one item is awaited because the adapter also counts a footer: in the city
        // test, one hotel gives a count of 2.
        waitFor("hotels", () -> hotels.getAdapter().getItemCount() > 1, 8000);
        View first = row(hotels, 0);
        // The assertion's message is the row's list of texts, so a failure shows what the row held
        // instead.
        assertTrue(texts(first).toString(), texts(first).contains("北京国贸大酒店"));

        tap(first);
        Activity details = next(list, 5000);
        RecyclerView rooms = details.findViewById(R.id.rv_hotel_product);
        // Only the adapter's presence is awaited here; if no room is bound, row(rooms, 0) fails
        // with the item count.
        waitFor("rooms", () -> rooms.getAdapter() != null, 8000);
        assertEquals("北京国贸大酒店", text(details, R.id.tv_hotel_name));
        View plan = plan(row(rooms, 0));
        assertTrue(texts(plan).toString(), texts(plan).contains("1280"));
        tap(plan.findViewById(R.id.btn_advance));

        Activity order = next(details, 5000);
        // One room for one night, so the total equals the plan's price of 1280.
        assertEquals("1280", text(order, R.id.tv_total_price));
        chooseGuest(order);
        // A personal invoice, sent to the address of the person's profile.
        tap(order.findViewById(R.id.switch_invoice));
        tap(order.findViewById(R.id.rb_person));
        ((EditText) order.findViewById(R.id.et_invoice_name)).setText("张三");
        tap(order.findViewById(R.id.tv_distribute));
        SubmitOrderConfirmDialog confirm = shown(SubmitOrderConfirmDialog.class);
        // The price line reads as the unit price times the number of rooms: ¥1280 times one.
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("¥1280x1"));
        ((CheckBox) confirm.findViewById(R.id.cb_agree)).setChecked(true);
        tap(confirm.findViewById(R.id.tv_submit_order));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // The wait ends on the first dialog after the confirm dialog whose texts include ¥1280.
        // Comparing with confirm keeps the wait from ending on the confirm dialog itself.
        waitFor("the order", () -> (ShadowDialog.getLatestDialog() != confirm && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("¥1280")), 8000);
        // last takes the newest stored order, which is the one this test just placed.
        JsonObject base = last(backend().records("p_orders")).getAsJsonObject("hotelBaseInfo");
        assertEquals("北京国贸大酒店", base.get("hotelName").getAsString());
        assertEquals("H10101R1", base.get("roomElongId").getAsString());
        assertEquals("1280", base.get("totalPrice").getAsString());
        assertEquals("待支付", last(backend().records("p_orders")).get("orderHotelStatus").getAsString());
        JsonObject invoice = last(backend().records("p_orders")).getAsJsonObject("hotelExpenseVO");
        assertEquals("张三", invoice.get("exPersonName").getAsString());
        assertEquals("北京市北京市朝阳区建国路88号SOHO现代城A座1201", invoice.get("address").getAsString());
        // The invoice amount is stored as a number, so it is compared as a double within 0.001 of
        // the room total.
        assertEquals(1280.0, invoice.get("exAmount").getAsDouble(), 0.001);
    }

    /**
     * Narrows and reorders the general list of five hotels. A business district picked on the
     * search screen leaves three items, and clearing it brings back five. A price sort reorders
     * them, and a five-star filter leaves two.
     */
    @Test
    public void areaStarFilterAndSortOfTheList() {
        Activity query = open(GeneralHotelActivity.class);
        Activity list = hotelList(query);
        RecyclerView hotels = list.findViewById(R.id.p_hotel_list_rv);
        waitFor("hotels", () -> hotels.getAdapter().getItemCount() == 5, 8000);

        // A business district from the list's search: the two hotels of Wangfujing/Dongdan.
        tap(list.findViewById(R.id.common_hotel_search_itll));
        Activity search = next(list, 5000);
        ((TabLayout) search.findViewById(R.id.tablayout)).getTabAt(1).select();
        // The tab switch is given time to settle before the district list on the right is read.
        idle();
        RecyclerView areas = search.findViewById(R.id.rv_right_content);
        waitFor("areas", () -> areas.getAdapter() != null, 8000);
        // row is called twice because each district group row holds its own RecyclerView of
        // places; index 1 picks that group's second place.
        tap(row(row(areas, 0).findViewById(R.id.rv_content), 1));
        back(list, search);
        assertEquals("王府井/东单", text(list, R.id.common_hotel_search_et));
        // Three items are the district's two hotels plus the footer.
        waitFor("the district's hotels", () -> hotels.getAdapter().getItemCount() == 3, 8000);
        assertTrue(texts(row(hotels, 1)).contains("汉庭酒店(北京南站店)"));
        tap(list.findViewById(R.id.iv_search_clear));
        waitFor("all hotels", () -> hotels.getAdapter().getItemCount() == 5, 8000);

        // Sort by price, high to low (the server sorts): the label shows that a sort is chosen.
        TextView sort = list.findViewById(R.id.lay_sort);
        tap(sort);
        View sorts = popup();
        tap(row(sorts.findViewById(R.id.rv_filter_item), 0));
        tap(sorts.findViewById(R.id.confirm));
        // Once a sort is confirmed, the label turns light orange; comparing with the colour
        // resource fails if the label keeps its plain colour.
        assertEquals(list.getResources().getColor(R.color.tt_light_orange), sort.getCurrentTextColor());
        // The count stays at five while the awaited second row changes, so the wait only ends once
        // the sorted list has replaced the old one.
        waitFor("the hotels from dear to cheap", () -> hotels.getAdapter().getItemCount() == 5 && texts(row(hotels, 1)).contains("北京中关村亚朵酒店"), 8000);
        assertTrue(texts(row(hotels, 3)).contains("汉庭酒店(北京南站店)"));

        // Five stars only.
        View filter = starFilter(list);
        tap(row(row(filter.findViewById(R.id.rv_right_content), 0).findViewById(R.id.rv_content), 0));
        tap(filter.findViewById(R.id.tv_confirm));
        // Two items: the single five-star hotel and the footer.
        waitFor("the five-star hotel", () -> hotels.getAdapter().getItemCount() == 2, 8000);
        assertTrue(texts(row(hotels, 0)).contains("北京国贸大酒店"));
    }

    /**
     * Changes the city, the keyword and the dates on the query screen, then checks that the list
     * carries them. The list shows the arrival as month-day and finds a single hotel in the new
     * city.
     */
    @Test
    public void cityDatesAndKeywordNarrowTheSearch() throws Exception {
        Activity query = open(GeneralHotelActivity.class);
        waitFor("the located city", () -> "北京".equals(text(query, R.id.p_hotel_query_tv_city)), 5000);
        tap(query.findViewById(R.id.p_hotel_query_tv_city));
        Activity cities = next(query, 5000);
        // The hot city grid is read from the picker's private field mGvCity through field.
        GridView hot = (GridView) field(cities, "mGvCity");
        waitFor("hot cities", () -> hot.getAdapter().getCount() > 1, 8000);
        int shanghai = -1;
        // The loop does not stop at a match, so the last cell named 上海 is the one chosen.
        for (int i = 0; i < hot.getAdapter().getCount(); i++) {
            if ("上海".equals(((CitySortModel) hot.getAdapter().getItem(i)).getName())) {
                shanghai = i;
            }
        }
        // performItemClick hands a freshly built cell view to the grid's item-click listener, as a
        // tap on that cell would.
        hot.performItemClick(hot.getAdapter().getView(shanghai, null, hot), shanghai, shanghai);
        back(query, cities);
        assertEquals("上海", text(query, R.id.p_hotel_query_tv_city));

        tap(query.findViewById(R.id.p_hotel_query_et_txt));
        Activity search = next(query, 5000);
        EditText key = search.findViewById(R.id.et_search_key);
        key.setText("亚朵");
        // The keyword is submitted by sending the keyboard's search action; no button is tapped.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        back(query, search);
        assertEquals("亚朵", text(query, R.id.p_hotel_query_et_txt));

        tap(query.findViewById(R.id.p_hotel_query_l_start));
        Activity picker = next(query, 5000);
        CalendarPickerView calendar = picker.findViewById(R.id.calendar_view);
        // A tap on a day selects it and tells the screen's listener.
        CalendarPickerView.OnDateSelectedListener tapped = (CalendarPickerView.OnDateSelectedListener) field(calendar, "dateListener");
        // Each day gets both calls, as a tap would: the arrival first, then the departure two days
        // later.
        calendar.selectDate(date(2027, 1, 15));
        tapped.onDateSelected(date(2027, 1, 15));
        calendar.selectDate(date(2027, 1, 17));
        tapped.onDateSelected(date(2027, 1, 17));
        back(query, picker);
        // An arrival and a departure two days apart make two nights.
        assertEquals("2晚", text(query, R.id.tv_total_time));

        tap(query.findViewById(R.id.p_hotel_query_btn));
        Activity list = next(query, 5000);
        // The list's start field shows the picked arrival as month-day, so the date reached the
        // list screen.
        assertEquals("01-15", text(list, R.id.common_hotel_search_start));
        RecyclerView hotels = list.findViewById(R.id.p_hotel_list_rv);
        waitFor("hotels", () -> hotels.getAdapter().getItemCount() > 1, 8000);
        // One hotel (and the list's footer): the Atour hotel of Shanghai.
        assertEquals(2, hotels.getAdapter().getItemCount());
        assertTrue(texts(row(hotels, 0)).contains("亚朵酒店(上海南京东路步行街店)"));
    }

    /** The hot cities are laid out in rows of four: a city of the second row is tapped and picked. */
    @Test
    public void aHotCityOfTheSecondRowIsPicked() throws Exception {
        Activity query = open(GeneralHotelActivity.class);
        tap(query.findViewById(R.id.p_hotel_query_tv_city));
        Activity cities = next(query, 5000);
        GridView hot = (GridView) field(cities, "mGvCity");
        View[] hangzhou = new View[1];
        // The one-element array lets the lambda keep the found button, because a lambda cannot
        // assign a local variable. The wait ends once the grid has laid out a cell for the city.
        waitFor("杭州 among the hot cities", () -> (hangzhou[0] = hotCity(hot, "杭州")) != null, 8000);
        // whollyShown fails if the cell is cut off by the grid or by the screen's edge.
        assertTrue(whollyShown(hangzhou[0]));
        // The tops of the cells' parents are compared, not the buttons' own tops, so the check
        // shows the city sits in a lower grid row than 北京.
        assertTrue(((View) hangzhou[0].getParent()).getTop() > ((View) hotCity(hot, "北京").getParent()).getTop());
        tap(hangzhou[0]);
        back(query, cities);
        assertEquals("杭州", text(query, R.id.p_hotel_query_tv_city));
    }

    /** Whether the whole view is within the screen, as a person sees it. */
    static boolean whollyShown(View v) {
        Rect r = new Rect();
        // getGlobalVisibleRect is false when no part of the view is visible; otherwise the rect is
        // the visible part. Equal width and height therefore mean nothing is clipped. For example,
        // a 100 px tall view with 40 px past the screen's edge gives a 60 px rect and fails.
        return v.getGlobalVisibleRect(r) && r.height() == v.getHeight() && r.width() == v.getWidth();
    }

    /** The button of the hot city grid that shows the city, as the grid lays it out (or null). */
    static View hotCity(GridView grid, String name) {
        // Only the grid's current children are searched, so a city whose cell is not laid out yet
        // gives null; the caller's wait retries on that null.
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView city = grid.getChildAt(i).findViewById(R.id.cp_common_select_city_gv_item_btn);
            // The first child whose button text equals the name wins.
            if (name.equals(city.getText().toString())) {
                return city;
            }
        }
        return null;
    }

    /**
     * Switches the hotel list to its map and checks four hotel cards and five map children, then
     * opens the first card's details.
     */
    @Test
    public void mapShowsTheListedHotels() {
        Activity query = open(GeneralHotelActivity.class);
        Activity list = hotelList(query);
        RecyclerView hotels = list.findViewById(R.id.p_hotel_list_rv);
        waitFor("hotels", () -> hotels.getAdapter().getItemCount() > 1, 8000);
        // The call is made only to measure and lay out the hotel list; the row it returns is not
        // used.
        row(hotels, 0);
        tap(list.findViewById(R.id.tv_map));
        // Once the map shows, the toggle's label becomes the string for showing the list.
        assertEquals(list.getString(R.string.hotel_show_list), text(list, R.id.tv_map));
        RecyclerView cards = list.findViewById(R.id.rv_hotel_list);
        MapView map = list.findViewById(R.id.mp_hotel);
        waitFor("hotel cards", () -> cards.getAdapter().getItemCount() == 4, 8000);
        // One marker per hotel, and one for the person's position.
        assertEquals(5, map.getChildCount());
        tap(row(cards, 0));
        Activity details = next(list, 5000);
        waitFor("details", () -> "北京国贸大酒店".equals(text(details, R.id.tv_hotel_name)), 8000);
    }

    /** A business district group shows three of its places; the first tap on its title opens all four. */
    @Test
    public void aDistrictGroupOpensOnTheFirstTapOfItsTitle() {
        Activity list = hotelList(open(GeneralHotelActivity.class));
        tap(list.findViewById(R.id.common_hotel_search_itll));
        Activity search = next(list, 5000);
        ((TabLayout) search.findViewById(R.id.tablayout)).getTabAt(1).select();
        idle();
        RecyclerView areas = search.findViewById(R.id.rv_right_content);
        waitFor("areas", () -> areas.getAdapter() != null, 8000);
        RecyclerView places = row(areas, 0).findViewById(R.id.rv_content);
        // While folded, the first group lists three places.
        assertEquals(3, places.getAdapter().getItemCount());
        tap(row(areas, 0).findViewById(R.id.lin_title));
        // After the tap on the title, the same adapter counts all four places, and index 3 is the
        // one that was hidden.
        assertEquals(4, places.getAdapter().getItemCount());
        assertTrue(texts(row(places, 3)).contains("三里屯"));
    }

    /**
     * Books the special hotel for three nights, paid at the hotel. It then checks the stored
     * order's product id, its first night's rate and pay type 2.
     */
    @Test
    public void specialHotelIsFoundAndBookedToPayAtHotel() throws Exception {
        Activity query = open(SpecialHotelActivity.class);
        Activity list = hotelList(query);
        RecyclerView hotels = list.findViewById(R.id.p_hotel_list_rv);
        waitFor("special hotels", () -> hotels.getAdapter().getItemCount() > 1, 8000);
        // Of the four Beijing hotels only the special one (定投) is listed.
        assertEquals(2, hotels.getAdapter().getItemCount());
        View first = row(hotels, 0);
        assertTrue(texts(first).toString(), texts(first).contains("全季酒店(北京王府井店)"));
        // The map page shows the same hotel.
        tap(list.findViewById(R.id.tv_hotel_map));
        RecyclerView cards = list.findViewById(R.id.rv_hotel_list);
        waitFor("the map's hotel", () -> cards.getAdapter().getItemCount() == 1, 8000);
        // A second tap on the same toggle returns from the map to the list, so first can be
        // tapped.
        tap(list.findViewById(R.id.tv_hotel_map));

        tap(first);
        Activity details = next(list, 5000);
        RecyclerView rooms = details.findViewById(R.id.rv_hotel_product);
        waitFor("rooms", () -> rooms.getAdapter() != null && rooms.getAdapter().getItemCount() > 0, 8000);
        // The stay starts on the first day the offer can be used, for one night; the person
        // stays three nights instead (the offer's stays start on its first day).
        assertEquals("01月20日", text(details, R.id.tv_rz_date));
        tap(details.findViewById(R.id.lin_leave_date));
        Activity picker = next(details, 5000);
        CalendarPickerView calendar = picker.findViewById(R.id.calendar_view);
        CalendarPickerView.OnDateSelectedListener tapped = (CalendarPickerView.OnDateSelectedListener) field(calendar, "dateListener");
        // selectDate's boolean result must be true for each day, so a day the picker does not
        // allow fails here instead of being skipped.
        assertTrue(calendar.selectDate(date(2027, 1, 20)));
        tapped.onDateSelected(date(2027, 1, 20));
        assertTrue(calendar.selectDate(date(2027, 1, 23)));
        tapped.onDateSelected(date(2027, 1, 23));
        back(details, picker);
        assertEquals("01-23", text(details, R.id.tv_leave_date));
        View plan = plan(row(rooms, 0));
        assertTrue(texts(plan).toString(), texts(plan).contains("不含早(特惠)"));
        tap(plan.findViewById(R.id.btn_advance));

        Activity order = next(details, 5000);
        // Three nights of this plan total 1162; the first night's 374 is checked on the stored
        // order, which leaves 788 for the other two nights.
        assertEquals("1162", text(order, R.id.tv_total_price));
        chooseGuest(order);
        tap(order.findViewById(R.id.tv_distribute));
        SubmitOrderConfirmDialog confirm = shown(SubmitOrderConfirmDialog.class);
        ((CheckBox) confirm.findViewById(R.id.cb_agree)).setChecked(true);
        tap(confirm.findViewById(R.id.tv_submit_order));
        // Pay at the hotel: the person confirms once more before the order is sent.
        assertEquals(order.getString(R.string.hotel_xianfu_tips), alert());
        // The count is taken before the final confirmation, so the wait below only ends on a
        // record that this step adds.
        int before = backend().records("p_orders").size();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the order", () -> backend().records("p_orders").size() > before, 8000);
        JsonObject base = last(backend().records("p_orders")).getAsJsonObject("hotelBaseInfo");
        assertEquals("H10102R1SP", base.get("hotelProductId").getAsString());
        assertEquals("374", base.get("firstnightRate").getAsString());
        // Pay type 2 is stored for the pay-at-hotel plan, as in the two-breakfast test below.
        assertEquals("2", base.get("payType").getAsString());
    }

    /**
     * The hotel query's bottom bar: the general query offers the agreement (special) hotels, that one
     * the general hotels, and both the special flights. The query's column, bar at its foot, fills a
     * phone's screen of 360 x 800 dp.
     */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void bottomBarsOpenTheSpecialHotelsAndFlights() {
        Activity general = open(GeneralHotelActivity.class);
        // Each query hides the bar entry that would lead to itself: the general one hides the
        // general hotels, and the special one hides the agreement hotels.
        assertFalse(general.findViewById(R.id.lin_pt_hotel).isShown());
        View agreement = general.findViewById(R.id.lin_xy_hotel);
        assertTrue(whollyShown(agreement));
        tap(agreement);
        // The general query finishes itself as it opens the special one, so Back does not return
        // to it.
        assertTrue(general.isFinishing());
        Activity special = next(general, 5000);
        assertEquals(SpecialHotelActivity.class, special.getClass());
        assertFalse(special.findViewById(R.id.lin_xy_hotel).isShown());
        assertTrue(whollyShown(special.findViewById(R.id.lin_pt_hotel)));
        View flights = special.findViewById(R.id.lin_air);
        assertTrue(whollyShown(flights));
        tap(flights);
        assertEquals(SpecialAirHomeActivity.class, next(special, 5000).getClass());
    }

    /**
     * Opens a hotel's details directly and checks a sold-out room and the hotel description. It
     * then walks the order form's validation messages and the price of a second room.
     */
    @Test
    public void soldOutRoomsAndOrderFormRules() {
        PHotel hotel = new PHotel();
        hotel.setCityId("0101");
        hotel.setCityName("北京");
        hotel.setHotelId("H10104");
        hotel.setElongId("H10104");
        hotel.setHotelName("汉庭酒店(北京南站店)");
        hotel.setType("6");
        hotel.setElongType("1");
        hotel.setHotelStartDateStr("2027-01-15");
        hotel.setHotelEndDateStr("2027-01-16");
        // The details screen gets the hotel from the extra keyed intent_util_parcelable, the same
        // key openDetails uses.
        Intent intent = new Intent().putExtra("intent_util_parcelable", hotel);
        Activity details = open(GenerallHotelDetailsActivity.class, intent);
        RecyclerView rooms = details.findViewById(R.id.rv_hotel_product);
        waitFor("rooms", () -> rooms.getAdapter() != null, 8000);
        // The full room is covered and its rate plans do not open.
        View full = row(rooms, 1);
        assertEquals(View.VISIBLE, full.findViewById(R.id.tv_sale_bg).getVisibility());
        tap(full.findViewById(R.id.lin_price));
        // After the tap on its price, the sold-out room's plan list stays GONE.
        assertEquals(View.GONE, full.findViewById(R.id.item_rv_hotel_config).getVisibility());

        tap(details.findViewById(R.id.tv_hotel_deses));
        Activity more = next(details, 5000);
        // The description screen's texts are joined by toString, and the check looks for the
        // hotel's name followed by 位于 anywhere in them.
        assertTrue(texts(more.getWindow().getDecorView()).toString(), texts(more.getWindow().getDecorView()).toString().contains("汉庭酒店(北京南站店)位于"));

        tap(plan(row(rooms, 0)).findViewById(R.id.btn_advance));
        Activity order = next(details, 5000);
        assertEquals("329", text(order, R.id.tv_total_price));
        // No guest chosen: the order is not confirmed.
        tap(order.findViewById(R.id.tv_distribute));
        // With no guest chosen, the traveller check is the one that fails first; each later
        // message needs the fields before it filled.
        assertEquals("请选择出行人", alert());
        // Each required field of the contact and the invoice stops the order with its own message.
        chooseGuest(order);
        EditText name = order.findViewById(R.id.et_name);
        EditText phone = order.findViewById(R.id.et_phone);
        // The contact fills itself in after a guest is chosen, so the test waits for that before
        // clearing the name; a later fill would otherwise undo the cleared field.
        waitFor("the contact", () -> name.getText().length() > 0, 8000);
        name.setText("");
        tap(order.findViewById(R.id.tv_distribute));
        assertEquals(order.getString(R.string.common_hotel_reserve_contact_hint), alert());
        name.setText("张三");
        // A seven-digit phone number gives the phone warning.
        phone.setText("1380000");
        tap(order.findViewById(R.id.tv_distribute));
        assertEquals(order.getString(R.string.p_travel_edit_passage_warn_phone), alert());
        phone.setText("13800000001");
        // The company invoice of the person's profile, with its title and tax number spoilt.
        tap(order.findViewById(R.id.switch_invoice));
        EditText title = order.findViewById(R.id.et_invoice_header);
        waitFor("the profile's invoice", () -> title.getText().length() > 0, 8000);
        title.setText("");
        tap(order.findViewById(R.id.tv_distribute));
        assertEquals(order.getString(R.string.p_travel_order_confirm_invoice_title_hint), alert());
        title.setText("北京某某科技有限公司");
        ((EditText) order.findViewById(R.id.et_invoice_nsr_coder)).setText("91110105");
        tap(order.findViewById(R.id.tv_distribute));
        assertEquals(order.getString(R.string.please_input_invoice_nsr_code_error), alert());
        // None of the stopped attempts opened the confirm dialog.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof SubmitOrderConfirmDialog));

        // A second room doubles the price, its nights and asks for a second guest.
        tap(order.findViewById(R.id.button_add));
        // Two rooms at 329 make 658.
        assertEquals("658", text(order, R.id.tv_total_price));
        tap(order.findViewById(R.id.lin_price_details));
        assertTrue(texts(popup()).toString(), texts(popup()).contains("¥329x2"));
    }

    /**
     * Opens an order's state screen by its order id, then its details and its price details. It
     * checks the hotel, the room, the total of 1020 and the line of one night.
     */
    @Test
    public void hotelOrderStateDetailsAndPrices() {
        Activity state = open(POrderHotelStateActivity.class, new Intent().putExtra("cHotelOrderId", "P270111002"));
        tap(state.findViewById(R.id.porder_hotel_state_activity_look_hotel_clk));
        Activity details = next(state, 5000);
        waitFor("the order", () -> "亚朵酒店(上海南京东路步行街店)".equals(text(details, R.id.p_order_hotel_details_tv_hotel_name)), 8000);
        List<String> shown = texts(details.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("高级大床房"));
        // endsWith allows a sign or label before the amount in the same text.
        assertTrue(shown.toString(), text(details, R.id.p_order_hotel_details_tv_price).endsWith("1020"));

        tap(details.findViewById(R.id.porder_hotel_details_activity_go_price_clk));
        Activity prices = next(details, 5000);
        assertEquals("¥1020", text(prices, R.id.p_order_hotel_price_detail_tv_room));
        // Row 1 of the nightly list is read; its two texts are the night's day and the rate times
        // the room count.
        List<String> nights = texts(row(prices.findViewById(R.id.p_order_hotel_price_detail_room_rv), 1));
        assertEquals("[2027-01-21, ¥510*1]", nights.toString());
    }

    /**
     * Checks that a three-night stay is priced on each of the nights from arrival up to, but not
     * including, the departure day.
     */
    @Test
    public void eachNightOfAStayIsPricedOnItsDay() {
        Activity details = openDetails(stay("H12002", "亚朵酒店(广州珠江新城店)", "2001", "广州", "2027-03-08", "2027-03-11"));
        RecyclerView rooms = details.findViewById(R.id.rv_hotel_product);
        tap(plan(row(rooms, 0)).findViewById(R.id.btn_advance));
        Activity order = next(details, 5000);
        // three nights at 528
        assertEquals("1584", text(order, R.id.tv_total_price));
        tap(order.findViewById(R.id.lin_price_details));
        String nights = texts(popup()).toString();
        // The departure day must be absent: only nights slept are priced, and the departure day
        // ends the stay without a night of its own.
        assertTrue(nights, nights.contains("03-08") && nights.contains("03-09") && nights.contains("03-10") && !nights.contains("03-11"));
    }

    /**
     * Filters the five general hotels by the economy star option and expects one hotel plus the
     * footer.
     */
    @Test
    public void economyHotelsAreFoundByEitherOfTheirStarClasses() {
        Activity query = open(GeneralHotelActivity.class);
        Activity list = hotelList(query);
        RecyclerView hotels = list.findViewById(R.id.p_hotel_list_rv);
        waitFor("hotels", () -> hotels.getAdapter().getItemCount() == 5, 8000);
        View filter = starFilter(list);
        RecyclerView stars = row(filter.findViewById(R.id.rv_right_content), 0).findViewById(R.id.rv_content);
        // Every star option whose texts include 经济型 is tapped; the loop does not stop at the first
        // match.
        for (int i = 0; i < stars.getAdapter().getItemCount(); i++) {
            if (texts(row(stars, i)).contains("经济型")) {
                tap(row(stars, i));
            }
        }
        tap(filter.findViewById(R.id.tv_confirm));
        // 经济型 asks for star classes 2 and 1: the Hanting hotel by Beijing South station
        waitFor("the economy hotel", () -> hotels.getAdapter().getItemCount() == 2, 8000);
        assertTrue(texts(row(hotels, 0)).contains("汉庭酒店(北京南站店)"));
    }

    /**
     * Orders a pay-at-hotel plan and checks that, after the extra confirmation, the app opens the
     * pay result screen and stores pay type 2.
     */
    @Test
    public void aRoomPaidAtTheHotelIsNotAskedToBePaid() {
        Activity details = openDetails(stay("H12004", "桔子水晶酒店(深圳科技园店)", "2003", "深圳", "2027-04-02", "2027-04-04"));
        RecyclerView rooms = details.findViewById(R.id.rv_hotel_product);
        // The tap on the room's price opens its plan list, so row 1 of that list exists before it
        // is read.
        tap(row(rooms, 0).findViewById(R.id.lin_price));
        // the plan with two breakfasts is paid at the hotel
        tap(row(row(rooms, 0).findViewById(R.id.item_rv_hotel_config), 1).findViewById(R.id.btn_advance));
        Activity order = next(details, 5000);
        chooseGuest(order);
        tap(order.findViewById(R.id.tv_distribute));
        SubmitOrderConfirmDialog confirm = shown(SubmitOrderConfirmDialog.class);
        ((CheckBox) confirm.findViewById(R.id.cb_agree)).setChecked(true);
        tap(confirm.findViewById(R.id.tv_submit_order));
        assertEquals(order.getString(R.string.hotel_xianfu_tips), alert());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // the order waits for the hotel's confirmation: its result page, not the pay dialog
        Activity result = next(order, 8000);
        // The result screen's class is named in full because it is not imported.
        assertEquals(com.cyromex.app.shop.view.persion.order.PPayResultActivity.class, result.getClass());
        assertEquals("2", last(backend().records("p_orders")).getAsJsonObject("hotelBaseInfo").get("payType").getAsString());
    }

    /**
     * Builds a room from JSON, hands it through an Intent, and checks that its nightly member rate
     * and room type id come back.
     */
    @Test
    public void aRoomsNightlyRatesAreKeptWhenHandedToAnotherScreen() {
        HotelProductInfo room = new com.google.gson.Gson().fromJson(
                "{\"roomTypeId\":\"H10101R1\",\"nightRateList\":[{\"date\":1800000000000,\"memberRate\":510,\"status\":true}]}", HotelProductInfo.class);
        // The room is read back from the intent that parcelled returns, not from the intent it was
        // put into.
        HotelProductInfo handed = parcelled(new Intent().putExtra("room", room)).getParcelableExtra("room");
        // The member rate is compared as a double within 0.001 of 510.
        assertEquals(510.0, handed.getNightRateList().get(0).getMemberRate(), 0.001);
        assertEquals("H10101R1", handed.getRoomTypeId());
    }

    /**
     * Checks that the search hands the list a query with region type "1" for the located city.
     */
    @Test
    public void theLocatedCitysRegionGoesWithTheSearch() {
        Activity query = open(GeneralHotelActivity.class);
        Activity list = hotelList(query);
        // The list's intent carries the query as a serializable Hotel under the key
        // intent_util_serializable.
        assertEquals("1", ((Hotel) list.getIntent().getSerializableExtra("intent_util_serializable")).getRegionType());
    }

    /**
     * Picks a district while the group is unfolded, folds it and picks another, then checks that
     * only the later pick is shown as chosen.
     */
    @Test
    public void aSingleChoicePlaceStaysSingleAfterItsListIsFolded() {
        Activity query = open(GeneralHotelActivity.class);
        Activity list = hotelList(query);
        View filter = starFilter(list);
        RecyclerView tabs = filter.findViewById(R.id.rv_left_title);
        // The filter's left column is searched for the 商圈 tab; tapping that tab's name shows the
        // districts on the right.
        for (int i = 0; i < tabs.getAdapter().getItemCount(); i++) {
            if (texts(row(tabs, i)).contains("商圈")) {
                tap(row(tabs, i).findViewById(R.id.item_area_name));
            }
        }
        View option = row(filter.findViewById(R.id.rv_right_content), 0);
        assertTrue(texts(option).toString(), texts(option).contains("热门商圈"));
        RecyclerView places = option.findViewById(R.id.rv_content);
        // unfolded, the fourth district is picked; folded, the first one
        tap(option.findViewById(R.id.lin_title));
        tap(row(places, 3));
        tap(option.findViewById(R.id.lin_title));
        tap(row(places, 0));
        tap(option.findViewById(R.id.lin_title));
        // After unfold, pick, fold, pick and unfold, the fourth place is back in the main text
        // colour and the first is white, so a single place is chosen.
        assertEquals("[三里屯]", texts(row(places, 3)).toString());
        assertEquals(list.getResources().getColor(R.color.base_main_txt), ((TextView) row(places, 3).findViewById(R.id.item_area_name)).getCurrentTextColor());
        assertEquals(list.getResources().getColor(R.color.white), ((TextView) row(places, 0).findViewById(R.id.item_area_name)).getCurrentTextColor());
    }

    /**
     * Opens the confirm page directly with a mailed invoice and a contact, then checks that row 10
     * of the invoice list names the contact as addressee.
     */
    @Test
    public void theConfirmPageNamesTheInvoicesAddressee() {
        OrderExpense invoice = new OrderExpense();
        invoice.setExKind(2);
        invoice.setExType(0);
        invoice.setAddress("北京市朝阳区建国路88号");
        ContactPeople contact = new ContactPeople();
        contact.setContactName("王芳");
        contact.setContactPhone("13800000001");
        // Empty lists are passed for the price details and the guests, so only the invoice and the
        // contact fill the page.
        Activity confirm = open(SubmitOrderConfirmActivity.class, parcelled(new Intent()
                .putExtra("totalPrice", "1280")
                .putParcelableArrayListExtra("priceDetails", new java.util.ArrayList<CustomData>())
                .putParcelableArrayListExtra("passengerVoList", new java.util.ArrayList<HotelPassengerInfos>())
                .putExtra("orderExpense", invoice)
                .putExtra("contact", contact)));
        RecyclerView rows = confirm.findViewById(R.id.rv_invoice);
        // Row 10 holds two texts: the addressee label and the contact's name.
        assertEquals("[收件人, 王芳]", texts(row(rows, 10)).toString());
    }

    // ---------------------------------------------------------------- steps

    /** The hotel of a general hotel's details screen, for the stay from arrival to departure. */
    static PHotel stay(String hotelId, String name, String cityId, String city, String arrival, String departure) {
        // Type 6 and elong type 1 match the hotel built in the sold-out test, so every stay opens
        // the same kind of details screen.
        PHotel hotel = new PHotel();
        hotel.setCityId(cityId);
        hotel.setCityName(city);
        hotel.setHotelId(hotelId);
        hotel.setElongId(hotelId);
        hotel.setHotelName(name);
        hotel.setType("6");
        hotel.setElongType("1");
        hotel.setHotelStartDateStr(arrival);
        hotel.setHotelEndDateStr(departure);
        return hotel;
    }

    /** Opens a general hotel's details screen for the stay; answers it once its rooms are listed. */
    static Activity openDetails(PHotel stay) {
        Activity details = open(GenerallHotelDetailsActivity.class, new Intent().putExtra("intent_util_parcelable", stay));
        RecyclerView rooms = details.findViewById(R.id.rv_hotel_product);
        // The wait needs at least one room as well as an adapter, so callers can read row 0
        // straight away.
        waitFor("rooms", () -> rooms.getAdapter() != null && rooms.getAdapter().getItemCount() > 0, 8000);
        return details;
    }

    /** Waits for the query to show the located city (北京) and searches; answers the hotel list. */
    static Activity hotelList(Activity query) {
        // The search is only made once the city reads 北京, so the list always comes from the
        // located city.
        waitFor("the located city", () -> "北京".equals(text(query, R.id.p_hotel_query_tv_city)), 5000);
        tap(query.findViewById(R.id.p_hotel_query_btn));
        return next(query, 5000);
    }

    /** Opens the list's filter of star classes; answers the filter's popup once its options are there. */
    static View starFilter(Activity list) {
        // The tap on the condition bar opens the filter popup, which popup then reads as the
        // latest popup window.
        tap(list.findViewById(R.id.lay_condition));
        View filter = popup();
        RecyclerView options = filter.findViewById(R.id.rv_right_content);
        // The popup is returned once its right column has an adapter; the first right row holds
        // the star classes.
        waitFor("star options", () -> options.getAdapter() != null, 8000);
        return filter;
    }

    /** Logs in on the personal tab of the login screen (captcha, SMS code); answers the personal home. */
    static Activity loginToPersonalHome() {
        LoginActivity login = open(LoginActivity.class);
        ((TabLayout) login.findViewById(R.id.tb_login)).getTabAt(1).select();
        idle();
        View page = login.getViewPager().getChildAt(1);
        ImageView captcha = page.findViewById(R.id.iv_v_code);
        // The backend's last captcha is only read once the image has become a bitmap, so the image
        // request has completed first.
        waitFor("the captcha image", () -> captcha.getDrawable() instanceof BitmapDrawable, 8000);
        ((EditText) page.findViewById(R.id.p_et_phone)).setText("13800000001");
        ((EditText) page.findViewById(R.id.p_et_v_code)).setText(backend().lastCaptcha());
        tap(page.findViewById(R.id.p_tv_send_code));
        ((EditText) page.findViewById(R.id.p_et_code)).setText("123456");
        tap(page.findViewById(R.id.p_tv_login));
        return next(login, 8000);
    }

    /** The content of the popup window shown last. */
    static View popup() {
        // The application's shadow keeps the latest popup window; the assertion fails if none was
        // shown or if it has been dismissed.
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(w != null && w.isShowing());
        return w.getContentView();
    }

    /** Picks the traveller "张三" (the user himself) as the guest of the one room. */
    static void chooseGuest(Activity order) {
        tap(order.findViewById(R.id.tv_update_people));
        Activity travellers = next(order, 5000);
        RecyclerView rv = travellers.findViewById(R.id.rv_traveler);
        waitFor("travellers", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0, 8000);
        // The first traveller's checkbox is ticked, then the finish button hands the choice back
        // through back with the travellers' own intent.
        tap(row(rv, 0).findViewById(R.id.cb));
        tap(travellers.findViewById(R.id.btn_finish));
        back(order, travellers.getIntent(), travellers);
    }

    /** The screen hands its result back to the one that opened it. */
    static void back(Activity to, Activity from) {
        // The from screen's own intent is what back hands to the other screen.
        back(to, from.getIntent(), from);
    }

    static java.util.Date date(int year, int month, int day) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        // clear resets every field, including hours, minutes and milliseconds, so two calls for
        // the same day give equal Dates. Calendar's month is zero-based, hence month - 1: month 3
        // is set as 2.
        c.clear();
        c.set(year, month - 1, day);
        return c.getTime();
    }

    static Object field(Object o, String name) throws Exception {
        // getDeclaredField looks only in the object's own class, not in its superclasses, and
        // throws NoSuchFieldException when the name is absent there.
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        // setAccessible lets a private field be read.
        f.setAccessible(true);
        return f.get(o);
    }

    /** Opens a room's rate plans (tap on its price) and answers the first plan's row. */
    static View plan(View room) {
        // The price tap opens the plan list, which row then lays out before reading position 0.
        tap(room.findViewById(R.id.lin_price));
        return row(room.findViewById(R.id.item_rv_hotel_config), 0);
    }

    /** xUtils ignores a click that follows the last one within 300 ms: a person's taps are further apart. */
    static void tap(View v) {
        try {
            // 320 ms is just over the 300 ms window, so back-to-back taps all count. An interrupt
            // is rethrown as an unchecked exception because tap declares none.
            Thread.sleep(320);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        v.performClick();
        idle();
    }

    static View row(RecyclerView list, int position) {
        // The list is measured at exactly 1080 px wide and at most 20000 px tall, then laid out at
        // that size. This lets it bind rows far below a phone's screen, so such positions can
        // still be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // A position with no bound holder fails with the adapter's count, which tells an empty
        // list from a short one.
        if (holder == null) {
            throw new AssertionError("no row " + position + " of " + list.getAdapter().getItemCount());
        }
        return holder.itemView;
    }

    @SuppressWarnings("unchecked")
    static <T extends Dialog> T shown(Class<T> type) {
        // The first dialog of the type that is still showing is returned; dialogs already
        // dismissed are skipped.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) {
                return (T) d;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    static String alert() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // null means no AlertDialog has been shown; a dialog with no message gives the string
        // "null" through String.valueOf.
        return d == null ? null : String.valueOf(shadowOf(d).getMessage());
    }

    static JsonObject last(com.google.gson.JsonArray records) {
        // On an empty array, get(size - 1) is get(-1) and throws, so there must be at least one
        // stored order.
        return records.get(records.size() - 1).getAsJsonObject();
    }

    /** A tap on the city list's header, beside its hot cities, leaves the city picker open. */
    @Test
    public void aTapOnTheCityListsHeaderKeepsThePickerOpen() throws Exception {
        // used by touch, as a phone is: the lists select nothing by themselves
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        Activity query = open(GeneralHotelActivity.class);
        tap(query.findViewById(R.id.p_hotel_query_tv_city));
        Activity cities = next(query, 5000);
        android.widget.ListView list = (android.widget.ListView) field(cities, "sortListView");
        waitFor("cities", () -> list.getCount() > 1, 8000);
        // Position 0 of the city list is its header beside the hot cities; a click there must not
        // pick a city or close the picker.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertFalse(cities.isFinishing());
    }

    /** A hotel under an agreement of the person's own company shows the company's logo on its details. */
    @Test
    public void theOwnCompanysAgreementHotelShowsItsLogo() {
        // The company login is made before the hotel is built and opened, so the details screen
        // opens for that company user.
        companyLogin("zhangsan", "123456");
        PHotel hotel = stay("H12002", "亚朵酒店(广州珠江新城店)", "2001", "广州", "2027-03-08", "2027-03-11");
        // The corp code on the hotel is what ties it to the company's agreement in this test.
        hotel.setCorpCode("CYROMEX");
        Activity details = openDetails(hotel);
        assertEquals(View.VISIBLE, details.findViewById(R.id.iv_company_logo).getVisibility());
    }
}
