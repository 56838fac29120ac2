/*
 * Drives the special-car booking flow end to end under Robolectric. Each test logs a user in and
 * reaches the car screen, either through the home tile or through the book-for-other dialog. It
 * then fills pickup and destination through the address search screen and picks a car. On the
 * re-check screen it sets the expense person, riders and purpose, then submits. The helpers chain
 * screens by clicking a view and then taking the activity that click started, so each one needs
 * the previous screen already up. Each submitting test counts the backend's orders before the
 * submit tap and reads the record at that index afterwards.
 */
package com.cyromex.app.shop.car;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.cyromex.app.shop.AppTest;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.train.Steps;
import com.cyromex.app.shop.view.company.CApplyActivity;
import com.cyromex.app.shop.view.company.car.CSelCarActivity;
import com.cyromex.app.shop.view.company.car.CSpecialCarActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A special car from a flight or booked ahead, its addresses, car, riders and expenses. */
public class CarTest extends AppTest {

    /**
     * Upper bound, in milliseconds, given to every waitFor and next call here; a wait that runs
     * out fails the test.
     */
    private static final long WAIT = 15000;

    /** Searches an address on the search screen that the given field opens, and takes the result in its city. */
    private static void address(Activity car, int field, String address, String city) {
        // The tap starts the search screen; Steps.started reads that intent and follow brings its
        // activity up, so the click has to come first.
        Steps.click(car.findViewById(field));
        Intent request = Steps.started(car);
        Activity area = follow(request);
        ((EditText) area.findViewById(R.id.search_area_et_keyword)).setText(address);
        RecyclerView found = area.findViewById(R.id.search_area_rv);
        // Results come in asynchronously; each poll advances the main looper by 300 ms so posted
        // work can run, until a row named with the address shows or WAIT runs out.
        waitFor("address " + address, () -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            return Steps.column(found, R.id.tv_name).contains(address);
        }, WAIT);
        // Only the first row is checked and tapped, so the searched address must rank first among
        // the results.
        assertEquals(city, Steps.column(found, R.id.tv_address).get(0));
        Steps.click(Steps.rows(found).get(0).findViewById(R.id.lin_item));
        // Steps.back hands the search screen's result to the car screen, which is why the field
        // shows the chosen address afterwards.
        Steps.back(car, request, area);
    }

    /** The re-check screen's list with its header and footer laid out. */
    private static Activity recheck(Activity sel) {
        Steps.click(sel.findViewById(R.id.btn_next));
        Activity check = next(sel, WAIT);
        // The returned rows are thrown away; the call is made only for its layout effect on the
        // list.
        Steps.rows(check.findViewById(R.id.rv_order));
        return check;
    }

    private static void purpose(Activity check) {
        Steps.click(check.findViewById(R.id.tv_purpose));
        // Takes the first entry of the purpose sheet; the order assertions in the tests expect
        // that entry to be 客户拜访.
        Steps.click(Steps.rows(Steps.dialog().findViewById(R.id.dialog_hotel_filter_rv)).get(0));
    }

    /** The special-car screen as the home screen's car tile opens it. */
    private static Activity carScreen(String user) {
        return next(carTile(user), WAIT);
    }

    /** Logs the user in and taps the home screen's car tile; answers the home screen. */
    private static Activity carTile(String user) {
        Activity home = companyLogin(user, "123456");
        // The tile is tapped only once it is enabled, so the click is not made while the home
        // screen is still loading.
        waitFor("car tile", () -> home.findViewById(R.id.c_main_new_rl_car).isEnabled(), WAIT);
        Steps.click(home.findViewById(R.id.c_main_new_rl_car));
        return home;
    }

    /** The car screen on its advance-booking tab, where both addresses are searched. */
    private static Activity advanceBooking(String user) {
        Activity car = carScreen(user);
        ((TabLayout) car.findViewById(R.id.tablayout)).getTabAt(2).select();
        // Lets the tab switch settle before any field on the screen is touched.
        idle();
        return car;
    }

    @Test
    public void pickupFromAFlightIsOrderedWithAnotherExpensePerson() {
        Activity car = carScreen("zhangsan");
        RecyclerView flights = car.findViewById(R.id.rv_address1);
        // The flight list must hold exactly two flights before the first is tapped.
        waitFor("flights", () -> flights.getAdapter().getItemCount() == 2, WAIT);

        // pickup: the flight's arrival airport and time
        Steps.click(Steps.rows(flights).get(0));
        assertEquals("上海虹桥国际机场T2", text(car, R.id.tv_address1));
        assertEquals(true, text(car, R.id.tv_time).startsWith("01月15日"));
        // With no destination yet, next only raises an alert and does not leave the car screen.
        Steps.click(car.findViewById(R.id.btn_next));
        assertEquals("请输入目的地", Steps.alert());
        address(car, R.id.tv_address2, "国贸大厦", "北京");
        assertEquals("国贸大厦", text(car, R.id.tv_address2));

        Steps.click(car.findViewById(R.id.btn_next));
        Activity sel = next(car, WAIT);
        assertEquals(CSelCarActivity.class, sel.getClass());
        // The second car option is chosen; the order later records carType "2" for it.
        Steps.click(sel.findViewById(R.id.fl_car2));
        assertEquals("x6", text(sel, R.id.tv_enough_people));
        Activity check = recheck(sel);
        assertEquals("上海虹桥国际机场T2", text(check, R.id.tv_start));
        assertEquals("国贸大厦", text(check, R.id.tv_end));
        assertEquals("张三", text(check, R.id.tv_expense_people));

        // expense person: searched among the company's travellers
        Steps.click(check.findViewById(R.id.tv_expense_people));
        // Tapping the expense person started the traveller picker; its intent is kept so
        // Steps.back can return the result to the re-check screen.
        Intent request = Steps.started(check);
        Activity expense = follow(request);
        RecyclerView people = expense.findViewById(R.id.c_choice_employee_rv_list);
        waitFor("travellers", () -> Steps.column(people, R.id.c_choice_employee_list_tv_name).contains("李四"), WAIT);
        Steps.tapRow(people, R.id.c_choice_employee_list_tv_name, "李四");
        Steps.back(check, request, expense);
        assertEquals("李四", text(check, R.id.tv_expense_people));

        purpose(check);
        // Counted before the submit tap, so index before afterwards is the order this tap created.
        int before = backend().records("orders").size();
        Steps.click(check.findViewById(R.id.btn_add_vance));
        // A successful submit leads on to the approval screen.
        assertEquals(CApplyActivity.class, next(check, WAIT).getClass());
        JsonObject order = backend().records("orders").get(before).getAsJsonObject();
        assertEquals("2", order.get("carType").getAsString());
        assertEquals("1", order.get("carOrderType").getAsString());
        assertEquals("上海虹桥国际机场T2", order.get("startAddress").getAsString());
        assertEquals("国贸大厦", order.get("endAddress").getAsString());
        assertEquals("李四", order.get("expenseName").getAsString());
        assertEquals("客户拜访", order.get("travelPurpose").getAsString());
    }

    @Test
    public void advanceBookingForATravellerAsksTheRidersPhone() {
        // a secretary books for another employee: 孙七 has no phone on file
        Activity home = carTile("wangwu");
        // The tile opens a dialog for this user; its book-for-other option leads to an employee
        // picker instead of the car screen.
        Steps.click(ShadowDialog.getLatestDialog().findViewById(R.id.c_secretary_user_reserve_tv_for_other));
        Activity pick = next(home, WAIT);
        RecyclerView people = pick.findViewById(R.id.c_choice_employee_rv_list);
        waitFor("employees", () -> Steps.column(people, R.id.c_choice_employee_list_tv_name).contains("孙七"), WAIT);
        Steps.tapRow(people, R.id.c_choice_employee_list_tv_name, "孙七");
        Steps.click(pick.findViewById(R.id.c_choice_employee_btn_next));
        Activity car = next(pick, WAIT);
        assertEquals(CSpecialCarActivity.class, car.getClass());

        TabLayout tabs = car.findViewById(R.id.tablayout);
        tabs.getTabAt(2).select();
        idle();
        // On the advance-booking tab the flight list is hidden, and pickup must be searched.
        assertEquals(View.GONE, car.findViewById(R.id.rv_address1).getVisibility());
        Steps.click(car.findViewById(R.id.btn_next));
        // Next with no pickup alerts before anything else is checked.
        assertEquals("请输入上车地点", Steps.alert());
        address(car, R.id.tv_address1, "北京南站", "北京");
        address(car, R.id.tv_address2, "望京SOHO", "北京");
        Activity sel = next(carNext(car), WAIT);
        Activity check = recheck(sel);
        assertEquals("预约用车", text(check, R.id.tv_use_car_type));

        RecyclerView riders = check.findViewById(R.id.rv_order);
        // Tapping the rider's row on the re-check screen opens the rider screen for that person.
        Steps.tapRow(riders, R.id.tv_name, "孙七");
        Intent request = Steps.started(check);
        Activity rider = follow(request);
        ((EditText) rider.findViewById(R.id.c_rider_et_phone)).setText("1390000");
        Steps.click(rider.findViewById(R.id.c_rider_tv_submit));
        // A seven-digit number is refused with a toast and the screen stays; the eleven-digit one
        // below is accepted.
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        ((EditText) rider.findViewById(R.id.c_rider_et_phone)).setText("13900000009");
        Steps.click(rider.findViewById(R.id.c_rider_tv_submit));
        Steps.back(check, request, rider);
        assertEquals(true, Steps.column(riders, R.id.tv_mobile).contains("13900000009"));

        purpose(check);
        int before = backend().records("orders").size();
        Steps.click(check.findViewById(R.id.btn_add_vance));
        next(check, WAIT);
        JsonObject order = backend().records("orders").get(before).getAsJsonObject();
        // This order type differs from the flight-pickup order's "1", which ties it to the
        // advance-booking tab.
        assertEquals("99", order.get("carOrderType").getAsString());
        assertEquals("北京南站", order.get("startAddress").getAsString());
        assertEquals("望京SOHO", order.get("endAddress").getAsString());
        JsonObject passenger = order.getAsJsonArray("submitCarPassengerVOList").get(0).getAsJsonObject();
        assertEquals("孙七", passenger.get("name").getAsString());
        assertEquals("13900000009", passenger.get("phone").getAsString());
    }

    /** Searched addresses show their own cities, the order keeps them; an unknown address finds nothing. */
    @Test
    public void searchedAddressesKeepTheirOwnCities() {
        Activity car = advanceBooking("zhangsan");
        address(car, R.id.tv_address1, "广州塔", "广州");

        Steps.click(car.findViewById(R.id.tv_address2));
        Intent request = Steps.started(car);
        Activity area = follow(request);
        EditText keyword = area.findViewById(R.id.search_area_et_keyword);
        RecyclerView found = area.findViewById(R.id.search_area_rv);
        keyword.setText("世界之窗");
        // Polls until the search returns exactly one row for this keyword.
        waitFor("a place", () -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            return Steps.rows(found).size() == 1;
        }, WAIT);
        // A keyword with no match must leave the list empty once the looper has run 300 ms and
        // gone idle.
        keyword.setText("火星基地");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        idle();
        assertEquals(0, Steps.rows(found).size());
        // The title's back button leaves with no selection; Steps.back then returns control to the
        // car screen, and the destination stays unset.
        Steps.click(area.findViewById(R.id.title_back));
        Steps.back(car, request, area);

        address(car, R.id.tv_address2, "深圳北站", "深圳");
        // Read inside out: tap next on the car screen, wait for the car selection screen, then
        // recheck taps its next to reach the re-check screen.
        Activity check = recheck(next(carNext(car), WAIT));
        assertEquals("广州塔", text(check, R.id.tv_start));
        assertEquals("深圳北站", text(check, R.id.tv_end));
        purpose(check);
        int before = backend().records("orders").size();
        Steps.click(check.findViewById(R.id.btn_add_vance));
        next(check, WAIT);
        JsonObject order = backend().records("orders").get(before).getAsJsonObject();
        // Each address keeps the city of its own search result, so start and end cities differ in
        // the order.
        assertEquals("广州", order.get("startCity").getAsString());
        assertEquals("深圳", order.get("endCity").getAsString());
    }

    /** The re-check screen's drive distance and time come from the two addresses. */
    @Test
    public void aFarPairIsLongerAndSlowerThanANearPair() {
        Activity car = advanceBooking("zhangsan");
        address(car, R.id.tv_address1, "春熙路", "成都");
        address(car, R.id.tv_address2, "成都东站", "成都");
        // The second route reuses the same car screen: pickup stays, and only the destination is
        // searched again.
        double[] near = distanceAndMinutes(recheck(next(carNext(car), WAIT)));
        address(car, R.id.tv_address2, "成都天府国际机场", "成都");
        double[] far = distanceAndMinutes(recheck(next(carNext(car), WAIT)));
        // Only the order between the two routes is asserted, never exact distances or times.
        assertTrue(near[0] > 0 && near[1] > 0);
        assertTrue(far[0] > near[0]);
        assertTrue(far[1] > near[1]);
    }

    /** The kilometres and minutes that the re-check screen shows for the route. */
    private static double[] distanceAndMinutes(Activity check) {
        // Group 1 is kilometres, group 2 is optional hours and group 3 is minutes.
        java.util.regex.Pattern shown = java.util.regex.Pattern.compile("全程约([0-9.]+)公里，预计用时(?:(\\d+)小时)?(\\d+)分钟");
        java.util.regex.Matcher m = shown.matcher("");
        // The matcher is reset inside the poll, so after waitFor succeeds it still holds the
        // groups of the last successful match.
        waitFor("the route", () -> m.reset(text(check, R.id.tv_distance_time)).matches(), WAIT);
        // For example, 全程约12.5公里，预计用时1小时5分钟 gives {12.5, 65}; with no hour part, group 2 is null
        // and hours is 0.
        int hours = m.group(2) == null ? 0 : Integer.parseInt(m.group(2));
        return new double[]{Double.parseDouble(m.group(1)), hours * 60 + Integer.parseInt(m.group(3))};
    }

    @Test
    public void anEmployeeWithoutOwnTravelSettingsBooksACar() {
        Activity car = advanceBooking("zhaoli");
        address(car, R.id.tv_address1, "北京南站", "北京");
        address(car, R.id.tv_address2, "国贸大厦", "北京");
        Activity check = recheck(next(carNext(car), WAIT));
        // The re-check screen fills the expense person with the logged-in employee.
        assertEquals("赵丽", text(check, R.id.tv_expense_people));
        purpose(check);
        int before = backend().records("orders").size();
        Steps.click(check.findViewById(R.id.btn_add_vance));
        assertEquals(CApplyActivity.class, next(check, WAIT).getClass());
        JsonObject order = backend().records("orders").get(before).getAsJsonObject();
        assertEquals("10004", order.get("bookerParId").getAsString());
        assertEquals("1", order.get("hasTravelApply").getAsString());
    }

    /** A user whose company sets no travel settings: the travel panel is hidden and the order still goes out. */
    @Test
    public void aUserWithoutTravelSettingsBooksACar() {
        // Removes travelConfig from the users record at index 1 before login; that record must be
        // the one for the user who logs in next.
        backend().records("users").get(1).getAsJsonObject().getAsJsonObject("userBaseInfo").remove("travelConfig");
        Activity car = advanceBooking("lisi");
        address(car, R.id.tv_address1, "北京南站", "北京");
        address(car, R.id.tv_address2, "国贸大厦", "北京");
        Activity check = recheck(next(carNext(car), WAIT));
        assertEquals(View.GONE, check.findViewById(R.id.view_travel_info).getVisibility());
        // No purpose is picked here; the test needs only the order count to grow by one.
        int before = backend().records("orders").size();
        Steps.click(check.findViewById(R.id.btn_add_vance));
        next(check, WAIT);
        assertEquals(before + 1, backend().records("orders").size());
    }

    /**
     * Taps next and returns the same screen, so next() can wait for the activity that tap started.
     */
    private static Activity carNext(Activity car) {
        Steps.click(car.findViewById(R.id.btn_next));
        return car;
    }
}
