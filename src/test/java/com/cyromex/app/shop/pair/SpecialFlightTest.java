/*
 * Drives the special flights, both airline offers and good-price (on-sale) offers, from the
 * offers' home or from the personal home's promotion page through to a created order. offer and
 * goodPriceOffer log in, wait for the home's list and tap one offer. Before the good-price tab is
 * switched, firstLoadsEnded waits for the airline offers, for the two flight-type tabs and for a
 * further 1500 ms. On the active page, web links handed to Web.link open flight lists, detail
 * screens or the order itself. book is shared with GeneralFlightTest: it picks the first
 * traveller, submits, agrees, confirms and answers the p_orders record the submit added. cell,
 * find and dayOf locate calendar cells by the date held in their tag, and step waits for a new
 * adapter after a day change.
 */
package com.cyromex.app.shop.pair;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyromex.app.shop.AppTest;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.travel.Personal;
import com.cyromex.app.shop.travel.Web;
import com.cyromex.app.shop.view.LoadHtmlActivity;
import com.cyromex.app.shop.view.persion.PMainActivity;
import com.cyromex.app.shop.view.persion.air.ActiveHtmlActivity;
import com.cyromex.app.shop.view.persion.air.AirCreateOrderActivity;
import com.cyromex.app.shop.view.persion.air.OnSaleGjAirActivity;
import com.cyromex.app.shop.view.persion.air.OnSaleGjAirSelCabinActivity;
import com.cyromex.app.shop.view.persion.air.SpecialAirDatePickerActivity;
import com.cyromex.app.shop.view.persion.air.OnSaleGnAirActivity;
import com.cyromex.app.shop.view.persion.air.OnSaleGnAirSelCabinActivity;
import com.cyromex.app.shop.view.persion.air.SpecialAirHomeActivity;
import com.cyromex.app.shop.view.persion.air.SpecialAirQueryListActivity;
import com.google.gson.JsonObject;

import com.squareup.timessquare.CalendarCellView;
import com.youth.banner.Banner;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Special (airline offer) and on-sale flights from the offers' home to the order. */
public class SpecialFlightTest extends AppTest {

    /**
     * Time limit in milliseconds for every wait and every next() in this class.
     */
    private static final long WAIT = 15000;

    @Test
    public void airlineOfferToACreatedOrder() {
        // Row 0 of the offers' home is the airline offer whose text the helper waits for.
        Activity list = offer("中国东方航空", 0);
        assertEquals(SpecialAirQueryListActivity.class, list.getClass());
        RecyclerView flights = list.findViewById(R.id.rv_air);
        waitFor("flights", () -> flights.getAdapter() != null && flights.getAdapter().getItemCount() > 0, WAIT);
        assertTrue(Personal.rows(flights).contains("中国东方航空 MU5389"));
        // Each flight row holds its own cabin list, and the first cabin of the first flight is
        // reserved.
        RecyclerView cabins = Personal.row(flights, 0).findViewById(R.id.rv_cabin_info);
        Personal.tap(Personal.row(cabins, 0).findViewById(R.id.btn_reserve));
        Activity order = next(list, WAIT);
        assertEquals(AirCreateOrderActivity.class, order.getClass());
        // book checks the shown total of 760 before submitting and answers the written order.
        JsonObject written = book(order, "760");
        // 680 + tax 50 + the preselected accident insurance 30
        assertEquals(760.0, written.get("totalPrice").getAsDouble(), 0.001);
        // The product number is the offer's id, and the flight and cabin cache ids come from the
        // offer's list.
        assertEquals("101", written.get("productNo").getAsString());
        assertEquals("SF101", written.getAsJsonArray("flights").get(0).getAsJsonObject().get("flightCacheId").getAsString());
        assertEquals("SC101", written.getAsJsonArray("flights").get(0).getAsJsonObject().get("cabinCacheId").getAsString());
    }

    @Test
    public void onSaleDomesticFlightToACreatedOrder() {
        // goodPriceOffer switches to the good-price tab before it waits and taps, and row 0 there
        // opens the domestic on-sale list.
        Activity onsale = goodPriceOffer("成都", 0);
        assertEquals(OnSaleGnAirActivity.class, onsale.getClass());
        RecyclerView flights = onsale.findViewById(R.id.c_order_rv);
        waitFor("flights", () -> flights.getAdapter() != null && flights.getAdapter().getItemCount() > 0, WAIT);
        assertTrue(texts(onsale).contains("川航 3U8886"));
        Personal.tap(Personal.row(flights, 0));
        Activity cabins = next(onsale, WAIT);
        assertEquals(OnSaleGnAirSelCabinActivity.class, cabins.getClass());
        // As in the general flights, row 0 of the cabin list is the flight and row 1 is its first
        // cabin.
        Personal.tap(Personal.row(cabins.findViewById(R.id.rv_air_cabin), 1).findViewById(R.id.btn_reserve));
        Activity order = next(cabins, WAIT);
        assertEquals(AirCreateOrderActivity.class, order.getClass());
        // the on-sale fare 1080 + tax 50 + fuel 60 + the preselected accident insurance 30
        JsonObject written = book(order, "1220");
        // The on-sale product's number and flight cache id are written into the order.
        assertEquals("201", written.get("productNo").getAsString());
        assertEquals("OSQ201", written.getAsJsonArray("flights").get(0).getAsJsonObject().get("flightCacheId").getAsString());
    }

    @Test
    public void eachBigTabListsItsOwnKindOfOffer() {
        Personal.login();
        Activity home = open(SpecialAirHomeActivity.class);
        RecyclerView offers = home.findViewById(R.id.c_order_rv);
        // The airline tab is checked only after the first loads end, so a late answer cannot
        // change the list after the check.
        firstLoadsEnded(home);
        // the airline offers' tab lists no good-price offer, and the good-price tab no airline offer
        assertFalse(Personal.rows(offers).toString(), Personal.rows(offers).contains("成都"));
        ((TabLayout) home.findViewById(R.id.tablayout_big)).getTabAt(1).select();
        // Both conditions are needed: the good-price city appears, and the airline city is gone,
        // so the list was replaced, not added to.
        waitFor("the good-price offers alone", () -> Personal.rows(offers).contains("成都") && !Personal.rows(offers).contains("三亚"), WAIT);
    }

    @Test
    public void activePageOpensTheOfferAndItsBooking() {
        // the personal home's promotion banner opens the offer's active page
        Activity page = activePage();
        assertEquals(ActiveHtmlActivity.class, page.getClass());
        // The active page's address carries the offer id and the personal token.
        assertEquals("http://assets.example/static/active/winter.html?id=1&token=" + Personal.PTOKEN, Web.loaded(page));
        // the page's flight link opens the offer's flights
        assertTrue(Web.link(page, "http://assets.example/gotoFlight?id=101&departure=上海&destination=三亚&tripType=0&flightType=0"));
        Activity list = next(page, WAIT);
        assertEquals(SpecialAirQueryListActivity.class, list.getClass());
        RecyclerView flights = list.findViewById(R.id.rv_air);
        waitFor("flights", () -> Personal.rows(flights).contains("中国东方航空 MU5389"), WAIT);
        // an offer taken off sale: its flight is listed, but booking shows the server's word and opens nothing
        assertTrue(Web.link(page, "http://assets.example/gotoFlight?id=104&departure=上海&destination=三亚&tripType=0&flightType=0"));
        Activity gone = next(page, WAIT);
        RecyclerView goneFlights = gone.findViewById(R.id.rv_air);
        waitFor("flights", () -> Personal.rows(goneFlights).contains("中国东方航空 MU5391"), WAIT);
        Personal.tap(Personal.row(Personal.row(goneFlights, 0).findViewById(R.id.rv_cabin_info), 0).findViewById(R.id.btn_reserve));
        // The server's refusal arrives as an alert, polled until its text matches.
        waitFor("the refusal", () -> "该产品已售完或已下架".equals(Personal.alert()), WAIT);
        // No screen was started after the refusal.
        assertNull(shadowOf(gone).getNextStartedActivity());
        // a detail link of the page's own site carries the person's token, one of another site does not
        assertTrue(Web.link(page, "http://assets.example/static/visa/detail.html?noBlock=1&type=visa&id=7&price=399&visaName=日本"));
        Intent visa = shadowOf(page).getNextStartedActivity();
        assertEquals(LoadHtmlActivity.class.getName(), visa.getComponent().getClassName());
        // Of the link's query, only id and price remain, and the person's token is added. noBlock,
        // type and visaName are dropped.
        assertEquals("http://assets.example/static/visa/detail.html?id=7&price=399&token=" + Personal.PTOKEN, visa.getStringExtra("URL"));
        assertTrue(Web.link(page, "http://other.example/static/tour.html?noBlock=1&type=travel&id=9&travelType=2"));
        // A link of another site keeps only id and type, reordered, and gets no token.
        assertEquals("http://other.example/static/tour.html?id=9&type=travel", shadowOf(page).getNextStartedActivity().getStringExtra("URL"));
        // its booking link fetches the chosen flight and opens the order
        assertTrue(Web.link(page, "http://assets.example/gotoSubmit?id=101&tripStartAt=2027-01-15&tripType=0&flightType=0"));
        Activity order = next(page, WAIT);
        assertEquals(AirCreateOrderActivity.class, order.getClass());
        // The direct booking gives the same total as the one reached through the list.
        book(order, "760");
    }

    @Test
    public void roundTripOfferWithAReturnDatePicked() {
        // Row 1 of the offers' home is the round-trip offer.
        Activity out = offer("广州", 1);
        RecyclerView flights = out.findViewById(R.id.rv_air);
        waitFor("outbound flights", () -> Personal.rows(flights).contains("中国南方航空 CZ3099"), WAIT);
        Personal.tap(Personal.row(Personal.row(flights, 0).findViewById(R.id.rv_cabin_info), 0).findViewById(R.id.btn_reserve));
        // the outbound flight leads to the return flights, on the offer's first return date
        Activity back = next(out, WAIT);
        assertEquals(SpecialAirQueryListActivity.class, back.getClass());
        RecyclerView returns = back.findViewById(R.id.rv_air);
        waitFor("return flights", () -> Personal.rows(returns).contains("中国南方航空 CZ3100"), WAIT);
        // The prompt to choose the return shows that this list is the return step.
        assertTrue(texts(back).contains(back.getString(R.string.please_sel_back)));

        // the calendar offers only the offer's return dates
        Personal.tap(back.findViewById(R.id.tv_sel_date));
        // The date bar starts the offer's own calendar, taken from the started list and turned
        // into an activity by follow().
        Intent pick = shadowOf(back).getNextStartedActivity();
        Activity picker = follow(pick);
        assertEquals(SpecialAirDatePickerActivity.class, picker.getClass());
        // A day on which the offer has no return cannot be selected.
        assertEquals(false, cell(picker, "2027-01-21").isSelectable());
        // The offer's first return date comes selected.
        assertTrue(cell(picker, "2027-01-20").isSelected());
        CalendarCellView day = cell(picker, "2027-01-22");
        assertTrue(day.isSelectable());
        Personal.tap(day);
        // A tap on a selectable day ends the picker at once.
        assertTrue(picker.isFinishing());
        back(back, pick, picker);
        // After the new date, the test waits for the return flights again, since the list is
        // fetched anew.
        waitFor("return flights", () -> Personal.rows(returns).contains("中国南方航空 CZ3100"), WAIT);
        // The date bar shows the picked day.
        assertEquals("01月22日", ((TextView) back.findViewById(R.id.tv_date)).getText().toString());

        Personal.tap(Personal.row(Personal.row(returns, 0).findViewById(R.id.rv_cabin_info), 0).findViewById(R.id.btn_reserve));
        Activity order = next(back, WAIT);
        assertEquals(AirCreateOrderActivity.class, order.getClass());
        // the round-trip offer's price 1190 + tax 50, and the accident insurance 30 for each of the two legs
        JsonObject written = book(order, "1300");
        assertEquals("102", written.get("productNo").getAsString());
        // The written order names the round-trip product and its cabin cache id.
        assertEquals("SC102", written.getAsJsonArray("flights").get(0).getAsJsonObject().get("cabinCacheId").getAsString());
    }

    @Test
    public void onSaleInternationalFlightToACreatedOrder() {
        Personal.login();
        Activity home = open(SpecialAirHomeActivity.class);
        RecyclerView offers = home.findViewById(R.id.c_order_rv);
        TabLayout types = home.findViewById(R.id.tablayout_small);
        goodPrice(home);
        // The two type tabs and the domestic offers must both be there before the international
        // tab can be chosen.
        waitFor("the domestic offers and the international tab", () -> types.getTabCount() == 2 && Personal.rows(offers).contains("成都"), WAIT);
        // the home loads the domestic page more than once; a person taps after those loads end
        long settled = System.currentTimeMillis() + 1500;
        waitFor("the domestic loads to end", () -> System.currentTimeMillis() > settled, WAIT);
        // Tab 1 of the small tabs is international.
        types.getTabAt(1).select();
        waitFor("international offers", () -> Personal.rows(offers).contains("新加坡"), WAIT);
        // the international good-price offer: Shanghai to Singapore, on sale
        Personal.tap(Personal.row(offers, 0));
        Activity onsale = next(home, WAIT);
        assertEquals(OnSaleGjAirActivity.class, onsale.getClass());
        RecyclerView flights = onsale.findViewById(R.id.c_order_rv);
        waitFor("flights", () -> flights.getAdapter() != null && flights.getAdapter().getItemCount() > 0, WAIT);
        Personal.tap(Personal.row(flights, 0));
        Activity cabins = next(onsale, WAIT);
        assertEquals(OnSaleGjAirSelCabinActivity.class, cabins.getClass());
        RecyclerView rows = cabins.findViewById(R.id.rv_air_cabin);
        // More than one row is needed, because row 1 (the first cabin) is tapped.
        waitFor("cabins", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 1, WAIT);
        Personal.tap(Personal.row(rows, 1).findViewById(R.id.btn_reserve));
        Activity order = next(cabins, WAIT);
        assertEquals(AirCreateOrderActivity.class, order.getClass());
        // the fare 2960 + tax 620 (no fuel) + the preselected accident insurance 30
        JsonObject written = book(order, "3610");
        assertEquals("202", written.get("productNo").getAsString());
        // The order is marked as an international query.
        assertEquals(1, written.get("isInterQuery").getAsInt());
        // an international on-sale order names the chosen cabin as allCabinCacheId, the fare as cabinCacheId
        JsonObject flight = written.getAsJsonArray("flights").get(0).getAsJsonObject();
        assertEquals("ICI0431", flight.get("allCabinCacheId").getAsString());
        assertEquals("IFI043", flight.get("cabinCacheId").getAsString());
        assertEquals("OSQ202", flight.get("flightCacheId").getAsString());
    }

    @Test
    public void anOfferFliesOnTheOfferedDayPicked() {
        Activity list = offer("中国东方航空", 0);
        RecyclerView flights = list.findViewById(R.id.rv_air);
        // The first day's flights must be there before stepping.
        waitFor("flights", () -> Personal.rows(flights).contains("中国东方航空 MU5389"), WAIT);
        // the offer flies on 01-15, 01-17 and 01-19: the person steps on to the third day; each
        // day's answer comes as a new list
        for (int day = 0; day < 2; day++) {
            // The adapter is kept before the tap: a new day's answer replaces it. The same flight
            // can fly every day, so row texts alone cannot show the change.
            RecyclerView.Adapter<?> shown = flights.getAdapter();
            Personal.tap(list.findViewById(R.id.tv_next_day));
            waitFor("the next day's flights", () -> flights.getAdapter() != shown, WAIT);
        }
        // Two steps move from the first offered day to the third, and the offer's flight is listed
        // there too.
        assertTrue(Personal.rows(flights).toString(), Personal.rows(flights).contains("中国东方航空 MU5389"));
        Personal.tap(Personal.row(Personal.row(flights, 0).findViewById(R.id.rv_cabin_info), 0).findViewById(R.id.btn_reserve));
        Activity order = next(list, WAIT);
        assertEquals(AirCreateOrderActivity.class, order.getClass());
        // The order screen shows the day reached by the two steps.
        assertTrue(texts(order).toString(), texts(order).contains("01月19日"));
    }

    @Test
    public void theActivePagesBookingFliesOnItsDay() {
        Activity page = activePage();
        // The booking link's tripStartAt sets the day of the order.
        assertTrue(Web.link(page, "http://assets.example/gotoSubmit?id=101&tripStartAt=2027-01-17&tripType=0&flightType=0"));
        Activity order = next(page, WAIT);
        assertEquals(AirCreateOrderActivity.class, order.getClass());
        // That day is shown on the order screen in the month-day form.
        assertTrue(texts(order).toString(), texts(order).contains("01月17日"));
    }

    /** Logs in, waits for the offers' home to list the text shown and taps the offer at the index; answers the screen it opens. */
    private static Activity offer(String shown, int index) {
        Personal.login();
        Activity home = open(SpecialAirHomeActivity.class);
        RecyclerView offers = home.findViewById(R.id.c_order_rv);
        // The wait is for the shown text, and only then is the row at the index tapped.
        waitFor("offers", () -> Personal.rows(offers).contains(shown), WAIT);
        Personal.tap(Personal.row(offers, index));
        // next() answers whatever screen the offer opens: a flight list or an on-sale screen.
        return next(home, WAIT);
    }

    /** As offer, on the home's good-price tab. */
    private static Activity goodPriceOffer(String shown, int index) {
        Personal.login();
        Activity home = open(SpecialAirHomeActivity.class);
        RecyclerView offers = home.findViewById(R.id.c_order_rv);
        // The tab is switched only after the first loads, and then the good-price rows are waited
        // for.
        goodPrice(home);
        waitFor("offers", () -> Personal.rows(offers).contains(shown), WAIT);
        Personal.tap(Personal.row(offers, index));
        // next() answers whatever screen the good-price offer opens.
        return next(home, WAIT);
    }

    /** Once the home's first loads have ended, taps its good-price tab. */
    private static void goodPrice(Activity home) {
        // The airline offers' loads must end first, so a late answer does not overwrite the
        // good-price list.
        firstLoadsEnded(home);
        ((TabLayout) home.findViewById(R.id.tablayout_big)).getTabAt(1).select();
    }

    /** Waits until the home's first loads (the airline offers and the flight-type tabs) have ended. */
    private static void firstLoadsEnded(Activity home) {
        RecyclerView offers = home.findViewById(R.id.c_order_rv);
        TabLayout types = home.findViewById(R.id.tablayout_small);
        // The two type tabs and the airline city together mark the end of the first answers.
        waitFor("the airline offers", () -> types.getTabCount() == 2 && Personal.rows(offers).contains("三亚"), WAIT);
        long settled = System.currentTimeMillis() + 1500;
        // The home loads more than once, so a fixed 1500 ms pause follows the first answers before
        // anything is tapped.
        waitFor("the first loads to end", () -> System.currentTimeMillis() > settled, WAIT);
    }

    /** Logs in and taps the personal home's first promotion; answers the active page it opens. */
    private static Activity activePage() {
        Personal.login();
        Activity home = open(PMainActivity.class);
        Banner banner = home.findViewById(R.id.promotionBanner);
        // The banner becomes visible once the promotions have arrived.
        waitFor("the promotions", () -> banner.getVisibility() == View.VISIBLE, WAIT);
        banner.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        // Laying the banner out by hand at 1080 × 400 gives its child views a size and position
        // before the first page's view is tapped.
        banner.layout(0, 0, 1080, 400);
        Personal.tap(((ViewGroup) banner.getChildAt(0)).getChildAt(0));
        // next() answers the active page the promotion opens.
        return next(home, WAIT);
    }

    /** The calendar's cell of a day, laid out. */
    private static CalendarCellView cell(Activity picker, String day) {
        View root = picker.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        // The root is laid out 30000 tall, so every month of the calendar gets laid out cells
        // before the search.
        root.layout(0, 0, 1080, 30000);
        CalendarCellView found = find(root, day);
        if (found == null) {
            // A missing day fails with the day in the message, rather than a null reaching the
            // caller.
            throw new AssertionError("no cell for " + day);
        }
        return found;
    }

    private static CalendarCellView find(View v, String day) {
        // A calendar also shows padding days of the months next to each one. Only current-month
        // cells are taken, so a date matches its real cell, not a padding copy.
        if (v instanceof CalendarCellView && ((CalendarCellView) v).isCurrentMonth() && day.equals(dayOf(v.getTag()))) {
            return (CalendarCellView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                CalendarCellView c = find(((ViewGroup) v).getChildAt(i), day);
                if (c != null) {
                    return c;
                }
            }
        }
        // No matching cell in this branch of the tree.
        return null;
    }

    /** The day of a calendar cell's (package-private) descriptor. */
    private static String dayOf(Object cell) {
        try {
            java.lang.reflect.Method date = cell.getClass().getDeclaredMethod("getDate");
            // The descriptor's getDate is not public, so it is made accessible before it is
            // called.
            date.setAccessible(true);
            // The date is formatted as yyyy-MM-dd to compare with the day asked for.
            return new SimpleDateFormat("yyyy-MM-dd").format(date.invoke(cell));
        } catch (ReflectiveOperationException e) {
            // Any reflective failure becomes an unchecked error that fails the test.
            throw new IllegalStateException(e);
        }
    }

    /** Picks the first traveller, submits, confirms; answers the order written. */
    static JsonObject book(Activity order, String total) {
        // Pending main-looper work on the order screen runs before the traveller is picked.
        idle();
        pickFirstTraveller(order);
        // The shown total is read after the traveller is picked, because the pay dialog is checked
        // against it below.
        String shown = ((TextView) order.findViewById(R.id.tv_total_price)).getText().toString();
        // A null total skips the shown-total check. The pay price and the record are still
        // checked.
        if (total != null) {
            assertEquals(total, shown);
        }
        // Counting the orders first lets the test check that exactly one was added.
        int before = backend().records("p_orders").size();
        Personal.tap(order.findViewById(R.id.tv_submit));
        ((CheckBox) Personal.dialog().findViewById(R.id.cb_agree)).setChecked(true);
        Personal.tap(Personal.dialog().findViewById(R.id.tv_submit_order));
        Personal.confirm();
        waitFor("the pay dialog", () -> Personal.dialog().findViewById(R.id.dialog_select_pay_tv_price) != null, WAIT);
        // The pay dialog shows the same total with the currency sign, for example "¥760" for 760.
        assertEquals("¥" + shown, ((TextView) Personal.dialog().findViewById(R.id.dialog_select_pay_tv_price)).getText().toString());
        // Exactly one record was written by this submit.
        assertEquals(before + 1, backend().records("p_orders").size());
        JsonObject written = Personal.last(backend().records("p_orders"));
        // The written order carries the personal token as its authorisation.
        assertEquals(Personal.PTOKEN, written.get("Authorization").getAsString());
        assertEquals("张三", written.getAsJsonArray("passangers").get(0).getAsJsonObject().get("personName").getAsString());
        return written;
    }

    @Test
    public void anOfferShowsTheDayItsFlightsAreOn() {
        Activity list = offer("中国东方航空", 0);
        RecyclerView flights = list.findViewById(R.id.rv_air);
        waitFor("flights", () -> Personal.rows(flights).contains("中国东方航空 MU5389"), WAIT);
        // the offer flies on 01-15, 01-17 and 01-19: a step on, a tap on the strip's third day, a step back
        step(flights, list.findViewById(R.id.tv_next_day));
        assertEquals("01月17日", text(list, R.id.tv_date));
        // Row 2 of the date strip is the third offered day.
        step(flights, Personal.row(list.findViewById(R.id.rv_sel_date), 2));
        step(flights, list.findViewById(R.id.tv_pre_day));
        // One step back from the third day returns to the second.
        assertEquals("01月17日", text(list, R.id.tv_date));
    }

    /** Taps the view and waits for the day's answer, which comes as a new list. */
    private static void step(RecyclerView flights, View view) {
        // The adapter must be captured before the tap. Taken afterwards, a fast answer would
        // already be the "old" one and the wait would not end.
        RecyclerView.Adapter<?> shown = flights.getAdapter();
        Personal.tap(view);
        waitFor("the day's flights", () -> flights.getAdapter() != shown, WAIT);
    }

    @Test
    public void theReturnFlightsShowTheOutboundChosen() {
        Activity out = offer("广州", 1);
        RecyclerView flights = out.findViewById(R.id.rv_air);
        waitFor("outbound flights", () -> Personal.rows(flights).contains("中国南方航空 CZ3099"), WAIT);
        // Before any outbound is chosen, the chosen-flight area shows no text.
        assertTrue(texts(out.findViewById(R.id.lin_sel_air)).isEmpty());
        Personal.tap(Personal.row(Personal.row(flights, 0).findViewById(R.id.rv_cabin_info), 0).findViewById(R.id.btn_reserve));
        // On the return list, the chosen-flight area names the outbound, with airline and number
        // written together.
        List<String> chosen = texts(next(out, WAIT).findViewById(R.id.lin_sel_air));
        assertTrue(chosen.toString(), chosen.contains("中国南方航空CZ3099"));
    }
}
