package com.cyromex.app.shop.travel;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyromex.app.lib.util.sys.PrefManager;
import com.cyromex.app.shop.AppTest;
import com.cyromex.app.shop.TbiApplication;
import com.google.gson.JsonObject;
import com.cyromex.app.shop.entity.LoginConfig;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Steps shared by the tests of the personal (travel) screens. */
public final class Personal {

    private Personal() {
    }

    /**
     * Stores the personal login of zhangsan (bound to his company) as PLoginFragment does through
     * UserServiceImpl.saveBussUserInfo1: the login config of version "0" and the company user info.
     */
    public static void login() {
        JsonObject user = AppTestAccess.user("zhangsan");
        LoginConfig config = new LoginConfig();
        config.setUserId(user.get("userId").getAsString());
        config.setpId(user.get("pId").getAsString());
        config.setUserName(user.get("userName").getAsString());
        config.setPuserName(user.get("puserName").getAsString());
        config.setToken(user.get("token").getAsString());
        config.setPtoken(user.get("ptoken").getAsString());
        config.setCurVersion("0");
        config.setUserStatus(user.get("userStatus").getAsString());
        config.setPhone(user.get("mobile").getAsString());
        TbiApplication.getInstance().saveLoginConfig(config, true);
        PrefManager.saveString(TbiApplication.getInstance(), "userInfo", user.get("userBaseInfo").toString());
    }

    /** The personal token the login above holds. */
    public static final String PTOKEN = "ptk-20001-5b8e21d4";

    /**
     * Taps a view as a person does: xUtils drops a click that comes within 300 ms of the previous
     * one (its guard against double taps), so the tap waits that long first.
     */
    public static void tap(View v) {
        try {
            Thread.sleep(310);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        if (!v.performClick()) {
            throw new AssertionError("nothing happens on a tap of " + v);
        }
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /** Lays out a list so that its rows exist, then taps the row at the position. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("no row " + position + " of " + list.getAdapter().getItemCount());
        }
        return holder.itemView;
    }

    /** The texts of all rows of a list, laid out in full. */
    public static List<String> rows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        if (list.getAdapter() == null || list.getAdapter().getItemCount() == 0) {
            return out;
        }
        row(list, 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            out.addAll(AppTest.texts(list.getChildAt(i)));
        }
        return out;
    }

    /** The dialog shown last, or null. */
    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Accepts the alert shown last (its positive button). */
    public static void confirm() {
        android.app.AlertDialog d = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        if (d == null || !d.isShowing()) {
            throw new AssertionError("no alert shown");
        }
        d.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /** The record written last. */
    public static com.google.gson.JsonObject last(com.google.gson.JsonArray records) {
        return records.get(records.size() - 1).getAsJsonObject();
    }

    /** The text of the alert shown last. */
    public static String alert() {
        android.app.AlertDialog d = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        return d == null ? null : String.valueOf(shadowOf(d).getMessage());
    }
}
