/*
 * Robolectric tests that drive the company train flow through its real screens: login, the home
 * tile, the query form, the train list, the seat screen, passenger and contact editing, and the
 * order. The helpers chain in that order, and each hands the next screen to the one after it:
 * query() gives the form, list() waits for the loaded list, choose() picks a train, and book()
 * gives the order screen. Each wait is bounded by WAIT. The order tests count
 * backend().records("orders") before and after submitting to find the new record. seatService()
 * and holdSeat() stand in for the system when the order screen binds and starts CTrainService.
 */
package com.cyromex.app.shop.train;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cyromex.app.shop.AppTest;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.entity.company.CTrainPassage;
import com.cyromex.app.shop.service.impl.CTrainService;
import com.cyromex.app.shop.view.commonview.CTrainNotesActivity;
import com.cyromex.app.shop.view.company.CApplyActivity;
import com.cyromex.app.shop.view.company.train.CTrainEditContactActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Train query, list (filter and sort with JoSQL), seats, passengers and the order. */
public class TrainTest extends AppTest {

    /**
     * Milliseconds passed to every next and waitFor call here, the same 15 s bound that
     * Steps.started uses in its own loop.
     */
    private static final long WAIT = 15000;

    /** Home screen, train tile: the query screen. */
    private Activity query() {
        // Always uses the zhangsan account; the secretary test calls trainTile with its own user
        // instead.
        return next(trainTile("zhangsan"), WAIT);
    }

    /** Logs the user in and taps the home screen's train tile; answers the home screen. */
    private static Activity trainTile(String user) {
        Activity home = companyLogin(user, "123456");
        // The tap waits until the tile is enabled, for at most WAIT ms.
        waitFor("train tile", () -> home.findViewById(R.id.c_main_new_rl_train).isEnabled(), WAIT);
        Steps.click(home.findViewById(R.id.c_main_new_rl_train));
        return home;
    }

    /** Picks a station in the train city choice that the query screen opens from the given row. */
    private static void station(Activity query, View row, String name) {
        // Steps.started below expects this tap to have started the city choice for a result.
        Steps.click(row);
        // The request code is kept under this intent so that Steps.back can replay it later; each
        // request can be handed back only once, because back removes it.
        Intent request = Steps.started(query);
        Activity picker = follow(request);
        ((EditText) picker.findViewById(R.id.cp_common_select_city_et_search)).setText(name);
        // Typing the name fills this search list; the wait passes only when a row shows exactly
        // the name, since tapRow compares the whole text.
        RecyclerView found = picker.findViewById(R.id.cp_common_select_city_rv_search_list);
        waitFor("station " + name, () -> Steps.column(found, R.id.listitem_cp_common_textview_item_tv).contains(name), WAIT);
        Steps.tapRow(found, R.id.listitem_cp_common_textview_item_tv, name);
        // Returns the picker's result code and intent to the query screen and idles the looper so
        // that the chosen row shows the station.
        Steps.back(query, request, picker);
    }

    private static View single(Activity query, int id) {
        // Fragment 0 of the query screen holds the one-way form; the tests use its start row, end
        // row, swap button, high-speed switch and query button.
        return ((FragmentActivity) query).getSupportFragmentManager().getFragments().get(0).getView().findViewById(id);
    }

    private static View goBack(Activity query, int id) {
        // Fragment 1 holds the round-trip form; roundTripOrderHoldsBothSeats starts its query from
        // this fragment's button.
        return ((FragmentActivity) query).getSupportFragmentManager().getFragments().get(1).getView().findViewById(id);
    }

    /** The train list that from opens, once loaded. */
    private static Activity list(Activity from) {
        return loaded(next(from, WAIT));
    }

    private static Activity loaded(Activity list) {
        // Loading counts as done once the title count is not "0", so a query whose answer has no
        // trains fails here after WAIT.
        waitFor("trains", () -> !"0".equals(text(list, R.id.c_train_query_list_title_tv_num)), WAIT);
        return list;
    }

    /** The train codes of the list in the shown order. */
    private static java.util.List<String> trains(Activity list) {
        // Steps.column lays the list out on a 20000 px tall area first, so every train is a child
        // and is read in screen order.
        return Steps.column(list.findViewById(R.id.c_train_query_list_rv), R.id.listitem_c_train_query_tv_num);
    }

    /** Taps the train with this code in the list, answers the seat screen. */
    private static Activity choose(Activity list, String code) {
        RecyclerView rv = list.findViewById(R.id.c_train_query_list_rv);
        // trains(list) is evaluated before getChildAt and lays the list out, so the index it
        // returns matches the child positions; for example "G3" at index 2 taps the third child.
        // An unknown code gives -1 and no view to tap.
        Steps.click(rv.getChildAt(trains(list).indexOf(code)));
        return next(list, WAIT);
    }

    /** Books the seat of this type on the seat screen: answers the screen it opens. */
    private static Activity book(Activity choose, String seat) {
        RecyclerView rv = choose.findViewById(R.id.c_train_choose_sit_rv);
        // The index is taken from the seat-name column and used on the rows list, so the two line
        // up only while every row has a seat-name view.
        int i = Steps.column(rv, R.id.listitem_c_train_choose_tv_sit).indexOf(seat);
        Steps.click(Steps.rows(rv).get(i).findViewById(R.id.listitem_c_train_choose_sit_btn));
        return next(choose, WAIT);
    }

    /** The trip purpose that the company requires, chosen in its list. */
    private static void purpose(Activity check) {
        Steps.click(check.findViewById(R.id.tv_purpose));
        idle();
        // The purpose choices come up in a dialog that reuses the hotel filter list layout, and
        // the first row is taken; in roundTripOrderHoldsBothSeats that row leads to the purpose
        // "客户拜访".
        RecyclerView rv = Steps.dialog().findViewById(R.id.dialog_hotel_filter_rv);
        Steps.click(Steps.rows(rv).get(0));
        // Idling lets the tap on the choice reach the order screen before the caller submits.
        idle();
    }

    /**
     * Plays the system's part for the seat-holding service that the order screen binds and starts:
     * each start of CTrainService runs its onStartCommand, and its timer runs on the clock.
     */
    private static ServiceController<CTrainService> seatService() {
        Application app = RuntimeEnvironment.getApplication();
        // Only create() runs here; onStartCommand runs later, once for each start that holdSeat
        // finds.
        ServiceController<CTrainService> sc = Robolectric.buildService(CTrainService.class).create();
        // bindService from the app is answered with this instance's binder, so it must be
        // registered before the order screen binds; every order test calls this before query().
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CTrainService.class), sc.get().onBind(null));
        return sc;
    }

    private static void holdSeat(ServiceController<CTrainService> sc, java.util.function.BooleanSupplier done) {
        Application app = RuntimeEnvironment.getApplication();
        // Runs at most 30 rounds and stops as soon as done holds. It never fails by itself: if
        // done is still false, the caller's next assertion fails.
        for (int i = 0; i < 30 && !done.getAsBoolean(); i++) {
            Intent start = shadowOf(app).getNextStartedService();
            if (start != null) {
                // Each start recorded by the app runs on the same service, with the round number
                // as its start id.
                sc.withIntent(start).startCommand(0, i);
            }
            // Moving the main clock on by one second fires the service's timer, so 30 rounds cover
            // about 30 s of service time; the real 50 ms sleep between rounds gives work off the
            // main thread time to finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Steps.sleep(50);
        }
    }

    /**
     * Checks that the same station at both ends is refused, that the end station reaches the
     * round-trip form, that the swap works, and what list the swapped stations answer.
     */
    @Test
    public void queryChecksTheStationsAndListsTheirTrains() {
        Activity query = query();
        View startRow = single(query, R.id.c_train_query_rl_open_start_city);
        View endRow = single(query, R.id.c_train_query_rl_open_end_city);
        station(query, startRow, "上海虹桥");
        station(query, endRow, "上海虹桥");
        Steps.click(single(query, R.id.c_train_query_tv_query));
        idle();
        // Steps.alert also closes the alert with its positive button, so the next station choice
        // is not behind it.
        assertEquals("出发城市和到达城市不能相同", Steps.alert());

        station(query, endRow, "杭州");
        assertEquals("杭州", ((TextView) single(query, R.id.c_train_query_tv_end_city)).getText().toString());
        // the round-trip tab got the same stations
        assertEquals("上海虹桥", ((TextView) goBack(query, R.id.c_train_query_tv_start_city)).getText().toString());
        // After the swap, 杭州 is the start station and 上海虹桥 the end station.
        Steps.click(single(query, R.id.c_train_query_iv_change_city));
        assertEquals("杭州", ((TextView) single(query, R.id.c_train_query_tv_start_city)).getText().toString());
        Steps.click(single(query, R.id.c_train_query_tv_query));
        Activity list = list(query);
        assertEquals("杭州", text(list, R.id.c_train_query_list_title_tv_start));
        // With this test data, the swapped query answers exactly one train.
        assertEquals(Arrays.asList("G7302"), trains(list));
        assertEquals("1", text(list, R.id.c_train_query_list_title_tv_num));
    }

    @Test
    public void listFiltersSortsAndMovesTheDate() {
        Activity query = query();
        ((android.widget.Switch) single(query, R.id.c_train_query_sb_high_speed)).setChecked(true);
        Steps.click(single(query, R.id.c_train_query_tv_query));
        Activity list = list(query);
        // high-speed only: the G/C and D types are filtered from the start, the T train is not shown
        assertEquals(Arrays.asList("G1", "G3", "G101", "G11", "D321"), trains(list));
        // The filter box shows as checked because the high-speed filter is applied when the list
        // opens.
        assertTrue(((android.widget.CheckBox) list.findViewById(R.id.c_train_query_list_chk_filter)).isChecked());

        Steps.click(list.findViewById(R.id.c_train_query_list_chk_star));
        assertEquals(Arrays.asList("G101", "G1", "G3", "G11", "D321"), trains(list));
        Steps.click(list.findViewById(R.id.c_train_query_list_chk_star));
        assertEquals(Arrays.asList("D321", "G11", "G3", "G1", "G101"), trains(list));
        Steps.click(list.findViewById(R.id.c_train_query_list_chk_duration));
        assertEquals(Arrays.asList("G1", "G3", "G11", "G101", "D321"), trains(list));
        Steps.click(list.findViewById(R.id.c_train_query_list_chk_end));
        assertEquals(Arrays.asList("G1", "G101", "G3", "G11", "D321"), trains(list));

        // filter: only T trains, then stations of 北京 leaving between 18 and 24 h
        Steps.click(list.findViewById(R.id.c_train_query_list_chk_filter));
        Dialog filter = Steps.dialog();
        // Clearing drops the high-speed filter as well, which is why the T train can then be the
        // only match.
        Steps.click(filter.findViewById(R.id.dialog_train_filter_btn_clear));
        ((android.widget.CheckBox) filter.findViewById(R.id.dialog_train_filter_chk_type_t)).setChecked(true);
        Steps.click(filter.findViewById(R.id.dialog_train_filter_btn_submit));
        assertEquals(Arrays.asList("T109"), trains(list));
        assertEquals("1", text(list, R.id.c_train_query_list_title_tv_num));

        Steps.click(list.findViewById(R.id.c_train_query_list_chk_filter));
        filter = Steps.dialog();
        Steps.click(filter.findViewById(R.id.dialog_train_filter_btn_clear));
        // The station is found by its exact text among the visible views of the filter's station
        // area.
        Steps.tap(filter.findViewById(R.id.dialog_train_filter_ll_station), "北京南");
        ((android.widget.CheckBox) filter.findViewById(R.id.dialog_train_filter_chk_time_0006)).setChecked(true);
        ((android.widget.CheckBox) filter.findViewById(R.id.dialog_train_filter_chk_time_0612)).setChecked(true);
        // Only the 00–06 and 06–12 departure boxes are checked, so the trains kept are those from
        // 北京南 leaving before noon.
        Steps.click(filter.findViewById(R.id.dialog_train_filter_btn_submit));
        // sorted by arrival still; only the trains from 北京南 before 12 h
        assertEquals(Arrays.asList("G1", "G101", "G3", "G11"), trains(list));

        // date strip: the next day is queried and shown
        Steps.click(list.findViewById(R.id.c_train_query_list_tv_after_day));
        // Tomorrow is taken as now plus 86400000 ms, formatted MM-dd the way the date strip shows
        // it.
        String tomorrow = new SimpleDateFormat("MM-dd").format(new Date(System.currentTimeMillis() + 86400000L));
        assertEquals(tomorrow, text(list, R.id.c_train_query_list_tv_date));
        // The reload keeps the filter and sort, and with this test data the next day answers the
        // same four trains.
        waitFor("reload", () -> trains(list).size() == 4, WAIT);
    }

    @Test
    public void seatsShowCountsAndPolicyAndTheNotes() {
        Activity query = query();
        Steps.click(single(query, R.id.c_train_query_tv_query));
        Activity list = list(query);
        Activity choose = choose(list, "G3");
        assertEquals("G3", text(choose, R.id.c_train_choose_sit_seg_tv_no));
        RecyclerView rv = choose.findViewById(R.id.c_train_choose_sit_rv);
        assertEquals(Arrays.asList("二等座", "一等座", "商务座"), Steps.column(rv, R.id.listitem_c_train_choose_tv_sit));
        assertEquals(Arrays.asList("¥662.0", "¥1060.0", "¥2318.0"), Steps.column(rv, R.id.listitem_c_train_choose_tv_sit_price));
        // no second-class seat left: not bookable; first class is bookable against the policy
        java.util.List<View> rows = Steps.rows(rv);
        // Row 0, second class, cannot be booked; row 1 can, and its button text marks it as
        // against the policy.
        assertFalse(rows.get(0).findViewById(R.id.listitem_c_train_choose_sit_btn).isEnabled());
        assertTrue(rows.get(1).findViewById(R.id.listitem_c_train_choose_sit_btn).isEnabled());
        assertEquals("违规预订", ((TextView) rows.get(1).findViewById(R.id.listitem_c_train_choose_sit_btn)).getText().toString());

        Steps.click(choose.findViewById(R.id.c_train_choose_sit_tv_notes));
        // The notes link opens the notes screen.
        assertEquals(CTrainNotesActivity.class, next(choose, WAIT).getClass());
    }

    @Test
    public void passengerCertificateAndContactAreEdited() {
        Activity query = query();
        Steps.click(single(query, R.id.c_train_query_tv_query));
        // Books a second-class seat on G1 and gets the order screen with the logged-in user as the
        // only passenger.
        Activity check = book(choose(list(query), "G1"), "二等座");
        View passenger = ((android.view.ViewGroup) check.findViewById(R.id.c_train_check_order_ticket_ll_passenger_box)).getChildAt(0);
        assertEquals("身份证 110101198806150017", ((TextView) passenger.findViewById(R.id.c_train_check_order_passenger_tv_id)).getText().toString());

        Steps.click(passenger.findViewById(R.id.rl_content));
        Intent request = Steps.started(check);
        Activity edit = follow(request);
        // 张三 has no passport on file: picking it leaves no number and the screen refers him to the service
        Steps.click(edit.findViewById(R.id.pc_train_edit_passage_rl_card));
        // The certificate types are in a dialog, so its decor view is searched for the exact text.
        Steps.tap(Steps.dialog().getWindow().getDecorView(), "护照");
        assertEquals("", text(edit, R.id.pc_train_edit_passage_et_card_num));
        assertEquals(View.VISIBLE, edit.findViewById(R.id.lin_en_name).getVisibility());
        Steps.click(edit.findViewById(R.id.c_train_edit_passage_tv_submit));
        // Submitting with the passport and no number brings an alert with the app's
        // please_contact_kf text, and Steps.alert closes it.
        assertEquals(edit.getString(R.string.please_contact_kf), Steps.alert());
        Steps.click(edit.findViewById(R.id.pc_train_edit_passage_rl_card));
        Steps.tap(Steps.dialog().getWindow().getDecorView(), "身份证");
        // Switching back to the ID card brings the number on file back into the field.
        assertEquals("110101198806150017", text(edit, R.id.pc_train_edit_passage_et_card_num));
        Steps.click(edit.findViewById(R.id.c_train_edit_passage_tv_submit));
        Steps.back(check, request, edit);
        assertEquals("张三", ((TextView) passenger.findViewById(R.id.c_train_check_order_passenger_tv_name)).getText().toString());
        assertEquals("身份证 110101198806150017", ((TextView) passenger.findViewById(R.id.c_train_check_order_passenger_tv_id)).getText().toString());

        // the contact screen: name and phone required, a wrong phone is refused
        CTrainPassage contact = new CTrainPassage();
        contact.setName("张三");
        contact.setTel("13800000001");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CTrainEditContactActivity.class);
        i.putExtra("trainPassage", contact);
        // The contact editor is opened on its own, with a CTrainPassage under the "trainPassage"
        // extra, without going through the order screen.
        Activity editContact = open(CTrainEditContactActivity.class, i);
        ((EditText) editContact.findViewById(R.id.c_train_edit_contact_et_phone)).setText("12345");
        Steps.click(editContact.findViewById(R.id.c_train_edit_contact_tv_submit));
        // A five-digit phone is refused with a toast, and the screen stays open.
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        ((EditText) editContact.findViewById(R.id.c_train_edit_contact_et_phone)).setText("13900000002");
        ((EditText) editContact.findViewById(R.id.c_train_edit_contact_et_email)).setText("z@cyromex.example");
        Steps.click(editContact.findViewById(R.id.c_train_edit_contact_tv_submit));
        // On a valid submit, the result intent carries the edited passage back under the same
        // "trainPassage" key.
        CTrainPassage back = (CTrainPassage) shadowOf(editContact).getResultIntent().getSerializableExtra("trainPassage");
        assertEquals("13900000002", back.getTel());
        assertEquals("z@cyromex.example", back.getEmail());
    }

    /** A secretary books for two employees; a tap on 删除 takes one passenger off the order alone. */
    @Test
    public void aPassengerIsDeletedAlone() {
        Activity home = trainTile("wangwu");
        // For wangwu the tile brings up a dialog, and its for-others choice opens the employee
        // picker.
        Steps.click(Steps.dialog().findViewById(R.id.c_secretary_user_reserve_tv_for_other));
        Activity pick = next(home, WAIT);
        RecyclerView employees = pick.findViewById(R.id.c_choice_employee_rv_list);
        for (String name : Arrays.asList("李四", "张三")) {
            waitFor(name, () -> Steps.column(employees, R.id.c_choice_employee_list_tv_name).contains(name), WAIT);
            Steps.tapRow(employees, R.id.c_choice_employee_list_tv_name, name);
        }
        Steps.click(pick.findViewById(R.id.c_choice_employee_btn_next));
        Activity query = next(pick, WAIT);
        Steps.click(single(query, R.id.c_train_query_tv_query));
        Activity check = book(choose(list(query), "G1"), "二等座");
        ViewGroup box = check.findViewById(R.id.c_train_check_order_ticket_ll_passenger_box);
        assertEquals(Arrays.asList("李四", "张三"), passengers(box));
        // the row shows the passenger and can be tapped
        assertTrue(box.getChildAt(0).findViewById(R.id.rl_content).getHeight() > 0);

        // Deleting the first row must leave the box shown, with only 张三 and a passenger count of
        // "1".
        Steps.click(box.getChildAt(0).findViewById(R.id.c_train_check_order_passenger_btn_del));
        assertTrue(box.isShown());
        assertEquals(Arrays.asList("张三"), passengers(box));
        assertEquals("1", text(check, R.id.c_train_check_order_ticket_tv_passenger_num));
    }

    /** The names of the passenger rows of the order screen. */
    private static java.util.List<String> passengers(ViewGroup box) {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < box.getChildCount(); i++) {
            // Each child of the box must have the name view, or the cast and getText fail.
            out.add(((TextView) box.getChildAt(i).findViewById(R.id.c_train_check_order_passenger_tv_name)).getText().toString());
        }
        return out;
    }

    @Test
    public void theTrainOfTheDayMovedToIsBookedOnThatDay() {
        // Registered before the order screen binds; its starts are never run here, because this
        // test only checks the saved order.
        seatService();
        Activity query = query();
        Steps.click(single(query, R.id.c_train_query_tv_query));
        Activity list = list(query);
        // two days on from the day searched, each day's trains counted anew
        Steps.click(list.findViewById(R.id.c_train_query_list_tv_after_day));
        // Each tap on the next-day arrow reloads the list, and loaded waits until the new day's
        // count is not "0".
        loaded(list);
        Steps.click(list.findViewById(R.id.c_train_query_list_tv_after_day));
        loaded(list);
        // Two taps move two days, so the expected day is now plus 2 × 86400000 ms.
        Date day = new Date(System.currentTimeMillis() + 2 * 86400000L);
        assertEquals(new SimpleDateFormat("MM-dd").format(day), text(list, R.id.c_train_query_list_tv_date));
        // The list is passed as the message so that a failure shows the trains that the day
        // answered.
        assertTrue(trains(list).toString(), trains(list).contains("G101"));
        Activity check = book(choose(list, "G101"), "二等座");
        purpose(check);
        int before = backend().records("orders").size();
        Steps.click(check.findViewById(R.id.c_train_check_order_ticket_btn));
        waitFor("the order", () -> backend().records("orders").size() > before, WAIT);
        // Records from index before onward are new, so index before is this order.
        JsonObject order = backend().records("orders").get(before).getAsJsonObject();
        // The order must carry the day moved to, as yyyyMMdd, not the day first queried.
        assertEquals(new SimpleDateFormat("yyyyMMdd").format(day), order.getAsJsonObject("goTrip").get("trainStartDate").getAsString());
    }

    @Test
    public void aSeatIsNotHeldForAnOrderTheServiceDoesNotHold() {
        ServiceController<CTrainService> service = seatService();
        Activity query = query();
        Steps.click(single(query, R.id.c_train_query_tv_query));
        Activity check = book(choose(list(query), "G11"), "二等座");
        purpose(check);
        int before = backend().records("orders").size();
        Steps.click(check.findViewById(R.id.c_train_check_order_ticket_btn));
        waitFor("the order", () -> backend().records("orders").size() > before, WAIT);
        // the service loses the order before the seat is held
        backend().records("orders").remove(before);
        holdSeat(service, () -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null
                && org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("占座失败：订单不存在", Steps.alert());
    }

    @Test
    public void roundTripOrderHoldsBothSeats() {
        ServiceController<CTrainService> service = seatService();
        Activity query = query();
        // Queries from the round-trip form, so booking an outbound train opens the return list
        // instead of the order screen.
        Steps.click(goBack(query, R.id.c_train_query_tv_query));
        Activity out = list(query);
        Activity back = loaded(book(choose(out, "G1"), "二等座"));
        assertEquals(Arrays.asList("G2", "G4", "G102", "T110"), trains(back));
        Activity check = book(choose(back, "G102"), "二等座");
        // 662 outbound + 576 return for one passenger
        assertEquals("1238", text(check, R.id.c_train_check_order_ticket_tv_total_prices));

        // seats chosen on each train: window seat A outbound, F on the way back
        ((android.widget.CheckBox) check.findViewById(R.id.cb1_seat_a)).setChecked(true);
        ((android.widget.CheckBox) check.findViewById(R.id.cb1_back_seat_f)).setChecked(true);
        // Choosing a seat on each train marks the one passenger as served, so the count ends with
        // "1/1".
        assertEquals(true, text(check, R.id.tv_selected_seat).endsWith("1/1"));
        purpose(check);
        ((EditText) check.findViewById(R.id.et_contact_phone)).setText("1380000");
        Steps.click(check.findViewById(R.id.c_train_check_order_ticket_btn));
        idle();
        // A seven-digit contact phone is refused with an alert, which is closed before the phone
        // is corrected.
        assertEquals("请输入正确的手机号码", Steps.alert());
        ((EditText) check.findViewById(R.id.et_contact_phone)).setText("13800000001");
        int before = backend().records("orders").size();
        Steps.click(check.findViewById(R.id.c_train_check_order_ticket_btn));

        // The success dialog is found by its OK button, and the service is pumped until it
        // appears.
        holdSeat(service, () -> Steps.dialog() != null && Steps.dialog().findViewById(R.id.dialog_train_save_seat_success_btn_ok) != null);
        Dialog success = Steps.dialog();
        assertTrue(((TextView) success.findViewById(R.id.dialog_train_save_seat_success_tv_time)).getText().toString().startsWith("占座成功"));
        // Exactly one order was added by the valid submit.
        assertEquals(before + 1, backend().records("orders").size());
        JsonObject order = backend().records("orders").get(before).getAsJsonObject();
        assertEquals("G1", order.getAsJsonObject("goTrip").get("trainCode").getAsString());
        assertEquals("G102", order.getAsJsonObject("backTrip").get("trainCode").getAsString());
        assertEquals("客户拜访", order.get("travelPurpose").getAsString());
        // The chosen seats are saved per trip as row 1 with letter A outbound and letter F on the
        // return.
        assertEquals("1A", order.getAsJsonObject("goTrip").get("siteSelect").getAsString());
        assertEquals("1F", order.getAsJsonObject("backTrip").get("siteSelect").getAsString());

        Steps.click(success.findViewById(R.id.dialog_train_save_seat_success_btn_ok));
        // Closing the success dialog opens the company apply screen.
        assertEquals(CApplyActivity.class, next(check, WAIT).getClass());
    }
}
