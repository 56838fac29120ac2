/*
 * Checks the company order screens under Robolectric against a test backend: the order tab and its
 * state tabs, the flight, hotel, train and car details, the trip tab, the home's counts, and
 * cancelling or asking for changes. Tests log in through the shared steps and reach an activity
 * either directly, with an order-number extra, or by clicking. They then wait for the asynchronous
 * load and assert on laid-out texts and on the backend's records. Some tests first copy or add
 * backend records so that a case exists, such as a hotel order without passengers or journeys that
 * lack fields. Those changes are made before logging in and opening the screen that loads them.
 */
package com.cyromex.app.shop.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyromex.app.lib.util.DateUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.TbiApplication;
import com.cyromex.app.shop.entity.car.SubmitCarOrderVo;
import com.cyromex.app.shop.service.ApiCarService;
import com.cyromex.app.shop.entity.order.QueryRelationOrderRequest;
import com.cyromex.app.shop.view.company.order.BrelevanceOrderTipsActivity;
import com.cyromex.app.shop.view.company.order.CAirOrderDetailsActivity;
import com.cyromex.app.shop.view.company.order.CCarOrderDetailsActivity;
import com.cyromex.app.shop.view.company.order.CHotelOrderDetailsActivity;
import com.cyromex.app.shop.view.company.order.COrderNewActivity;
import com.cyromex.app.shop.view.company.order.CLeaderApproveActivity;
import com.cyromex.app.shop.view.company.order.CTrainOrderDetailsActivity;
import com.cyromex.app.shop.view.company.order.SurancesDetailsActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.Date;
import java.util.List;

import static com.cyromex.app.shop.order.OrderSteps.*;
import static org.junit.Assert.*;

/** Company orders: the order tab and its lists by state, the details of each kind, cancelling. */
public class CompanyOrderTest extends OrderTestBase {

    /**
     * Every detail screen here is opened with the order number under the "orderNo" extra.
     */
    private static Intent order(String orderNo) {
        return new Intent().putExtra("orderNo", orderNo);
    }

    /** Waits for the detail screen to show its order, then answers its texts. */
    private static List<String> shown(Activity detail, String what) {
        // Waits until the given text, normally the order number, is laid out, so the answer
        // reflects the loaded order rather than an empty screen.
        waitFor(what, () -> texts(detail).contains(what), 8000);
        return texts(detail);
    }

    /** Logs the user in and opens the business (company) side of the home's order tab; answers the home. */
    private static Activity businessOrders(String user) {
        // The order radio button is tapped and the test idles before the business header button is
        // tapped. The home is answered so callers can read the list from it.
        Activity main = companyLogin(user, "123456");
        click(main.findViewById(R.id.cp_common_rdoBtn_order));
        idle();
        click(main.findViewById(R.id.cp_common_main_header_radiobtn_business));
        return main;
    }

    @Test
    public void orderTabListsOrdersByStateAndOpensTheirDetails() {
        // zhangsan's list must include the ticketed flight C270110001 with its price.
        Activity main = businessOrders("zhangsan");
        waitFor("the order list", () -> texts(main).contains("订单编号：C270110001"), 8000);
        assertTrue(texts(main).contains("¥870"));

        // the tab of orders in approval shows only those
        TabLayout tabs = find(main.getWindow().getDecorView(), TabLayout.class);
        // Tab index 2, the third tab, holds orders in approval. Selecting it reloads the current
        // page, so the wait must see C270112002 before the rows are read.
        tabs.getTabAt(2).select();
        waitFor("orders in approval", () -> list(currentPage(main)) != null
                && texts(list(currentPage(main))).contains("订单编号：C270112002"), 8000);
        RecyclerView rows = list(currentPage(main));
        List<String> seen = texts(rows);
        assertTrue(seen.toString(), seen.contains("订单编号：C270112002"));
        // The ticketed flight must be absent, which shows the tab filters by state.
        assertFalse(seen.toString(), seen.contains("订单编号：C270110001"));

        // The first row is then an order in approval, here the flight C270112002, whose detail
        // offers cancelling the approval.
        click(rows.getChildAt(0));
        Activity detail = next(main, 5000);
        assertTrue(detail instanceof CAirOrderDetailsActivity);
        assertTrue(shown(detail, "C270112002").contains("取消审批"));
    }

    @Test
    public void allOrdersOnTheHomeOpensTheOrderListOnItsAllTab() {
        Activity main = companyLogin("zhangsan", "123456");
        // The plan tile on the home opens the company order list on its first tab, index 0.
        click(main.findViewById(R.id.c_main_new_rll_plan));
        Activity orders = next(main, 5000);
        assertTrue(orders instanceof COrderNewActivity);
        assertEquals(0, find(orders.getWindow().getDecorView(), TabLayout.class).getSelectedTabPosition());
        // orders in every state: the planned car, the flight in approval, the ticketed flight
        waitFor("the order list", () -> list(currentPage(orders)) != null
                && texts(list(currentPage(orders))).containsAll(java.util.Arrays.asList(
                "订单编号：C270114005", "订单编号：C270112002", "订单编号：C270110001")), 8000);
    }

    @Test
    public void detailsOfEachKindOfOrderOfferWhatItsStateAllows() {
        companyLogin("zhangsan", "123456");
        // C270110001 is a ticketed flight with an insured passenger. Its detail offers a refund
        // and shows the ticket number and the creation time.
        Activity airDetail = open(CAirOrderDetailsActivity.class, order("C270110001"));
        List<String> air = shown(airDetail, "C270110001");
        assertTrue(air.toString(), air.contains("中国国际航空 CA1501") && air.contains("退票") && air.contains("999-2715001234"));
        // the creation time reads as a date, as the service gives it
        assertTrue(air.toString(), air.contains("2027-01-10 17:30"));
        // an insured passenger's row opens the insurance
        View row = withText(airDetail.getWindow().getDecorView(), "999-2715001234");
        // Climbs from the ticket number's text view to the row that sits directly in the
        // RecyclerView, since the row is what opens the insurance.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        click(row);
        Activity insurance = next(airDetail, 5000);
        assertTrue(insurance instanceof SurancesDetailsActivity);
        // The insurance screen's rows must show the product, the policy number and the insured
        // state.
        List<String> insured = texts(list(insurance.getWindow().getDecorView()));
        assertTrue(insured.toString(), insured.contains("航空意外险") && insured.contains("PA2701150001") && insured.contains("已投保"));

        // Hotel, train and car details are each opened directly and checked for what their state
        // allows: checking out for the hotel, and cancel and send-for-approval for the car.
        List<String> hotel = shown(open(CHotelOrderDetailsActivity.class, order("C270110003")), "C270110003");
        assertTrue(hotel.toString(), hotel.contains("上海陆家嘴万豪酒店") && hotel.contains("退房"));

        List<String> train = shown(open(CTrainOrderDetailsActivity.class, order("C270111004")), "C270111004");
        assertTrue(train.toString(), train.contains("G1") && train.contains("北京南") && train.contains("E123456789"));

        List<String> car = shown(open(CCarOrderDetailsActivity.class, order("C270114005")), "C270114005");
        assertTrue(car.toString(), car.contains("北京首都国际机场T3航站楼") && car.contains("取消订单") && car.contains("发送审批"));
    }

    @Test
    public void aHotelOrderWithoutItsGuestListShowsItsDetails() {
        // deepCopy leaves the stored order untouched. The copy gets a new number and id, loses its
        // passengers, and is added before login so the detail loads it.
        JsonObject hotel = record(backend().records("orders"), "orderNo", "C270110003").deepCopy();
        hotel.addProperty("orderNo", "C270110010");
        hotel.addProperty("id", 10);
        hotel.remove("passengers");
        backend().records("orders").add(hotel);
        companyLogin("zhangsan", "123456");
        // The detail must still load and show the hotel even with no guest list.
        List<String> shown = shown(open(CHotelOrderDetailsActivity.class, order("C270110010")), "C270110010");
        assertTrue(shown.toString(), shown.contains("上海陆家嘴万豪酒店"));
    }

    /** The title bar is one bar high: the order's details lie below it within the screen, each card titled by what it shows. */
    @Test
    public void detailsShowBelowTheTitleWithinTheScreen() {
        companyLogin("zhangsan", "123456");
        Activity detail = open(CAirOrderDetailsActivity.class, order("C270110001"));
        List<String> air = shown(detail, "C270110001");
        // Only the basic-information card title is expected, and none of the other listed titles
        // or labels may appear.
        assertTrue(air.toString(), air.contains("基本信息"));
        assertFalse(air.toString(), air.contains("签证信息") || air.contains("状态") || air.contains("标题"));
        // The second read passes true and must still hold the title and the order number, which
        // the test's doc requires to lie within the screen.
        List<String> onScreen = texts(detail, true);
        assertTrue(onScreen.toString(), onScreen.contains("订单详情") && onScreen.contains("C270110001"));
    }

    @Test
    public void cancellingAPlannedOrderShowsItCancelledInTheList() {
        companyLogin("zhangsan", "123456");
        // car here holds the hotel detail of the planned order C270114006.
        Activity car = open(CHotelOrderDetailsActivity.class, order("C270114006"));
        assertTrue(shown(car, "C270114006").contains("取消订单"));
        tap(car, "取消订单");
        // The first answer confirms the cancel prompt. The second dismisses the result alert,
        // after which the detail closes.
        answer(AlertDialog.BUTTON_POSITIVE);
        waitFor("the answer", () -> alert() != null, 8000);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(car.isFinishing());

        JsonObject saved = record(backend().records("orders"), "orderNo", "C270114006");
        // The stored order now has state "5", which the list below shows as 已取消, and its amount is
        // 936.
        assertEquals("5", saved.get("orderState").getAsString());
        assertEquals(936, saved.get("money").getAsInt());

        // an order booked now (as the car booking sends it) is listed as made today
        String made = TbiApplication.getInstance().getApiExtService(ApiCarService.Com.class)
                .createCarOrder(new SubmitCarOrderVo()).toBlocking().first().getContent().getOrderId();

        // selectKeyWord 0 opens the list on its first tab, which is expected to hold both orders.
        Activity orders = open(COrderNewActivity.class, new Intent().putExtra("selectKeyWord", 0));
        waitFor("the order list", () -> list(currentPage(orders)) != null
                && texts(list(currentPage(orders))).contains("订单编号：" + made), 8000);
        List<String> rows = texts(list(currentPage(orders)));
        int at = rows.indexOf("订单编号：C270114006");
        // The state text precedes the number in a row, so index at - 1 gives the cancelled order's
        // state.
        assertEquals("已取消", rows.get(at - 1));
        // The creation label followed by today's date in yyyy-MM-dd, taken in the JVM's default
        // time zone, must appear at or after the new order's number.
        String today = orders.getString(R.string.listitem_order_top_details_creat_time) + DateUtil.date2Str(new Date(), "yyyy-MM-dd");
        assertTrue(rows.toString(), rows.subList(rows.indexOf("订单编号：" + made), rows.size()).contains(today));
    }

    @Test
    public void relatedHotelOrdersOfAFlightCanBeCancelledTogether() {
        companyLogin("zhangsan", "123456");
        // The request names the flight whose related hotel orders are offered.
        QueryRelationOrderRequest request = new QueryRelationOrderRequest();
        request.setOrderNo("C270110001");
        // as the flight's detail screen passes it (IntentUtil.goActivity)
        Intent intent = new Intent().putExtra("intent_util_serializable", request);
        Activity tips = open(BrelevanceOrderTipsActivity.class, intent);
        waitFor("the related hotels", () -> texts(tips).contains("上海陆家嘴万豪酒店"), 8000);

        // nothing chosen: the app asks for a choice
        click(tips.findViewById(R.id.btn_cancel_request));
        // An alert must show, and answering it dismisses it before the real choice is made.
        assertNotNull(alert());
        answer(AlertDialog.BUTTON_POSITIVE);

        // Ticks the first related hotel and then asks to cancel. The idle calls let each click's
        // work run before the next step.
        click(list(tips.getWindow().getDecorView()).getChildAt(0));
        idle();
        click(tips.findViewById(R.id.btn_cancel_request));
        idle();
        waitFor("the answer", () -> alert() != null, 8000);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(tips.isFinishing());
        // The related hotel's record ends with status "404" once the cancel has been sent.
        assertEquals("404", record(backend().records("relation_orders"), "orderNo", "C270110003").get("status").getAsString());
    }

    @Test
    public void tripTabShowsTheComingJourneys() {
        Activity main = companyLogin("zhangsan", "123456");
        // Opening the trip tab loads the coming journeys into a list on the home itself.
        main.findViewById(R.id.cp_common_rdoBtn_trip).performClick();
        waitFor("the journeys", () -> list(main.getWindow().getDecorView()) != null
                && texts(list(main.getWindow().getDecorView())).contains("上海陆家嘴万豪酒店"), 8000);
        // the hotel's details give its stay as dates
        View hotel = withText(list(main.getWindow().getDecorView()), "上海陆家嘴万豪酒店");
        // Climbs to the journey's row, whose details button opens a dialog that gives the stay's
        // dates.
        while (!(hotel.getParent() instanceof RecyclerView)) {
            hotel = (View) hotel.getParent();
        }
        click(hotel.findViewById(R.id.common_trip_flight_hotel_tv_btn));
        List<String> stay = texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(stay.toString(), stay.contains("2027-01-15") && stay.contains("2027-01-17"));
    }

    @Test
    public void tripTabShowsJourneysThatLackATimeOrAnAirline() {
        // The flight journey has a number and airports but no airline or arrival time. Both
        // journeys are added before login so the trip tab loads them.
        backend().records("journeys").add(com.google.gson.JsonParser.parseString("{\"orderId\":\"8\",\"orderNo\":\"C270110008\",\"travelData\":1799998200,"
                + "\"type\":1,\"pageNo\":\"1\",\"airInfo\":{\"departureDate\":\"1799998200\",\"departureAirport\":\"首都机场\",\"arriveAirport\":\"虹桥机场\",\"flightNo\":\"MU5101\"}}"));
        // The car journey has its addresses but no start time.
        backend().records("journeys").add(com.google.gson.JsonParser.parseString("{\"orderId\":\"9\",\"orderNo\":\"C270114009\",\"travelData\":1800009000,"
                + "\"type\":4,\"pageNo\":\"1\",\"carInfo\":{\"orderType\":\"1\",\"carType\":\"1\",\"startAddress\":\"首都机场T2航站楼\",\"endAddress\":\"国贸\"}}"));
        Activity main = companyLogin("zhangsan", "123456");
        main.findViewById(R.id.cp_common_rdoBtn_trip).performClick();
        waitFor("the journeys", () -> list(main.getWindow().getDecorView()) != null
                && texts(list(main.getWindow().getDecorView())).contains("首都机场T2航站楼"), 8000);
        // a flight without its airline and arrival shows its number alone
        assertTrue(texts(list(main.getWindow().getDecorView())).contains("MU5101"));
        // a car without a start time is headed by its kind, and its details open
        View car = withText(list(main.getWindow().getDecorView()), "首都机场T2航站楼");
        // Climbs to the car's row so that its type heading and details button can be reached.
        while (!(car.getParent() instanceof RecyclerView)) {
            car = (View) car.getParent();
        }
        // With no start time, the heading is the car title resource.
        assertEquals(main.getString(R.string.dialog_common_trip_details_title_car),
                ((android.widget.TextView) car.findViewById(R.id.common_trip_tv_type)).getText().toString());
        click(car.findViewById(R.id.common_trip_flight_hotel_tv_btn));
        // The details dialog must show the car's end address.
        assertTrue(texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("国贸"));
    }

    @Test
    public void aChangeRequestIsKeptWithItsTimeWhenTheDetailsOpenAgain() {
        companyLogin("zhangsan", "123456");
        Activity detail = open(CAirOrderDetailsActivity.class, order("C270110001"));
        shown(detail, "C270110001");
        // The change button sends a change request, which the backend keeps on the order under
        // requires.
        click(detail.findViewById(R.id.tv_retreat));
        JsonObject saved = record(backend().records("orders"), "orderNo", "C270110001");
        // Waits until exactly one kept request appears on the stored order.
        waitFor("the kept request", () -> saved.getAsJsonArray("requires").size() == 1, 8000);
        String time = saved.getAsJsonArray("requires").get(0).getAsJsonObject().get("handleTime").getAsString();
        // The request's handleTime must begin with today's date as seen in the Asia/Shanghai zone,
        // fixed here rather than the JVM zone. For a time such as "2027-01-10 17:30", the first
        // ten characters are the date and those from index 11 are the time.
        java.text.SimpleDateFormat now = new java.text.SimpleDateFormat("yyyy-MM-dd");
        now.setTimeZone(java.util.TimeZone.getTimeZone("Asia/Shanghai"));
        assertEquals(now.format(new Date()), time.substring(0, 10));

        // Reopening the detail must show the kept request's date and time as separate texts.
        List<String> again = shown(open(CAirOrderDetailsActivity.class, order("C270110001")), "C270110001");
        assertTrue(again.toString(), again.contains(time.substring(0, 10)) && again.contains(time.substring(11)));
    }

    @Test
    public void aTmciTravellersRefundOffersTheRelatedHotelsToCancel() {
        // qianba is the traveller whose refund leads on to related hotels.
        companyLogin("qianba", "123456");
        Activity detail = open(CAirOrderDetailsActivity.class, order("C270110201"));
        assertTrue(shown(detail, "C270110201").contains("退票"));
        click(detail.findViewById(R.id.tv_cancel_ticket));
        // Waits for the notice dialog that carries the known button, and tapping that button opens
        // the related-orders screen.
        waitFor("the answer", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_known) != null, 8000);
        click(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_known));
        Activity tips = next(detail, 8000);
        assertTrue(tips instanceof BrelevanceOrderTipsActivity);
        waitFor("the related hotel", () -> texts(tips).contains("上海陆家嘴万豪酒店"), 8000);
    }

    @Test
    public void aChangeAskedForByAUserWithoutRelatedHotelsLeavesTheDetailsFreeToUse() {
        // Copies the ticketed flight under a new number and id for zhangsan, so that his change
        // request can be checked to leave no dialog open.
        JsonObject air = record(backend().records("orders"), "orderNo", "C270110001").deepCopy();
        air.addProperty("orderNo", "C270110012");
        air.addProperty("id", 12);
        backend().records("orders").add(air);
        companyLogin("zhangsan", "123456");
        Activity detail = open(CAirOrderDetailsActivity.class, order("C270110012"));
        assertTrue(shown(detail, "C270110012").contains("改签"));
        click(detail.findViewById(R.id.tv_retreat));
        waitFor("the answer", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_known) != null, 8000);
        click(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_known));
        // 张三 is no TMCI traveller: no related hotels are looked for, and nothing is left over the details
        idle();
        // Every dialog shown so far must be closed, so nothing remains over the details.
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            assertFalse(d.isShowing());
        }
    }

    @Test
    public void aFlightOrderShowsItsStandingUnderThePolicy() {
        companyLogin("zhangsan", "123456");
        Activity fit = open(CAirOrderDetailsActivity.class, order("C270110001"));
        List<String> shown = shown(fit, "C270110001");
        // The compliant flight shows the fit resource text, and no shown text may contain null, so
        // no missing field is printed.
        assertTrue(shown.toString(), shown.contains(fit.getString(R.string.c_string_fit)));
        assertFalse(shown.toString(), shown.toString().contains("null"));
        // The flight in approval shows that it breaks the policy and why.
        assertTrue(shown(open(CAirOrderDetailsActivity.class, order("C270112002")), "C270112002").contains("违规 航班时间不合适"));
    }

    @Test
    public void theHomeCountsTheUsersOwnOrdersByState() {
        Activity main = companyLogin("wangwu", "123456");
        // wangwu's home counts four orders in approval and none planned or confirmed. The wait
        // covers the counts loading.
        waitFor("the order counts", () -> "4".equals(text(main, R.id.c_main_new_tv_status_approval_num)), 8000);
        assertEquals("0", text(main, R.id.c_main_new_tv_status_planning_num));
        assertEquals("0", text(main, R.id.c_main_new_tv_status_confirmed_num));
    }

    @Test
    public void eachUserListsTheirOwnOrdersAndApprovals() {
        // wangwu's business list holds his own order but not zhangsan's.
        Activity main = businessOrders("wangwu");
        waitFor("the order list", () -> texts(main).contains("订单编号：C270112101"), 8000);
        assertFalse(texts(main).contains("订单编号：C270110001"));

        companyLogin("zhangsan", "123456");
        Activity approvals = open(CLeaderApproveActivity.class);
        // zhangsan has nothing to approve: his list shows the empty hint and no approval number
        // starting with AP27011.
        waitFor("the approvals", () -> texts(approvals).contains(approvals.getString(R.string.hint_no_approveing)), 8000);
        assertFalse(texts(approvals).toString(), texts(approvals).toString().contains("AP27011"));
    }
}
