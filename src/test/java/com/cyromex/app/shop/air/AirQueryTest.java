/*
 * Drives the company flight screens end to end under Robolectric: the home tile's query, the
 * flight list, the flight details and cabins, the booking and its order, an issued order's change
 * and refund, and the city and date pickers. Each test logs in through the AirSteps helpers, which
 * tap with the double-tap guard cleared, wait on conditions with the WAIT limit of 15000 ms, and
 * hand picker results back to the screen that asked for them. Results are checked on screen
 * (texts, totals, visibility) and in the records the service keeps, read through backend() and
 * often counted before and after an action. Cabin rows start at adapter position 2, so cabin index
 * n is row n + 2 in both bookCabin and offer.
 */
package com.cyromex.app.shop.air;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.view.company.air.AirCitySelectActivity;
import com.cyromex.app.shop.view.company.air.CAirplaneQueryListActivity;
import com.cyromex.app.shop.view.company.air.CFlightDetailsActivity;
import com.cyromex.app.shop.view.company.air.CNewFlightReserveActivity;

import org.junit.Test;
import java.util.List;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Company flights at home: query, list, details and cabins, policy, passengers and the order. */
@Config(qualifiers = "w400dp-h1600dp")
public class AirQueryTest extends AirSteps {

    @Test
    public void oneWayFromTheHomeTileIsBookedAtTheAppsTotal() {
        // openQuery logs in as zhangsan and returns only once the one-way page exists and the
        // booking window is stored, so the search below is not refused.
        Activity query = openQuery();
        tap(query.findViewById(R.id.common_airplane_query_single_fragment_btnquery));
        // The search opens the flight list; the class check below fails fast if a dialog or
        // another screen came instead.
        Activity list = next(query, WAIT);
        assertEquals(CAirplaneQueryListActivity.class, list.getClass());
        // flights waits until the list holds at least one row, so the title and lowest-price
        // checks read a finished search.
        RecyclerView rv = flights(list);
        assertEquals("天津", text(list, R.id.airplane_query_list_top_title_left_startplace));
        assertEquals("上海", text(list, R.id.airplane_query_list_top_title_right_arriveplace));
        assertEquals("¥560", text(list, R.id.common_airplane_list_tv_top_show_lower_price));
        // GS7867 at 07:30 is the earliest: L 690 is its first cabin
        item(rv, 0).performClick();
        Activity details = next(list, WAIT);
        assertEquals(CFlightDetailsActivity.class, details.getClass());
        assertTrue(texts(details).contains("天航GS7867"));
        // Cabin index 0 is adapter row 2 of the details list, the first cabin row.
        Activity reserve = bookCabin(details, 0);
        assertEquals(CNewFlightReserveActivity.class, reserve.getClass());
        // The booking screen fills its passenger later; waiting for 张三 also means the total below
        // is read after the prices are in.
        waitFor("the passenger", () -> texts(reserve).contains("张三"), WAIT);
        // within the policy: neither the policy panel nor its reason field is shown
        assertFalse(reserve.findViewById(R.id.tv_notfit_policy_content).isShown());
        assertFalse(reserve.findViewById(R.id.et_notfit_policy_reason_content).isShown());
        // fare 690 + airport tax 50 + fuel 60 + the company's service fee 20, one passenger, no insurance
        assertEquals("820", text(reserve, R.id.p_flight_reserve_bottom_pay_total_price_number));

        // Counting first makes the check below hold however many orders earlier tests left in the
        // service's records.
        int before = backend().records("orders").size();
        Activity after = sendOrder(reserve);
        JsonArray orders = backend().records("orders");
        assertEquals(before + 1, orders.size());
        // The order just sent is taken to be the last record.
        JsonObject order = orders.get(orders.size() - 1).getAsJsonObject();
        JsonObject flight = order.getAsJsonArray("flights").get(0).getAsJsonObject();
        assertEquals("CBD0011", flight.get("cabinCacheId").getAsString());
        // accordPolicy "0" marks a cabin within policy; the over-policy test expects "1" with a
        // reason.
        assertEquals("0", flight.get("accordPolicy").getAsString());
        assertEquals("张三", order.getAsJsonArray("passangers").get(0).getAsJsonObject().get("personName").getAsString());
        assertEquals("13800000001", order.get("linkmanMobile").getAsString());
        // the order goes on to its approval
        assertEquals(com.cyromex.app.shop.view.company.CApplyActivity.class, after.getClass());
    }

    @Test
    public void queryChecksCitiesAndSwapsThem() {
        Activity query = openQuery();
        // the same airport at both ends is refused
        tap(query.findViewById(R.id.common_airplane_query_single_fragment_rl_start_airport));
        // nextForResult skips starts listed with request code -1 and remembers the intent, which
        // giveBack needs to route the result.
        Activity cities = nextForResult(query);
        assertEquals(AirCitySelectActivity.class, cities.getClass());
        tap(cities.findViewById(R.id.tvChangeSearch));
        ((EditText) cities.findViewById(R.id.cp_common_select_city_et_search)).setText("上海");
        // Advances the main looper's clock by 600 ms so messages the search posts with a delay are
        // run before the results are awaited.
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        RecyclerView found = cities.findViewById(R.id.rv_search_list);
        waitFor("search results", () -> found.getAdapter() != null && found.getAdapter().getItemCount() > 0, WAIT);
        item(found, 0).performClick();
        // giveBack waits for the picker to finish, delivers its result to the query and drops the
        // plain starts left in the list.
        giveBack(cities, query);
        assertEquals("上海", text(query, R.id.common_airplane_query_single_fragment_tv_start_airport));
        tap(query.findViewById(R.id.common_airplane_query_single_fragment_btnquery));
        assertEquals("出发机场和到达机场不能相同", alert());
        // The alert must be dismissed before the next tap can reach the query screen.
        okAlert();

        // the swap turns Tianjin-Shanghai around
        tap(query.findViewById(R.id.common_airplane_query_single_fragment_rl_start_airport));
        // The second search is by airport code; the swap result below shows the pick made Tianjin
        // the departure again.
        cities = nextForResult(query);
        ((EditText) cities.findViewById(R.id.cp_common_select_city_et_search)).setText("TSN");
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        RecyclerView found2 = cities.findViewById(R.id.rv_search_list);
        waitFor("search results", () -> found2.getAdapter() != null && found2.getAdapter().getItemCount() > 0, WAIT);
        item(found2, 0).performClick();
        giveBack(cities, query);
        tap(query.findViewById(R.id.common_airplane_query_single_fragment_iv_arrowright));
        // Lets work the swap posts with a delay of up to 500 ms run before the fields are read.
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals("上海", text(query, R.id.common_airplane_query_single_fragment_tv_start_airport));
        assertEquals("天津", text(query, R.id.common_airplane_query_single_fragment_tv_arrive_airport));
    }

    @Test
    public void aSwapOnTheRoundTripPageHoldsOnTheOtherPages() {
        Activity query = openQuery();
        ViewPager pages = query.findViewById(R.id.common_airplane_fragment_viewpager);
        // Page 1 is the round-trip page; page 0 is one-way and page 2 multi-leg, as the other
        // tests use them.
        pages.setCurrentItem(1);
        idle();
        tap(query.findViewById(R.id.common_airplane_query_double_fragment_iv_switch));
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        pages.setCurrentItem(0);
        idle();
        // The one-way page shows the departure swapped on the round-trip page, so the swap is
        // shared, not kept per page.
        assertEquals("上海", text(query, R.id.common_airplane_query_single_fragment_tv_start_airport));
        pages.setCurrentItem(1);
        idle();
        assertEquals("上海", text(query, R.id.common_airplane_query_double_fragment_tv_startplane));
        assertEquals("天津", text(query, R.id.common_airplane_query_double_fragment_tv_arriveplane));
    }

    @Test
    public void theDayPickedOnTheCalendarIsSearched() {
        Activity query = openQuery();
        tap(query.findViewById(R.id.common_airplane_query_single_fragment_rl_date));
        Activity picker = nextForResult(query);
        assertEquals(com.cyromex.app.shop.util.view.DatePickerActivity.class, picker.getClass());
        // two days after the day offered
        java.util.Calendar day = java.util.Calendar.getInstance();
        // Five days ahead is two after the offered day, so the query offers the day three days
        // ahead.
        day.add(java.util.Calendar.DATE, 5);
        // The cell is found by its day number, which is unpadded, for example "7".
        String dom = String.valueOf(day.get(java.util.Calendar.DAY_OF_MONTH));
        com.squareup.timessquare.CalendarCellView cell = null;
        // all walks the picker's whole view tree, since the calendar's cells sit deep inside it.
        for (View v : all(picker.getWindow().getDecorView())) {
            // Only selectable cells of the month shown qualify, so a greyed or out-of-range day
            // with the same number is not tapped.
            if (v instanceof com.squareup.timessquare.CalendarCellView && ((com.squareup.timessquare.CalendarCellView) v).isCurrentMonth()
                    && ((com.squareup.timessquare.CalendarCellView) v).isSelectable()
                    && dom.equals(((com.squareup.timessquare.CalendarCellView) v).getDayOfMonthTextView().getText().toString())) {
                cell = (com.squareup.timessquare.CalendarCellView) v;
                break;
            }
        }
        tap(cell);
        giveBack(picker, query);
        // Calendar months count from 0, hence the + 1; a day of 7 March gives "3月07日", the day
        // padded to two digits.
        String label = (day.get(java.util.Calendar.MONTH) + 1) + "月" + String.format("%02d", day.get(java.util.Calendar.DAY_OF_MONTH)) + "日";
        assertEquals(label, text(query, R.id.common_airplane_query_single_fragment_tv_date_monthday));
        tap(query.findViewById(R.id.common_airplane_query_single_fragment_btnquery));
        Activity list = next(query, WAIT);
        flights(list);
        // the list's day strip stands on the day searched
        RecyclerView days = list.findViewById(R.id.rv_top_calender);
        // The strip's selected position is taken from its adapter rather than from what is on
        // screen.
        int at = ((com.cyromex.app.shop.adapter.company.AirListTopCalendarAdapter) days.getAdapter()).getSelectedPosition();
        // A strip cell whose text ends with "/7" matches a searched day of 7; the failure message
        // lists the cell's texts.
        assertTrue(texts(item(days, at)).toString(), texts(item(days, at)).stream().anyMatch(t -> t.endsWith("/" + dom)));
    }

    /**
     * Collects the view and all its descendants, depth first with each parent before its children.
     */
    private static List<View> all(View root) {
        List<View> out = new java.util.ArrayList<>();
        out.add(root);
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                // Recursion reaches every level of nested groups; a plain view ends the walk with
                // just itself.
                out.addAll(all(((android.view.ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    @Test
    public void roundTripPicksTheOutboundThenTheReturnFlight() {
        Activity query = openQuery();
        ((ViewPager) query.findViewById(R.id.common_airplane_fragment_viewpager)).setCurrentItem(1);
        idle();
        tap(query.findViewById(R.id.common_airplane_query_double_fragment_btn_query_double));
        Activity go = next(query, WAIT);
        item(flights(go), 0).performClick();
        // Booking the outbound cabin of a round trip opens another flight list, for the return,
        // instead of the booking screen.
        Activity back = bookCabin(next(go, WAIT), 0);
        assertEquals(CAirplaneQueryListActivity.class, back.getClass());
        RecyclerView rv = flights(back);
        // The return list is the same screen class, so waiting for Shanghai as its departure tells
        // it apart from the outbound list.
        waitFor("return flights", () -> "上海".equals(text(back, R.id.airplane_query_list_top_title_left_startplace)), WAIT);
        assertEquals("天津", text(back, R.id.airplane_query_list_top_title_right_arriveplace));
        item(rv, 0).performClick();
        Activity reserve = bookCabin(next(back, WAIT), 0);
        assertEquals(CNewFlightReserveActivity.class, reserve.getClass());
        // The total below adds both legs: 690 + 50 + 60 + 20 = 820 and 750 + 50 + 60 + 20 = 880,
        // together 1700.
        waitFor("the passenger", () -> texts(reserve).contains("张三"), WAIT);
        // two fares of 690 and 750, each with tax 50, fuel 60 and the service fee 20
        assertEquals("1700", text(reserve, R.id.p_flight_reserve_bottom_pay_total_price_number));
    }

    @Test
    public void multiLegAsksForEveryArrival() {
        Activity query = openQuery();
        ((ViewPager) query.findViewById(R.id.common_airplane_fragment_viewpager)).setCurrentItem(2);
        idle();
        // the second leg starts in Shanghai, where the first one lands, and has no arrival yet
        tap(query.findViewById(R.id.btn_query_plane_list));
        // The leg without an arrival is caught before any search, with an alert instead of a new
        // screen.
        assertEquals("请选择到达机场", alert());
    }

    @Test
    public void theListSortsByPriceAndTimeBothWays() {
        Activity query = openQuery();
        tap(query.findViewById(R.id.common_airplane_query_single_fragment_btnquery));
        Activity list = next(query, WAIT);
        RecyclerView rv = flights(list);
        View byPrice = list.findViewById(R.id.common_airplane_query_list_relativelayout_bottom_select_price);
        // The first tap on price sorts cheapest first; a second tap on the same button reverses
        // it.
        tap(byPrice);
        idle();
        // cheapest first: HO1252 from 560
        assertTrue(texts(item(rv, 0)).toString(), texts(item(rv, 0)).contains("560"));
        tap(byPrice);
        idle();
        // dearest first: MU5136, whose lowest cabin is 750
        assertTrue(texts(item(rv, 0)).toString(), texts(item(rv, 0)).contains("750"));
        View byTime = list.findViewById(R.id.common_airplane_query_list_relativelayout_bottom_select_time);
        // The time button starts with the latest take-off, and its second tap turns the order
        // round.
        tap(byTime);
        // latest first: HO1252 at 19:15, then earliest first: GS7867 at 07:30
        assertTrue(texts(item(rv, 0)).toString(), texts(item(rv, 0)).toString().contains("19:15"));
        tap(byTime);
        assertTrue(texts(item(rv, 0)).toString(), texts(item(rv, 0)).toString().contains("07:30"));
    }

    @Test
    public void aCabinAbovePolicyIsBookedWithAReason() {
        Activity query = openQuery();
        tap(query.findViewById(R.id.common_airplane_query_single_fragment_btnquery));
        Activity list = next(query, WAIT);
        item(flights(list), 0).performClick();
        // GS7867's Y at 1250 is above the company's policy: the service confirms the breach
        Activity reserve = bookCabin(next(list, WAIT), 2);
        assertEquals(CNewFlightReserveActivity.class, reserve.getClass());
        waitFor("the passenger", () -> texts(reserve).contains("张三"), WAIT);
        assertEquals("超出差旅标准：国内机票经济舱7折及以下，国际机票经济舱", text(reserve, R.id.tv_notfit_policy_content));
        assertTrue(reserve.findViewById(R.id.et_notfit_policy_reason_content).isShown());
        // fillTrip answers the date picker with fixed dates and picks the first purpose, since the
        // order needs both.
        fillTrip(reserve);
        tap(reserve.findViewById(R.id.c_flight_reserve_common_btn_isn_online_ok_order));
        // With the trip filled, the missing breach reason is the only thing left to refuse.
        assertEquals("请选择违规原因", alert());
        okAlert();
        // the reasons are the company's for flights
        tap(reserve.findViewById(R.id.et_notfit_policy_reason_content));
        // Row 1 of the reason dialog holds the reason whose text is checked next.
        tap(item((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_hotel_filter_rv), 1));
        assertEquals("低价航班已售罄", text(reserve, R.id.et_notfit_policy_reason_content));
        tap(reserve.findViewById(R.id.c_flight_reserve_common_btn_isn_online_ok_order));
        // The order goes out only after the confirmation dialog's submit is tapped.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit_order));
        next(reserve, WAIT);
        JsonArray orders = backend().records("orders");
        JsonObject flight = orders.get(orders.size() - 1).getAsJsonObject().getAsJsonArray("flights").get(0).getAsJsonObject();
        assertEquals("CBD0013", flight.get("cabinCacheId").getAsString());
        // A breach is sent as accordPolicy "1" with the chosen reason text in disPolicyReason.
        assertEquals("1", flight.get("accordPolicy").getAsString());
        assertEquals("低价航班已售罄", flight.get("disPolicyReason").getAsString());
    }

    @Test
    public void aBusinessCabinOverPolicyOffersTheCheaperCabinOfTheSameFlight() {
        Activity query = openQuery();
        tap(query.findViewById(R.id.common_airplane_query_single_fragment_btnquery));
        Activity list = next(query, WAIT);
        item(flights(list), 0).performClick();
        Activity details = next(list, WAIT);
        // GS7867's business cabin at 2750: the service recommends its H at 880, within policy
        android.app.Dialog offer = offer(details, 3);
        List<String> shown = texts(offer.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("该舱位违反差旅标准", "公务舱", "¥2750", "推荐航班", "经济舱", "¥880", "违规预订")));
        // declining keeps the cabin picked, booked with its breach
        tap(offer.findViewById(R.id.btn_submit));
        Activity over = next(details, WAIT);
        assertEquals(CNewFlightReserveActivity.class, over.getClass());
        waitFor("the passenger", () -> texts(over).contains("张三"), WAIT);
        assertEquals("超出差旅标准：国内机票经济舱7折及以下", text(over, R.id.tv_notfit_policy_content));
        // 2750 + 50 + 60 + 20 = 2880: the business fare with the same tax, fuel and service fee.
        assertEquals("2880", text(over, R.id.p_flight_reserve_bottom_pay_total_price_number));
        // taking the recommendation books the H cabin: 880 + tax 50 + fuel 60 + service fee 20
        offer = offer(details, 3);
        tap(offer.findViewById(R.id.cb_2));
        // Checking cb_2 changes btn_submit's label from 违规预订 to 预订.
        assertEquals("预订", ((TextView) offer.findViewById(R.id.btn_submit)).getText().toString());
        tap(offer.findViewById(R.id.btn_submit));
        Activity reserve = next(details, WAIT);
        assertEquals(CNewFlightReserveActivity.class, reserve.getClass());
        waitFor("the passenger", () -> texts(reserve).contains("张三"), WAIT);
        assertEquals("1010", text(reserve, R.id.p_flight_reserve_bottom_pay_total_price_number));
    }

    @Test
    public void aUserWhoMayNotBookOverPolicyIsStoppedWithTheReason() {
        // The service's rules for sunqi do not allow an over-policy booking, unlike those for
        // zhangsan.
        Activity query = openQuery("sunqi");
        tap(query.findViewById(R.id.common_airplane_query_single_fragment_btnquery));
        Activity list = next(query, WAIT);
        item(flights(list), 0).performClick();
        Activity details = next(list, WAIT);
        // GS7867's Y at 1250 is above 孙七's policy, and his company does not let him book it
        RecyclerView cabins = details.findViewById(R.id.common_flight_detail_recycleview);
        // Row 4 is cabin index 2, the Y cabin; it is tapped directly because no recommendation
        // dialog is expected here.
        tap(item(cabins, 4).findViewById(R.id.common_flight_detail_flight_cabin_btn_reserve));
        waitFor("the refusal", () -> alert() != null, WAIT);
        assertEquals("超出差旅标准：国内机票经济舱7折及以下，国际机票经济舱\n暂无符合差旅标准的航班", alert());
        okAlert();
        // No screen is started after the refusal: the booking stops on the details screen.
        assertEquals(null, org.robolectric.Shadows.shadowOf(details).getNextStartedActivity());
    }

    /** Taps the cabin's booking button (0 = first cabin) and answers the dialog of recommended fares that the policy check opens. */
    private static android.app.Dialog offer(Activity details, int cabin) {
        RecyclerView cabins = details.findViewById(R.id.common_flight_detail_recycleview);
        // Same offset as bookCabin: cabin index n sits at adapter row n + 2.
        tap(item(cabins, 2 + cabin).findViewById(R.id.common_flight_detail_flight_cabin_btn_reserve));
        // Requiring cb_2 makes sure the dialog returned is the recommendation, not an earlier
        // dialog still reported as the latest one.
        waitFor("the recommended fares", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.cb_2) != null, WAIT);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void thePassengerIsSavedFromTheBooking() {
        // bookFirstFlight(0) books GS7867's first cabin and waits until 张三 is on the booking.
        Activity reserve = bookFirstFlight(0);
        android.view.ViewGroup rows = reserve.findViewById(R.id.c_flight_reserve_common_airplane_linearlayout_passage_container);
        // Row 0 of the passenger container is 张三, whose row opens the passenger screen for a
        // result.
        tap(rows.getChildAt(0));
        Activity info = nextForResult(reserve);
        assertEquals(com.cyromex.app.shop.view.company.air.HomeAirPassageInfoActivityV2.class, info.getClass());
        assertEquals("110101198806150017", ((EditText) info.findViewById(R.id.et_certificate_num)).getText().toString());
        // The count taken before the save makes get(before) the record this save adds.
        int before = backend().records("passenger_cert_updates").size();
        tap(info.findViewById(R.id.btn_ok));
        giveBack(info, reserve);
        // the birthday goes out as the day the login holds (kept as the day's milliseconds)
        JsonObject nation = backend().records("passenger_cert_updates").get(before).getAsJsonObject()
                .getAsJsonArray("paNationInfos").get(0).getAsJsonObject();
        // The birthday is checked in the service's record as a yyyy-MM-dd day, matching the
        // 19880615 part of the ID number.
        assertEquals("1988-06-15", nation.get("birthday").getAsString());
    }

    @Test
    public void theFilterKeepsTheTakeOffTimesAndCabinsPicked() {
        Activity query = openQuery();
        tap(query.findViewById(R.id.common_airplane_query_single_fragment_btnquery));
        Activity list = next(query, WAIT);
        RecyclerView rv = flights(list);
        // Four flights before any filter; the filter below must cut them to one.
        assertEquals(4, rv.getAdapter().getItemCount());
        tap(list.findViewById(R.id.common_airplane_query_list_relativelayout_bottom));
        android.app.Dialog filter = ShadowDialog.getLatestDialog();
        RecyclerView rows = filter.findViewById(R.id.common_select_flight_condition_recycle_view);
        // afternoon take-offs (12-18), business class
        tap(filter.findViewById(R.id.lin_flight_condition_time));
        // The same rows list is reused across the filter's tabs: row 3 under times, row 2 under
        // cabins.
        tap(item(rows, 3));
        tap(filter.findViewById(R.id.lin_flight_condition_cabin));
        tap(item(rows, 2));
        tap(filter.findViewById(R.id.common_select_flight_condition_tv_ok));
        // CA1577 at 14:20 is left, from its business cabin
        assertEquals(1, rv.getAdapter().getItemCount());
        List<String> row = texts(item(rv, 0));
        assertTrue(row.toString(), row.toString().contains("CA1577") && row.toString().contains("2750"));
    }

    @Test
    public void aDayPickedOnTheCalendarScreenStartsWithNoFilter() {
        Activity query = openQuery();
        tap(query.findViewById(R.id.common_airplane_query_single_fragment_btnquery));
        Activity list = next(query, WAIT);
        RecyclerView rv = flights(list);
        tap(list.findViewById(R.id.common_airplane_query_list_relativelayout_bottom));
        android.app.Dialog filter = ShadowDialog.getLatestDialog();
        RecyclerView rows = filter.findViewById(R.id.common_select_flight_condition_recycle_view);
        tap(filter.findViewById(R.id.lin_flight_condition_airplanes));
        // The airline count before any day change is kept to compare with the filter opened later.
        int airlines = rows.getAdapter().getItemCount();
        // afternoon take-offs only
        tap(filter.findViewById(R.id.lin_flight_condition_time));
        tap(item(rows, 3));
        tap(filter.findViewById(R.id.common_select_flight_condition_tv_ok));
        // Fewer than four flights shows the afternoon filter took effect before the day changes.
        waitFor("the afternoon's flights", () -> rv.getAdapter().getItemCount() < 4, WAIT);
        tap(list.findViewById(R.id.ll_calendar));
        // The calendar is started plainly; its result is handed to the list directly without
        // opening the picker.
        android.content.Intent picker = org.robolectric.Shadows.shadowOf(list).getNextStartedActivity();
        android.content.Intent day = new android.content.Intent();
        // daysAhead(4) is formatted as yyyy-MM-dd, the form the list reads from selectdateEndDate.
        day.putExtra("selectdateEndDate", new java.text.SimpleDateFormat("yyyy-MM-dd").format(daysAhead(4)));
        org.robolectric.Shadows.shadowOf(list).receiveResult(picker, Activity.RESULT_OK, day);
        // All four flights again means the new day's search did not keep the afternoon filter.
        waitFor("the new day's flights", () -> rv.getAdapter().getItemCount() == 4, WAIT);
        // the filter opens cleared: each airline once, and confirming it keeps every flight
        tap(list.findViewById(R.id.common_airplane_query_list_relativelayout_bottom));
        filter = ShadowDialog.getLatestDialog();
        RecyclerView again = filter.findViewById(R.id.common_select_flight_condition_recycle_view);
        tap(filter.findViewById(R.id.lin_flight_condition_airplanes));
        // An equal count means the new search did not add its airlines to those already listed.
        assertEquals(airlines, again.getAdapter().getItemCount());
        tap(filter.findViewById(R.id.common_select_flight_condition_tv_ok));
        assertEquals(4, rv.getAdapter().getItemCount());
    }

    @Test
    public void theDateStripSearchesThePickedDayAfresh() {
        Activity query = openQuery();
        tap(query.findViewById(R.id.common_airplane_query_single_fragment_btnquery));
        Activity list = next(query, WAIT);
        RecyclerView rv = flights(list);
        tap(list.findViewById(R.id.common_airplane_query_list_relativelayout_bottom_select_price));
        // One tap sorts low to high, and the label says so; the new day must reset it.
        assertEquals("价格 低→高", text(list, R.id.common_airplane_query_list_tv_bottom_select_price));
        RecyclerView days = list.findViewById(R.id.rv_top_calender);
        com.cyromex.app.shop.adapter.company.AirListTopCalendarAdapter strip = (com.cyromex.app.shop.adapter.company.AirListTopCalendarAdapter) days.getAdapter();
        int picked = strip.getSelectedPosition();
        // The texts of the next day's cell are recorded before the tap, to find that day again
        // after the strip is rebuilt.
        String nextDay = texts(item(days, picked + 1)).toString();
        tap(item(days, picked + 1));
        // the strip centres on the new day, the sort is dropped and the list is searched again
        strip = (com.cyromex.app.shop.adapter.company.AirListTopCalendarAdapter) days.getAdapter();
        assertEquals(nextDay, texts(item(days, strip.getSelectedPosition())).toString());
        assertEquals(picked + 1, strip.getSelectedPosition());
        // the strip names the weekday in the app's language, as the query screen does
        assertTrue(((TextView) item(days, picked + 1).findViewById(R.id.tv_week_day)).getText().toString().matches("[一二三四五六日]"));
        // The sort label returns to plain 价格, so the new search is unsorted.
        assertEquals("价格", text(list, R.id.common_airplane_query_list_tv_bottom_select_price));
        waitFor("the new day's flights", () -> rv.getAdapter().getItemCount() == 4, WAIT);
    }

    @Test
    public void anIssuedFlightIsChangedThenRefundedFromItsOrder() {
        // Logging in directly is enough here: the order details are opened with the order number,
        // not through the order list.
        companyLogin("zhangsan", "123456");
        // the order list opens an order's details with its number
        Activity details = open(com.cyromex.app.shop.view.company.order.CAirOrderDetailsActivity.class,
                new android.content.Intent().putExtra("orderNo", "C270110001"));
        // The refund button's text shows the issued order has loaded.
        waitFor("the issued order", () -> texts(details).contains("退票"), WAIT);
        // the change button says what it does
        assertTrue(texts(details).toString(), texts(details).contains("改签"));
        // tv_retreat sends the change request; its type is read from the service's record below.
        tap(details.findViewById(R.id.tv_retreat));
        // once accepted, the change cannot be asked for twice
        waitFor("the change request", () -> !details.findViewById(R.id.tv_retreat).isEnabled(), WAIT);
        // Type "2" is a change, and type "1", awaited below, a refund.
        assertEquals("2", requestOf("C270110001").get("type").getAsString());
        // a dialog says the request is sent, and its button closes it
        android.app.Dialog sent = ShadowDialog.getLatestDialog();
        List<String> said = texts(sent.getWindow().getDecorView());
        assertTrue(said.toString(), said.contains("我知道了") && said.contains("您的申请已提交，客服将尽快与您联系"));
        tap(sent.findViewById(R.id.tv_known));
        // The dialog's button closes it rather than leaving it behind the order.
        assertTrue(!sent.isShowing());
        tap(details.findViewById(R.id.tv_cancel_ticket));
        // The refund is polled in the order's first request until its type turns "1".
        waitFor("the refund request", () -> "1".equals(requestOf("C270110001").get("type").getAsString()), WAIT);
    }

    @Test
    public void theTakeOffTimesOfTheFlightConditionsShowTheirCheckBoxes() {
        Activity query = openQuery();
        tap(query.findViewById(R.id.common_airplane_query_single_fragment_btnquery));
        // the search gives the airlines that the conditions offer
        flights(next(query, WAIT));
        Activity conditions = open(com.cyromex.app.shop.view.CommonSelectFlightConditionActivity.class);
        tap(conditions.findViewById(R.id.common_select_flight_condition_tv_time));
        RecyclerView rows = conditions.findViewById(R.id.common_select_flight_condition_other_item_recycle_view);
        // 上午, 下午 and 晚上 may be picked together: each row shows its check box
        for (int row = 1; row < 4; row++) {
            assertTrue(texts(item(rows, row)).toString(), shownImages(item(rows, row)) == 1);
        }
        tap(item(rows, 2));
        // Picking row 2 keeps its single image, so the check box stays shown once ticked.
        assertTrue(shownImages(item(rows, 2)) == 1);
    }

    /** How many pictures of the row are shown. */
    private static int shownImages(View row) {
        int shown = 0;
        for (View v : all(row)) {
            // getVisibility checks the image alone, not its ancestors, so an image in a hidden
            // group still counts.
            if (v instanceof android.widget.ImageView && v.getVisibility() == View.VISIBLE) {
                shown++;
            }
        }
        return shown;
    }

    @Test
    public void theCityListIsFilledOnTheScreensOwnThread() throws Exception {
        companyLogin("zhangsan", "123456");
        // the city list is worked out in the background: here that work waits until the test lets it run
        List<Runnable> held = new java.util.concurrent.CopyOnWriteArrayList<>();
        // AsyncTask work is collected here instead of run, so the test decides when and on which
        // thread it runs.
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(held::add);
        try {
            Activity cities = open(AirCitySelectActivity.class);
            RecyclerView home = cities.findViewById(R.id.rv_city);
            // A held task shows the city screen has asked for its list.
            waitFor("the cities from the service", () -> !held.isEmpty(), WAIT);
            // The task runs on a thread of its own; join waits until its background work is done.
            Thread work = new Thread(held.remove(0));
            work.start();
            work.join();
            // the list on screen is not changed behind its back, only when the screen's thread takes the result
            assertEquals(0, home.getAdapter().getItemCount());
            // The count rises only once the result reaches the screen's own thread.
            waitFor("the cities", () -> home.getAdapter().getItemCount() > 0, WAIT);
        } finally {
            // Reset in finally so later tests get the usual executor even when an assertion fails.
            org.robolectric.shadows.ShadowPausedAsyncTask.reset();
        }
    }

    /** Opens the city screen's tab of cities abroad; answers its list of continents. */
    private static RecyclerView abroad(Activity cities) {
        ((ViewPager) cities.findViewById(R.id.viewPager)).setCurrentItem(1);
        // Idling lets the abroad page be created before its continent list is looked up.
        idle();
        RecyclerView continents = cities.findViewById(R.id.rv_continent);
        // An adapter set is enough here; each caller waits for its own row count.
        waitFor("the continents", () -> continents.getAdapter() != null, WAIT);
        return continents;
    }

    @Test
    public void citiesAbroadAreListedByContinent() {
        companyLogin("zhangsan", "123456");
        RecyclerView continents = abroad(open(AirCitySelectActivity.class));
        // More than one row means continents came, not only a single row.
        waitFor("the continents", () -> continents.getAdapter().getItemCount() > 1, WAIT);
        List<String> shown = texts(continents);
        assertTrue(shown.toString(), shown.contains("亚洲") && shown.contains("欧洲"));
    }

    @Test
    public void citiesAbroadAreAskedForAgainAfterTheServiceFailedOnce() {
        companyLogin("zhangsan", "123456");
        // The records are emptied in place, so the service answers from the same list; kept holds
        // a deep copy to restore.
        JsonArray cities = backend().records("air_inter_cities");
        JsonArray kept = cities.deepCopy();
        // Removing entries one by one leaves the service with no cities abroad.
        while (cities.size() > 0) {
            cities.remove(0);
        }
        // the service answers that it has no cities
        Activity first = open(AirCitySelectActivity.class);
        abroad(first);
        // The first screen is finished so its empty answer does not stay on screen.
        first.finish();
        // The cities are restored before a second screen asks.
        cities.addAll(kept);
        RecyclerView continents = abroad(open(AirCitySelectActivity.class));
        // Continents on the second screen show the empty first answer was not kept in place of a
        // new request.
        waitFor("the continents", () -> continents.getAdapter().getItemCount() > 1, WAIT);
    }

    /** The change or refund request that the service holds for the order, or null. */
    private static JsonObject requestOf(String orderNo) {
        // The orders are scanned in their record order; the first with the number and a non-empty
        // requires list wins.
        for (com.google.gson.JsonElement e : backend().records("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (orderNo.equals(o.get("orderNo").getAsString()) && o.has("requires") && o.getAsJsonArray("requires").size() > 0) {
                // Only the first request of the order is returned, whatever others it holds.
                return o.getAsJsonArray("requires").get(0).getAsJsonObject();
            }
        }
        // null when no order with the number has any request.
        return null;
    }
}
