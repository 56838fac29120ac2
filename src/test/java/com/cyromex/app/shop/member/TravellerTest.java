/*
 * Exercises a personal user's traveller list and profile screens against a backend whose stored
 * records the tests read back through backend().records. personalLogin saves the login before any
 * screen opens; travellers then opens the traveller list with a winResult mode ("showList" for the
 * read-only list, an order type code for picking travellers for a booking) and waits for at least
 * three rows. Helpers find a row by name after forcing layout, tick a row's checkbox, tap a
 * bottom-menu entry by its text through a recursive view search, and save a details screen by
 * confirming a dialog and returning the next alert's text. The tests cover booking rules, the
 * order of field checks, adding, editing and deleting, the user's own locked entry, and saving the
 * profile.
 */
package com.cyromex.app.shop.member;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cyromex.app.shop.R;
import com.cyromex.app.shop.TbiApplication;
import com.cyromex.app.shop.constant.OrderTypeEnum;
import com.cyromex.app.shop.entity.LoginConfig;
import com.cyromex.app.shop.entity.persion.user.PTraveler;
import com.cyromex.app.shop.util.view.ClearEditText;
import com.cyromex.app.shop.view.persion.user.AddTravelerActivity;
import com.cyromex.app.shop.view.persion.user.PUserInfoActivity;
import com.cyromex.app.shop.view.persion.user.TravelerDeatilsActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static com.cyromex.app.shop.member.MemberTest.WAIT;
import static com.cyromex.app.shop.member.MemberTest.alert;
import static com.cyromex.app.shop.member.MemberTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A personal user's travellers: the list, picking them for a booking, adding, editing and deleting. */
public class TravellerTest extends MemberBase {

    /** The personal login that the SMS login stores (user 20001 of the stand-in). */
    static void personalLogin() {
        // Every test in this class, and the message test in NoticeTest, calls this before opening
        // a screen, so each screen starts from this same personal login.
        LoginConfig config = new LoginConfig();
        config.setpId("20001");
        config.setUserName("13800000001");
        config.setPhone("13800000001");
        config.setPtoken("ptk-20001-5b8e21d4");
        config.setCurVersion("0");
        TbiApplication.getInstance().saveLoginConfig(config, true);
    }

    /** The traveller list as a booking screen or the "me" tab opens it. */
    static AddTravelerActivity travellers(String winResult, String stock) {
        personalLogin();
        Intent intent = new Intent(TbiApplication.getInstance(), AddTravelerActivity.class);
        // winResult picks the list's mode; an empty selTraveler list is passed as the earlier
        // selection.
        intent.putExtra("winResult", winResult);
        intent.putParcelableArrayListExtra("selTraveler", new ArrayList<PTraveler>());
        // stock is put only when given; the flight test passes "1", and the stock_not_enough
        // message is then formatted with that same "1".
        if (stock != null) {
            intent.putExtra("stock", stock);
        }
        AddTravelerActivity list = open(AddTravelerActivity.class, intent);
        RecyclerView rv = list.findViewById(R.id.rv_traveler);
        // The adapter may still be null while the screen loads, hence the null check before
        // counting; three is the count of travellers the read-only test asserts.
        waitFor("the travellers", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= 3, WAIT);
        return list;
    }

    /** Lays the list out and answers the row that shows the name. */
    static View row(Activity a, String name) {
        RecyclerView rv = a.findViewById(R.id.rv_traveler);
        // Laid out as in NoticeTest.row, but the name view is cast without a null check, so each
        // bound child is expected to carry tv_traveler_name.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 20000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View r = rv.getChildAt(i);
            if (name.equals(((TextView) r.findViewById(R.id.tv_traveler_name)).getText().toString())) {
                return r;
            }
        }
        throw new AssertionError("no row of " + name);
    }

    /**
     * Clicks the row's checkbox and idles, so the click's handlers and any alert they raise have
     * run before the caller asserts.
     */
    static void tick(Activity a, String name) {
        row(a, name).findViewById(R.id.cb).performClick();
        idle();
    }

    /** Taps an entry of the bottom menu on screen. */
    static void choose(String entry) {
        // Takes the most recent dialog, so it must be called straight after the click that opened
        // the menu.
        Dialog menu = ShadowDialog.getLatestDialog();
        View item = find(menu.getWindow().getDecorView(), entry);
        if (item == null) {
            throw new AssertionError("no menu entry " + entry);
        }
        item.performClick();
        idle();
    }

    /**
     * Depth-first search of the view tree that returns the first TextView whose text equals the
     * given text exactly, which includes buttons since they are TextViews; gives null when nothing
     * matches.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Save: the person confirms the question, and answers the alert that the checks give. */
    static String save(Activity details) {
        // Saving first raises a confirmation whose message must be submit_user_info_tips; after
        // its positive button, the answer is the next alert, either a check's message or the
        // server's reply.
        click(details, R.id.traveler_deatils_activity_ok);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(details.getString(R.string.submit_user_info_tips), shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Comparing with confirm by identity keeps the confirmation itself from being taken as the
        // answer.
        waitFor("the answer to the saving", () -> ShadowAlertDialog.getLatestAlertDialog() != confirm
                && ShadowAlertDialog.getLatestAlertDialog().isShowing(), WAIT);
        return alert();
    }

    /**
     * Linear scan of the stored travellers by id string; null means no such record, which the
     * tests use to check deletions.
     */
    static JsonObject record(String id) {
        for (JsonElement e : backend().records("travellers")) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void theMeTabShowsTheTravellersReadOnly() {
        AddTravelerActivity list = travellers("showList", null);
        // In read-only mode all three travellers are listed, the finish button is hidden and each
        // checkbox tested is hidden.
        assertEquals(3, ((RecyclerView) list.findViewById(R.id.rv_traveler)).getAdapter().getItemCount());
        assertEquals(View.GONE, list.findViewById(R.id.btn_finish).getVisibility());
        View liu = row(list, "刘敏");
        assertEquals("配偶", ((TextView) liu.findViewById(R.id.tv_relationship)).getText().toString());
        assertEquals(View.GONE, liu.findViewById(R.id.cb).getVisibility());
        assertTrue(((TextView) row(list, "张小乐").findViewById(R.id.tv_phone)).getText().toString().endsWith("13800000001"));
    }

    @Test
    public void aFlightBookingPicksTravellersWithinTheRules() {
        AddTravelerActivity list = travellers(OrderTypeEnum.AIRGR.getCode(), "1");
        // a child alone cannot fly
        tick(list, "张小乐");
        // With only the child ticked, finishing is refused with child_no_pay.
        click(list, R.id.btn_finish);
        assertEquals(list.getString(R.string.child_no_pay), alert());
        // two travellers but one seat left
        tick(list, "张三");
        // Two ticked travellers against a stock of "1" are refused with the stock message.
        click(list, R.id.btn_finish);
        assertEquals(String.format(list.getString(R.string.stock_not_enough), "1"), alert());
        // Ticking the child again unticks it, leaving one traveller, so finishing ends the screen
        // and returns just that traveller with certType "1".
        tick(list, "张小乐");
        assertFalse(((CheckBox) row(list, "张小乐").findViewById(R.id.cb)).isChecked());
        click(list, R.id.btn_finish);
        assertTrue(list.isFinishing());
        Intent result = shadowOf(list).getResultIntent();
        ArrayList<PTraveler> picked = result.getParcelableArrayListExtra("selTraveler");
        assertEquals(1, picked.size());
        assertEquals("张三", picked.get(0).getChName());
        assertEquals("1", picked.get(0).getCertType());
    }

    @Test
    public void anInternationalFlightNeedsAPassport() {
        AddTravelerActivity list = travellers(OrderTypeEnum.AIRGJ.getCode(), null);
        // Ticking this traveller for an international flight leaves the box off and shows
        // info_incomplete, while the next traveller can be ticked.
        tick(list, "刘敏");
        assertFalse(((CheckBox) row(list, "刘敏").findViewById(R.id.cb)).isChecked());
        assertEquals(list.getString(R.string.info_incomplete), alert());
        tick(list, "张三");
        assertTrue(((CheckBox) row(list, "张三").findViewById(R.id.cb)).isChecked());
    }

    @Test
    public void aNewTravellerIsCheckedSavedAndDeleted() {
        AddTravelerActivity list = travellers("showList", null);
        row(list, "刘敏");
        // The add entry is found by its label text inside the title bar.
        TextView add = (TextView) find(list.findViewById(R.id.title), list.getString(R.string.member_add_traveler));
        click(add);
        Activity details = next(list, WAIT);
        assertEquals(TravelerDeatilsActivity.class, details.getClass());

        // The checks fire one at a time in this order: missing name, missing gender, bad phone,
        // the rejected certificate number (passing once its last character changes), missing
        // birthday, missing relationship, and a relationship already on the list.
        assertEquals(details.getString(R.string.must_have_name), save(details));
        ((ClearEditText) details.findViewById(R.id.et_name)).setText("王强");
        ((ClearEditText) details.findViewById(R.id.et_cert_no)).setText("110105196503041234");
        assertEquals(details.getString(R.string.p_travel_edit_passage_gender_hint), save(details));
        click(details, R.id.et_gender);
        choose(details.getString(R.string.common_flight_surance_male));
        ((EditText) details.findViewById(R.id.et_phone)).setText("1380000");
        assertEquals(details.getString(R.string.please_phone_err), save(details));
        ((EditText) details.findViewById(R.id.et_phone)).setText("13800000011");
        assertEquals(details.getString(R.string.p_travel_edit_passage_warn_id_card), save(details));
        ((ClearEditText) details.findViewById(R.id.et_cert_no)).setText("110105196503041235");
        assertEquals(details.getString(R.string.p_travel_edit_passage_birthday_hint), save(details));
        // Pressing OK in the date dialog accepts its preset date, which fills the birthday field.
        click(details, R.id.et_born_date);
        Dialog date = ShadowDialog.getLatestDialog();
        date.findViewById(R.id.alert_ok).performClick();
        idle();
        assertFalse(((TextView) details.findViewById(R.id.et_born_date)).getText().toString().isEmpty());
        assertEquals(details.getString(R.string.please_relation), save(details));
        click(details, R.id.et_relationship);
        choose("配偶");
        // The list already has a traveller with this relationship, as the read-only test asserts,
        // so saving is refused and another relationship is chosen.
        assertEquals(details.getString(R.string.have_relation), save(details));
        click(details, R.id.et_relationship);
        choose("父亲");

        // Saved by hand rather than through save, so the test can check that the screen stays open
        // while the answer shows and is finishing once alert() has taken it.
        click(details, R.id.traveler_deatils_activity_ok);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the answer to the saving", () -> ShadowAlertDialog.getLatestAlertDialog() != confirm, WAIT);
        assertFalse("the screen stays while the answer shows", details.isFinishing());
        assertEquals("success", alert()); // the server's message, as the stand-in words it
        assertTrue(details.isFinishing());
        // Every record is scanned, and the last one with the new name is kept.
        JsonObject saved = null;
        for (JsonElement e : backend().records("travellers")) {
            if ("王强".equals(e.getAsJsonObject().get("chName").getAsString())) {
                saved = e.getAsJsonObject();
            }
        }
        // The stored record holds the user id from personalLogin and the values entered, with
        // relationship and gender kept as the numbers shown.
        assertEquals("20001", saved.get("userId").getAsString());
        assertEquals("110105196503041235", saved.get("certNo").getAsString());
        assertEquals("13800000011", saved.get("mobile").getAsString());
        assertEquals(4, saved.get("relationType").getAsInt());
        assertEquals(1, saved.get("gender").getAsInt());

        // back on the list (loaded again), the new traveller is edited, then deleted
        AddTravelerActivity again = travellers("showList", null);
        // Tapping a row opens the details screen filled from that traveller for editing.
        click(row(again, "王强"));
        Activity edit = next(again, WAIT);
        assertEquals("110105196503041235", ((ClearEditText) edit.findViewById(R.id.et_cert_no)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_phone)).setText("13900000066");
        assertEquals("success", save(edit)); // the server's message, as the stand-in words it
        assertTrue(edit.isFinishing());
        // The id of the saved record is used to read back the edit and later to confirm the
        // deletion.
        String id = saved.get("id").getAsString();
        assertEquals("13900000066", record(id).get("mobile").getAsString());

        RecyclerView rv = again.findViewById(R.id.rv_traveler);
        // The count before deleting is taken so the wait can look for exactly one fewer row after
        // the long press and its confirmation.
        int before = rv.getAdapter().getItemCount();
        row(again, "王强").performLongClick();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the row's removal", () -> rv.getAdapter().getItemCount() == before - 1, WAIT);
        assertNull(record(id));
    }

    @Test
    public void theUserThemselfIsLockedAndCannotBeDeleted() {
        AddTravelerActivity list = travellers("showList", null);
        click(row(list, "张三"));
        Activity details = next(list, WAIT);
        assertEquals("1988-06-15", ((TextView) details.findViewById(R.id.et_born_date)).getText().toString());
        // The user's own entry refuses changes to relationship and name, each with its own alert.
        click(details, R.id.et_relationship);
        assertEquals(details.getString(R.string.no_fix_relationship), alert());
        click(details, R.id.et_name);
        assertEquals(details.getString(R.string.update_ben_name), alert());

        // nor deleted
        row(list, "张三").performLongClick();
        idle();
        // Confirming the deletion of the user's own entry gives no_del_ben, and record "301" stays
        // in the backend.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(list.getString(R.string.no_del_ben), alert());
        assertNotNull(record("301"));
    }

    /** The personal user's own profile: shown from the server, checked, and saved. */
    @Test
    public void theUsersProfileIsShownCheckedAndSaved() {
        // The profile loads in the background, so the test waits until the name field holds the
        // user's name.
        personalLogin();
        Activity info = open(PUserInfoActivity.class, new Intent(TbiApplication.getInstance(), PUserInfoActivity.class));
        EditText name = info.findViewById(R.id.et_name);
        waitFor("the profile", () -> "张三".equals(name.getText().toString()), WAIT);
        assertEquals("男", ((TextView) info.findViewById(R.id.et_gender)).getText().toString());
        assertEquals("北京市/北京市/朝阳区", ((TextView) info.findViewById(R.id.et_send_address)).getText().toString());
        assertEquals("110101198806150017", ((ClearEditText) info.findViewById(R.id.et_cert_no)).getText().toString());
        // The name is locked here as on the traveller screen.
        click(info, R.id.et_name);
        assertEquals(info.getString(R.string.update_ben_name), alert());

        EditText phone = info.findViewById(R.id.et_phone);
        // A short phone number is refused before anything is sent.
        phone.setText("1380000");
        click(info, R.id.btn_ok);
        assertEquals(info.getString(R.string.please_phone_err), alert());
        phone.setText("13800000001");
        // Gender, nationality and certificate country are set through their bottom menus by entry
        // text.
        click(info, R.id.et_gender);
        choose("男");
        click(info, R.id.et_nation);
        choose("中国");
        click(info, R.id.et_cert_nation);
        choose("中国");
        ((ClearEditText) info.findViewById(R.id.et_email)).setText("zhang.san@example.com");
        click(info, R.id.btn_ok);
        waitFor("the saving's answer", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing(), WAIT);
        alert();
        assertTrue(info.isFinishing());
        // The profile is the first stored user_base_infos record, and the district saved is the
        // last part of the shown address.
        JsonObject saved = backend().records("user_base_infos").get(0).getAsJsonObject();
        assertEquals("zhang.san@example.com", saved.get("email").getAsString());
        assertEquals("1", saved.get("gender").getAsString());
        assertEquals("CN", saved.get("country").getAsString());
        assertEquals("朝阳区", saved.get("distrct").getAsString());
    }

    /** Saving the profile with only a new phone keeps the gender and countries on file. */
    @Test
    public void savingOnlyANewPhoneKeepsTheProfilesGenderAndCountries() {
        personalLogin();
        Activity info = open(PUserInfoActivity.class, new Intent(TbiApplication.getInstance(), PUserInfoActivity.class));
        EditText name = info.findViewById(R.id.et_name);
        waitFor("the profile", () -> "张三".equals(name.getText().toString()), WAIT);
        ((EditText) info.findViewById(R.id.et_phone)).setText("13800000009");
        click(info, R.id.btn_ok);
        waitFor("the saving's answer", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing(), WAIT);
        JsonObject saved = backend().records("user_base_infos").get(0).getAsJsonObject();
        assertEquals("13800000009", saved.get("contactPhone").getAsString());
        // Gender and both countries stored before the edit remain after the save.
        assertEquals("1", saved.get("gender").getAsString());
        assertEquals("CN", saved.get("country").getAsString());
        assertEquals("CN", saved.get("passportCountry").getAsString());
    }
}
