/*
 * Drives business-hotel booking and the shared pick sheets under Robolectric, using HotelSteps
 * helpers such as hotelsOf, reserve and tapInDialog. The booking tests go from the home tile to
 * the hotel query, then to the reserve screen for a chosen room, and sometimes on to the guarantee
 * screen. They check what was submitted by finding the backend order that carries the hotel's
 * name. Other tests open DialogHotelFilter and DialogCHotelReservePersion directly with lists they
 * build, and check that ticks on rows scrolled off screen are kept. The list helpers scroll row by
 * row because a recycled list has views only for rows on screen.
 */
package com.cyromex.app.shop.hotel;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.CustomFieldTypeEnum;
import com.cyromex.app.shop.entity.KeyValueCheck;
import com.cyromex.app.shop.entity.common.OrderHotelRoomCustomer;
import com.cyromex.app.shop.view.company.CApplyActivity;
import com.cyromex.app.shop.view.company.hotel.CHotelGuaranteeActivity;
import com.cyromex.app.shop.view.company.hotel.CHotelReserveActivity;
import com.cyromex.app.shop.view.dialog.DialogCHotelReservePersion;
import com.cyromex.app.shop.view.dialog.DialogHotelFilter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A business hotel found from the home screen and booked, within and against the travel policy. */
public class CompanyHotelTest extends HotelSteps {

    /** The order the stand-in keeps for this hotel, or null. */
    private static JsonObject order(String hotelName) {
        // Scans every order and keeps the last match, so a later order for the same hotel wins;
        // orders without submitOwnData are skipped.
        JsonObject found = null;
        for (JsonElement e : backend().records("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("submitOwnData") && hotelName.equals(o.getAsJsonObject("submitOwnData").get("hotelName").getAsString())) {
                found = o;
            }
        }
        return found;
    }

    /** The user's company orders, as the home's order tab lists them. */
    private static Activity orderList(String user) {
        Activity home = companyLogin(user, "123456");
        // Opens the order tab, idles so its content gets built, then switches to business orders.
        click(home, R.id.cp_common_rdoBtn_order);
        idle();
        click(home, R.id.cp_common_main_header_radiobtn_business);
        return home;
    }

    /** The shown list within the view, or null. */
    private static RecyclerView shownList(View v) {
        // Depth-first: the first shown RecyclerView that has an adapter wins, so hidden lists such
        // as other pages are passed over.
        if (v instanceof RecyclerView && v.isShown() && ((RecyclerView) v).getAdapter() != null) {
            return (RecyclerView) v;
        }
        // The instanceof check in the loop condition ends the loop at once for views that are not
        // groups.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView found = shownList(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Whether a row of the shown list holds the text, its rows scrolled through. */
    private static boolean lists(Activity a, String text) {
        RecyclerView rv = shownList(a.getWindow().getDecorView());
        // Scrolls to each position and searches only the attached children; returns false when no
        // list is shown.
        for (int i = 0; rv != null && i < rv.getAdapter().getItemCount(); i++) {
            rv.scrollToPosition(i);
            idle();
            for (int c = 0; c < rv.getChildCount(); c++) {
                if (find(rv.getChildAt(c), text) != null) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The checkbox of the list's row at the position, the list scrolled to it. */
    private static CheckBox box(RecyclerView rv, int position, int id) {
        // Scroll and idle first, so a view holder exists for a position that was off screen.
        rv.scrollToPosition(position);
        idle();
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Each row on screen shows the tick of the option it stands for. */
    private static void assertRowsShow(RecyclerView rv, List<KeyValueCheck> options) {
        for (int c = 0; c < rv.getChildCount(); c++) {
            View row = rv.getChildAt(c);
            // Maps each attached row to its adapter position, so a recycled row is compared with
            // the option it now shows; the failure message is that option's value.
            KeyValueCheck option = options.get(rv.getChildAdapterPosition(row));
            assertEquals(String.valueOf(option.getValue()), option.isCheck(),
                    ((CheckBox) row.findViewById(R.id.dialog_hotel_filter_chk_item)).isChecked());
        }
    }

    private static void choosePurpose(Activity reserve) {
        click(reserve, R.id.tv_purpose);
        tapInDialog("客户拜访");
    }

    @Test
    public void aSearchWithNoCityAsksForOneWithTheFieldsHint() {
        Activity home = companyLogin("zhangsan", "123456");
        click(home, R.id.c_main_new_rl_hotel);
        Activity query = next(home, WAIT);
        android.widget.TextView city = query.findViewById(R.id.p_hotel_query_tv_city);
        // The city starts empty, and only the field's hint text is shown.
        assertEquals("", city.getText().toString());
        assertTrue(texts(query).toString(), texts(query).contains("[请选择入住城市]"));
        click(query, R.id.p_hotel_query_btn_query);
        assertEquals("请选择入住城市", alert());
        // A query with no city starts no activity.
        assertNull(shadowOf(query).getNextStartedActivity());
    }

    @Test
    public void thePolicyButtonShowsTheHotelPolicy() {
        Activity home = companyLogin("zhangsan", "123456");
        click(home, R.id.c_main_new_rl_hotel);
        Activity query = next(home, WAIT);
        click(query, R.id.p_hotel_query_tv_clbz);
        android.app.Dialog policy = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals(query.getString(R.string.hotel_standard_travel_sub),
                ((android.widget.TextView) policy.findViewById(R.id.tv_sub_title)).getText().toString());
    }

    @Test
    public void bookAHotelWithinThePolicy() {
        Activity list = hotelsOf("北京");
        List<String> shown = texts(list);
        assertTrue(shown.toString(), shown.contains("北京国贸大酒店"));
        // A Beijing search lists no Shanghai hotel.
        assertFalse(shown.toString(), shown.contains("上海陆家嘴万豪酒店"));

        Activity reserve = reserve(list, "全季酒店(北京王府井店)", "高级大床房", 0);
        assertEquals(CHotelReserveActivity.class, reserve.getClass());
        // The reserve screen shows the room's price.
        assertNotNull(find(reserve, "¥468"));
        choosePurpose(reserve);
        click(reserve, R.id.common_hotel_reserve_box_special);
        Activity wishes = next(reserve, WAIT);
        // King bed and window are chosen on the wishes screen; non-smoking is not, and is asserted
        // absent from the order's special text.
        click(wishes, R.id.common_hotel_special_bed_rbtn_king);
        click(wishes, R.id.common_hotel_special_room_chk_window);
        click(wishes, R.id.common_hotele_sure_button);
        back(reserve, wishes);
        click(reserve, R.id.common_hotel_reserve_btn_next);
        // The order reaches the backend before the screen moves on, so it is polled for by hotel
        // name.
        waitFor("the order", () -> order("全季酒店(北京王府井店)") != null, WAIT);
        JsonObject own = order("全季酒店(北京王府井店)").getAsJsonObject("submitOwnData");
        assertEquals("1", own.get("accordPolicy").getAsString());
        assertEquals("客户拜访", own.get("travelPurpose").getAsString());
        assertEquals("zhangsan@cyromex.example", own.get("contactEmail").getAsString());
        String special = order("全季酒店(北京王府井店)").getAsJsonArray("submitDetailVOList").get(0).getAsJsonObject().get("special").getAsString();
        assertTrue(special, special.contains("大床") && special.contains("有窗") && !special.contains("无烟"));
        Activity result = next(reserve, WAIT);
        // The order goes on to its approval, with the company's approvers.
        assertEquals(CApplyActivity.class, result.getClass());
        waitFor("the approvers", () -> texts(result).contains("李四"), WAIT);

        // The order is in its booker's list, not in another user's.
        String orderNo = "订单编号：" + order("全季酒店(北京王府井店)").get("orderNo").getAsString();
        Activity other = orderList("wangwu");
        // Waits until one of the other user's own orders is listed, so the absence check runs on a
        // loaded list rather than an empty one.
        waitFor("the other user's orders", () -> lists(other, "订单编号：C270112101"), WAIT);
        assertFalse(lists(other, orderNo));
        Activity booker = orderList("zhangsan");
        waitFor("the booker's order", () -> lists(booker, orderNo), WAIT);
    }

    @Test
    public void overThePolicyAReasonIsAskedAndTheRoomIsGuaranteedByCard() {
        Activity reserve = reserve(hotelsOf("北京"), "北京国贸大酒店", "豪华大床房", 1);
        assertTrue(texts(reserve).contains("违反差旅标准"));
        choosePurpose(reserve);
        // Over policy with no reason chosen, submit shows the reason hint as an alert and stays on
        // the reserve screen.
        click(reserve, R.id.common_hotel_reserve_btn_next);
        assertEquals(reserve.getString(R.string.common_contrary_policy_reason_hint), alert());

        click(reserve, R.id.c_hotel_reserve_breach_guarantee_tv_reason);
        tapInDialog("协议酒店已满房");
        click(reserve, R.id.common_hotel_reserve_btn_next);
        Activity guarantee = next(reserve, WAIT);
        assertEquals(CHotelGuaranteeActivity.class, guarantee.getClass());
        // The guarantee screen loads its amount asynchronously.
        waitFor("the guarantee amount", () -> texts(guarantee).toString().contains("1420"), WAIT);

        ((EditText) guarantee.findViewById(R.id.common_hotel_guarantee_et_ch_surname)).setText("张");
        ((EditText) guarantee.findViewById(R.id.common_hotel_guarantee_et_ch_name)).setText("三");
        ((android.widget.TextView) guarantee.findViewById(R.id.common_hotel_guarantee_tv_spell_surname)).setText("ZHANG");
        ((android.widget.TextView) guarantee.findViewById(R.id.common_hotel_guarantee_tv_spell_name)).setText("SAN");
        ((EditText) guarantee.findViewById(R.id.common_hotel_guarantee_et_id)).setText("110101198806150010");
        // The year and month pickers are each confirmed with OK, taking whatever they show first.
        click(guarantee, R.id.common_hotel_guarantee_et_year);
        tapInDialog(guarantee.getString(R.string.btn_ok));
        click(guarantee, R.id.common_hotel_guarantee_et_month);
        tapInDialog(guarantee.getString(R.string.btn_ok));

        // An unknown card is refused by the card check.
        ((EditText) guarantee.findViewById(R.id.common_hotel_guarantee_et_credit_card)).setText("4000000000000002");
        click(guarantee, R.id.common_hotel_guarantee_btn);
        // The card check answers asynchronously, so the test waits for its alert before reading
        // it.
        waitFor("the card check", () -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null, WAIT);
        assertEquals("信用卡卡号无效", alert());

        // A known card needs its CVV.
        ((EditText) guarantee.findViewById(R.id.common_hotel_guarantee_et_credit_card)).setText("4111111111111111");
        click(guarantee, R.id.common_hotel_guarantee_btn);
        // The CVV row appears only after a known card number passes the check.
        waitFor("the CVV row", () -> guarantee.findViewById(R.id.cvv_code_linearLayout).isShown(), WAIT);
        ((EditText) guarantee.findViewById(R.id.common_hotel_guarantee_et_cvv)).setText("123");
        click(guarantee, R.id.common_hotel_guarantee_btn);
        waitFor("the order", () -> order("北京国贸大酒店") != null, WAIT);
        JsonObject order = order("北京国贸大酒店");
        // "0" here and "1" in the within-policy test mark the order as against or within policy.
        assertEquals("0", order.getAsJsonObject("submitOwnData").get("accordPolicy").getAsString());
        assertEquals("协议酒店已满房", order.getAsJsonObject("submitOwnData").get("disPolicyReason").getAsString());
        JsonObject card = order.getAsJsonObject("submitElongData").getAsJsonObject("SubmitCreditCardData");
        assertEquals("4111111111111111", card.get("number").getAsString());
        assertEquals("123", card.get("cvv").getAsString());
    }

    @Test
    public void aMultipleChoiceSheetKeepsTheTicksOfRowsScrolledAway() {
        Activity home = companyLogin("zhangsan", "123456");
        // Index 0 is "all", ticked from the start, followed by 20 department options, so the list
        // runs past the screen and position 20 must be scrolled to.
        List<KeyValueCheck> options = new ArrayList<>();
        options.add(new KeyValueCheck("全部", null, true));
        for (int i = 1; i <= 20; i++) {
            options.add(new KeyValueCheck("D" + i, "部门" + i));
        }
        DialogHotelFilter.showDialog(home, CustomFieldTypeEnum.Check, null, null, options, picked -> { });
        idle();
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView rv = sheet.findViewById(R.id.dialog_hotel_filter_rv);
        int id = R.id.dialog_hotel_filter_chk_item;

        // the last option, far below "all", ticked and unticked again: "all" alone is ticked
        click(box(rv, 20, id));
        click(box(rv, 20, id));
        assertTrue(options.get(0).isCheck());
        assertRowsShow(rv, options);
        // with the last option ticked, one near the top ticked and unticked: "all" stays off
        click(box(rv, 20, id));
        click(box(rv, 1, id));
        click(box(rv, 1, id));
        assertFalse(options.get(0).isCheck());
        assertTrue(options.get(20).isCheck());
        // "all" ticked takes the tick off the last option too
        click(box(rv, 0, id));
        assertFalse(options.get(20).isCheck());
        assertFalse(box(rv, 20, id).isChecked());
        // the reset, with the list scrolled to its end, sets every option back
        click(box(rv, 19, id));
        // Tapping the header title resets every option, while the list is still scrolled near its
        // end.
        click(sheet.findViewById(R.id.dialog_hotel_filter_header_title));
        assertTrue(options.get(0).isCheck());
        assertFalse(options.get(19).isCheck());
        assertRowsShow(rv, options);
    }

    @Test
    public void aPurposeTappedAfterAnotherWasTickedIsTheOneTaken() {
        Activity reserve = reserve(hotelsOf("北京"), "全季酒店(北京王府井店)", "高级大床房", 0);
        click(reserve, R.id.tv_purpose);
        RecyclerView rv = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_hotel_filter_rv);
        // Ticks the first box by position, then taps the 项目实施 row; the tapped row is the one the
        // screen takes.
        click(box(rv, 0, R.id.dialog_hotel_filter_chk_item));
        tapRow(rv, "项目实施");
        assertEquals("项目实施", text(reserve, R.id.tv_purpose));
    }

    @Test
    public void thePersonPickerKeepsToItsLimitWithTicksScrolledAway() {
        Activity home = companyLogin("zhangsan", "123456");
        List<OrderHotelRoomCustomer> persons = new ArrayList<>();
        for (int i = 1; i <= 20; i++) {
            OrderHotelRoomCustomer person = new OrderHotelRoomCustomer();
            person.setName("住客" + i);
            // Phones run from 13900000011 for person 1 to 13900000030 for person 20.
            person.setPhone("139000000" + (10 + i));
            persons.add(person);
        }
        List<List<OrderHotelRoomCustomer>> picked = new ArrayList<>();
        int id = R.id.dialog_c_hotel_reserve_person_chk;

        // two rows tapped at the top, then one at the end of the list: two slots, two persons
        DialogCHotelReservePersion.showDialog(home, persons, 2, picked::add);
        idle();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView rv = dialog.findViewById(R.id.cp_common_textview_list_rv);
        tapRow(rv, "住客1");
        tapRow(rv, "住客2");
        // A third tap past the two-person limit leaves person 20 (index 19) out of the result.
        tapRow(rv, "住客20");
        click(dialog.findViewById(R.id.dialog_c_hotel_reserve_person_btn));
        assertEquals(2, picked.get(0).size());
        assertFalse(picked.get(0).contains(persons.get(19)));

        // one slot: a second box ticked stays clear, and the first can be changed for another
        DialogCHotelReservePersion.showDialog(home, persons, 1, picked::add);
        idle();
        android.app.Dialog one = ShadowDialog.getLatestDialog();
        RecyclerView oneRv = one.findViewById(R.id.cp_common_textview_list_rv);
        click(box(oneRv, 0, id));
        // With one slot taken, a second tick is refused; unticking the first frees the slot for
        // person 20.
        click(box(oneRv, 19, id));
        assertFalse(box(oneRv, 19, id).isChecked());
        click(box(oneRv, 0, id));
        click(box(oneRv, 19, id));
        click(one.findViewById(R.id.dialog_c_hotel_reserve_person_btn));
        assertEquals(java.util.Collections.singletonList(persons.get(19)), picked.get(1));
    }
}
