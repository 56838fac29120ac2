/*
 * Opens each employee picker straight from an intent, as the booking screens do, and checks who
 * ends up chosen. Hotel guests handed in come back together with the picker's additions. A guest
 * or traveller of a different approval flow blocks another choice with an alert. The secretary's
 * choice between booking for oneself and for others leads to the flight query with the chosen
 * travellers. The helpers build the intents and sample travellers, and selected counts the entries
 * in the picker's top row, which is the running choice. Taps go through MemberTest.click, so each
 * one waits out the double-tap pause.
 */
package com.cyromex.app.shop.member;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cyromex.app.shop.R;
import com.cyromex.app.shop.TbiApplication;
import com.cyromex.app.shop.constant.Permission;
import com.cyromex.app.shop.entity.company.CPsgInfo;
import com.cyromex.app.shop.entity.company.CPsgInfoCheck;
import com.cyromex.app.shop.entity.company.CSelectedEmployeeListBean;
import com.cyromex.app.shop.entity.company.CTrainPassage;
import com.cyromex.app.shop.entity.company.CTraveller;
import com.cyromex.app.shop.entity.hotel.Hotel;
import com.cyromex.app.shop.entity.common.OrderHotelRoomCustomer;
import com.cyromex.app.shop.view.company.CChoiceEmployeeActivity;
import com.cyromex.app.shop.view.company.CChoiceNewEmployeeActivity;
import com.cyromex.app.shop.view.company.CSecretaryUserSelectActivity;
import com.cyromex.app.shop.view.company.air.CAirplaneQueryActivity;
import com.cyromex.app.shop.view.company.train.CTrainEditPassageActivity;
import com.cyromex.app.shop.view.dialog.DialogCommonChoicePerson;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.cyromex.app.shop.member.MemberTest.WAIT;
import static com.cyromex.app.shop.member.MemberTest.alert;
import static com.cyromex.app.shop.member.MemberTest.click;
import static com.cyromex.app.shop.member.NoticeTest.row;
import static com.cyromex.app.shop.member.NoticeTest.shows;
import static com.cyromex.app.shop.member.NoticeTest.waitRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choosing the employees a booking is for, as the booking screens open the pickers. */
public class EmployeeTest extends MemberBase {

    /**
     * Id of the name label in each employee row; waitRow and row find rows by this label's text.
     */
    private static final int NAME = R.id.c_choice_employee_list_tv_name;

    /**
     * Explicit intent for the given screen, built on the application context so a test can start a
     * screen without an activity.
     */
    static Intent intent(Class<? extends Activity> type) {
        return new Intent(TbiApplication.getInstance(), type);
    }

    /**
     * A traveller as a booking screen hands it in, with a fixed travel policy, so that between
     * tests only the id, name and approval id vary.
     */
    static CTraveller employee(String id, String name, String approveId) {
        CTraveller t = new CTraveller();
        t.setPassagerId(id);
        t.setName(name);
        t.setApproveId(approveId);
        t.setPolicyId("PL001");
        return t;
    }

    /**
     * Number of employees chosen so far, read from the adapter of the top row, so entries scrolled
     * out of view still count.
     */
    static int selected(Activity a) {
        return ((RecyclerView) a.findViewById(R.id.c_choice_employee_rv_top_name)).getAdapter().getItemCount();
    }

    /** The hotel query's "travellers" button: the hotel's guests come back chosen again. */
    @Test
    public void hotelGuestsAreChosenAndReturned() {
        companyLogin("zhangsan", "123456");
        Hotel hotel = new Hotel();
        OrderHotelRoomCustomer guest = new OrderHotelRoomCustomer();
        guest.setCustomerId("10001");
        guest.setName("张三");
        guest.setApvRuleId("AP001");
        guest.setTravelPolicyId("PL001");
        // One guest, with approval flow AP001 and policy PL001, is handed in as already chosen.
        hotel.setOrderHotelRoomCustomers(new ArrayList<>(Collections.singletonList(guest)));
        Activity pick = open(CChoiceNewEmployeeActivity.class, intent(CChoiceNewEmployeeActivity.class).putExtra("cChoiceEmployee", hotel));
        RecyclerView list = pick.findViewById(R.id.c_choice_employee_rv_list);
        // The handed-in guest counts as chosen before any tap, and its row's checkbox is ticked.
        assertEquals(1, selected(pick));
        View zhang = waitRow(list, NAME, "张三");
        assertTrue(((CheckBox) zhang.findViewById(R.id.c_choice_employee_list_cb)).isChecked());

        // waitRow waits until the row appears. The two taps add two more employees, making three
        // chosen.
        click(waitRow(list, NAME, "李四"));
        click(waitRow(list, NAME, "王五"));
        assertEquals(3, selected(pick));
        click(row(list, NAME, "张三")); // chosen already: taken off
        assertEquals(2, selected(pick));

        // a search lists only the matching employees
        EditText search = pick.findViewById(R.id.c_choice_employee_search_et_search);
        search.setText("赵");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Searching changes only the rows listed: the two chosen stay chosen, as the result below
        // holds two guests.
        waitFor("the search", () -> shows(list, NAME, "赵丽") && !shows(list, NAME, "李四"), WAIT);

        click(pick, R.id.c_choice_employee_btn_next);
        // Next closes the picker and puts the updated Hotel back under the same extra key it came
        // in with.
        assertTrue(pick.isFinishing());
        Hotel back = (Hotel) shadowOf(pick).getResultIntent().getSerializableExtra("cChoiceEmployee");
        List<OrderHotelRoomCustomer> guests = back.getOrderHotelRoomCustomers();
        assertEquals(2, guests.size());
        // The guests follow the order they were tapped: 李四 first, then the one with id 10003. Each
        // carries the approval id, AP001, and its cost centre name.
        assertEquals("李四", guests.get(0).getName());
        assertEquals("10003", guests.get(1).getCustomerId());
        assertEquals("AP001", guests.get(1).getApvRuleId());
        assertEquals("管理部", guests.get(0).getCostCenterName());
    }

    /** A guest with a travel policy but no approval flow: another traveller is refused with the warning. */
    @Test
    public void guestWithoutApprovalFlowRefusesAnotherTraveller() {
        companyLogin("zhangsan", "123456");
        Hotel hotel = new Hotel();
        OrderHotelRoomCustomer guest = new OrderHotelRoomCustomer();
        guest.setCustomerId("10001");
        guest.setName("张三");
        guest.setTravelPolicyId("PL001");
        // This guest has a travel policy but no approval rule id.
        hotel.setOrderHotelRoomCustomers(new ArrayList<>(Collections.singletonList(guest)));
        Activity pick = open(CChoiceNewEmployeeActivity.class, intent(CChoiceNewEmployeeActivity.class).putExtra("cChoiceEmployee", hotel));
        click(waitRow(pick.findViewById(R.id.c_choice_employee_rv_list), NAME, "李四"));
        // alert reads the warning and closes it with its button. The tapped employee was not
        // added, so only the handed-in guest remains.
        assertEquals(pick.getString(R.string.common_choice_employee_list_warn_avp), alert());
        assertEquals(1, selected(pick));
    }

    /** The business change screen ("winOther"): travellers of another approval flow are refused. */
    @Test
    public void businessChangeChoosesOnlyTravellersOfTheSameApproval() {
        companyLogin("zhangsan", "123456");
        CSelectedEmployeeListBean chosen = new CSelectedEmployeeListBean();
        // The business change screen starts with 周八 chosen, whose approval flow is AP002.
        chosen.setcNewTravellerList(new ArrayList<>(Collections.singletonList(employee("10009", "周八", "AP002"))));
        Activity pick = open(CChoiceEmployeeActivity.class, intent(CChoiceEmployeeActivity.class)
                .putExtra("cMainFragmentType", "winOther").putExtra("selectedEmployeeListBean", chosen));
        // In this mode the next button carries the OK label.
        assertEquals(pick.getString(R.string.btn_ok), ((android.widget.Button) pick.findViewById(R.id.c_choice_employee_btn_next)).getText().toString());
        EditText search = pick.findViewById(R.id.c_choice_employee_search_et_search);
        search.setText("李");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = pick.findViewById(R.id.c_choice_employee_rv_list);
        click(waitRow(list, NAME, "李四"));
        // The tap on 李四 is refused with the warning, and 周八 stays the only one chosen.
        assertEquals(pick.getString(R.string.common_choice_employee_list_warn_avp), alert());
        assertEquals(1, selected(pick));

        // the person takes the other traveller off; the empty choice cannot be confirmed
        RecyclerView top = pick.findViewById(R.id.c_choice_employee_rv_top_name);
        // The top row has not been laid out in the test, so it has no child views to tap.
        // Measuring it 1080 wide and at most 2000 high, then laying it out, creates its entries.
        top.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        top.layout(0, 0, 1080, 2000);
        // Tapping the only entry takes 周八 off the choice.
        click(top.getChildAt(0));
        assertEquals(0, selected(pick));
        // With nobody chosen, the next button is disabled.
        assertFalse(pick.findViewById(R.id.c_choice_employee_btn_next).isEnabled());

        // With no one else chosen there is no other flow to clash with, so this time 李四 is taken.
        click(row(list, NAME, "李四"));
        assertEquals(1, selected(pick));
        click(pick, R.id.c_choice_employee_btn_next);
        assertTrue(pick.isFinishing());
        Intent result = shadowOf(pick).getResultIntent();
        // The result carries the mode back under winResult.
        assertEquals("winOther", result.getStringExtra("winResult"));
        CSelectedEmployeeListBean back = (CSelectedEmployeeListBean) result.getSerializableExtra("selectedEmployeeListBean");
        // The first traveller returned has id 10002, the one chosen after 周八 was taken off.
        assertEquals("10002", back.getcNewTravellerList().get(0).getPassagerId());
    }

    /** The secretary's choice: book for oneself (flight query) or for another employee. */
    @Test
    public void secretaryBooksForThemselvesOrForOthers() {
        companyLogin("zhangsan", "123456");
        // The flight permission value is the booking type the secretary screen receives and passes
        // on.
        Intent forFlight = intent(CSecretaryUserSelectActivity.class).putExtra("cMainFragmentType", Permission.Flight.getValue());
        Activity choice = open(CSecretaryUserSelectActivity.class, forFlight);
        // Booking for oneself finishes the choice screen and starts the flight query directly.
        click(choice, R.id.c_secretary_user_reserve_for_me_btn);
        assertTrue(choice.isFinishing());
        assertEquals(CAirplaneQueryActivity.class.getName(), shadowOf(choice).getNextStartedActivity().getComponent().getClassName());

        Activity other = open(CSecretaryUserSelectActivity.class, forFlight);
        click(other, R.id.c_secretary_user_reserve_for_other_btn);
        // Booking for others starts the employee picker with the same booking type and finishes
        // the choice screen.
        Intent picker = shadowOf(other).getNextStartedActivity();
        assertEquals(CChoiceEmployeeActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(Permission.Flight.getValue(), picker.getStringExtra("cMainFragmentType"));
        assertTrue(other.isFinishing());

        // the employee picker then opens the flight query for the chosen travellers
        Activity pick = follow(picker);
        EditText search = pick.findViewById(R.id.c_choice_employee_search_et_search);
        search.setText("王");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        click(waitRow(pick.findViewById(R.id.c_choice_employee_rv_list), NAME, "王五"));
        click(pick, R.id.c_choice_employee_btn_next);
        // Next starts the flight query, marked as booking for someone else, with the chosen
        // travellers in the extras.
        Intent query = shadowOf(pick).getNextStartedActivity();
        assertEquals(CAirplaneQueryActivity.class.getName(), query.getComponent().getClassName());
        assertTrue(query.getBooleanExtra("isChoiceTicketForOther", false));
        CSelectedEmployeeListBean travellers = (CSelectedEmployeeListBean) query.getSerializableExtra("selectedEmployeeListBean");
        assertEquals("王五", travellers.getcNewTravellerList().get(0).getName());

        Activity cancel = open(CSecretaryUserSelectActivity.class, forFlight);
        // Cancel only finishes the choice screen.
        click(cancel, R.id.c_secretary_user_reserve_cancel_btn);
        assertTrue(cancel.isFinishing());
    }

    /** A secretary's flight tile asks for whom; the chosen traveller's travel policy is shown on the query. */
    @Test
    public void secretaryTileDialogAndTheTravellersPolicy() {
        // For this login, the flights tile asks whom the booking is for.
        Activity home = companyLogin("wangwu", "123456");
        // The tile becomes enabled only after the home screen has loaded, so the test waits before
        // tapping it.
        waitFor("the home tiles", () -> home.findViewById(R.id.c_main_new_rl_flights).isEnabled(), WAIT);
        click(home, R.id.c_main_new_rl_flights);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // The sheet's choice is pressed with performClick directly, without click's pause;
        // choosing closes the sheet.
        sheet.findViewById(R.id.c_secretary_user_reserve_tv_for_other).performClick();
        idle();
        assertFalse(sheet.isShowing());
        // From the home tile the picker is CChoiceNewEmployeeActivity, not the picker the
        // secretary screen starts.
        Activity pick = next(home, WAIT);
        assertEquals(CChoiceNewEmployeeActivity.class, pick.getClass());
        click(waitRow(pick.findViewById(R.id.c_choice_employee_rv_list), NAME, "李四"));
        click(pick, R.id.c_choice_employee_btn_next);
        Activity query = next(pick, WAIT);
        assertEquals(CAirplaneQueryActivity.class, query.getClass());
        // The travel standard button shows the chosen traveller's policy in a dialog; its title
        // and both the domestic and the international rules are checked.
        click(query, R.id.common_airplane_query_tv_clbz);
        Dialog policy = ShadowDialog.getLatestDialog();
        assertEquals(query.getString(R.string.air_ticket_standard_travel), ((TextView) policy.findViewById(R.id.tv_title)).getText().toString());
        String text = ((TextView) policy.findViewById(R.id.tv_content)).getText().toString();
        assertTrue(text, text.contains("国内机票：经济舱，7折及以下"));
        assertTrue(text.contains("国际机票：经济舱"));
        click(policy.findViewById(R.id.btn_sure));
        assertFalse(policy.isShowing());

        // booking for oneself goes straight to the query
        click(home, R.id.c_main_new_rl_flights);
        // The latest dialog is the sheet opened by the second tap on the tile.
        ShadowDialog.getLatestDialog().findViewById(R.id.c_secretary_user_reserve_tv_for_me).performClick();
        idle();
        // For oneself no picker opens: the next intent from home is the flight query, carrying the
        // flight booking type.
        Intent own = shadowOf(home).getNextStartedActivity();
        assertEquals(CAirplaneQueryActivity.class.getName(), own.getComponent().getClassName());
        assertEquals(Permission.Flight.getValue(), own.getStringExtra("cMainFragmentType"));
    }

    /** The train passenger's document type picker, and the passenger picker (which no screen opens yet). */
    @Test
    public void documentTypeAndPassengerPickers() {
        companyLogin("zhangsan", "123456");
        CTrainPassage passage = new CTrainPassage();
        passage.setUid("10001");
        passage.setName("张三");
        // The passenger is handed in with only an id and a name, and the editor shows the ID card
        // as the document type.
        Activity edit = open(CTrainEditPassageActivity.class, intent(CTrainEditPassageActivity.class).putExtra("trainPassage", passage));
        TextView card = edit.findViewById(R.id.c_train_edit_passage_tv_card);
        assertEquals("身份证", card.getText().toString());
        click(edit, R.id.pc_train_edit_passage_rl_card);
        // choose picks 护照 from the dialog that tapping the document row opened.
        TravellerTest.choose("护照");
        assertEquals("护照", card.getText().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // With a passport chosen, the English name row shows and the dialog is closed.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.lin_en_name).getVisibility());

        List<List<CPsgInfoCheck>> returned = new ArrayList<>();
        // The dialog is built directly here; its callback adds each list it hands back to
        // returned.
        DialogCommonChoicePerson persons = new DialogCommonChoicePerson(edit, returned::add);
        Gson gson = new Gson();
        // Two persons are parsed from JSON, each with only a name and one email set.
        persons.loadDatas(Arrays.asList(
                gson.fromJson("{\"name\":\"张三\",\"emails\":[\"zhangsan@cyromex.example\"]}", CPsgInfo.class),
                gson.fromJson("{\"name\":\"李四\",\"emails\":[\"lisi@cyromex.example\"]}", CPsgInfo.class)));
        persons.show();
        idle();
        RecyclerView rv = persons.getView().findViewById(R.id.dialog_common_choice_person_rv);
        View li = row(rv, R.id.listiem_common_choice_person_tv_name, "李四");
        assertTrue(NoticeTest.shows(rv, R.id.listiem_common_choice_person_tv_email, "lisi@cyromex.example"));
        // Only 李四's checkbox is ticked before confirming.
        li.findViewById(R.id.listiem_common_choice_person_cb).performClick();
        persons.getView().findViewById(R.id.dialog_common_choice_person_btn).performClick();
        idle();
        // One callback arrives, and its list holds both loaded persons in load order, with 李四
        // second; it is not cut down to the ticked person.
        assertEquals(1, returned.size());
        assertEquals(2, returned.get(0).size());
        assertEquals("李四", returned.get(0).get(1).getName());
    }
}
