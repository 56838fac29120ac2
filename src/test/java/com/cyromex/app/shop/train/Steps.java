package com.cyromex.app.shop.train;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Steps a person takes on lists, dialogs and pickers, shared by the train and car tests. */
public final class Steps {

    private Steps() {
    }

    /** The rows of a list as the screen lays them out (a tall screen, so every row is there). */
    public static List<View> rows(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.add(rv.getChildAt(i));
        }
        return out;
    }

    /** The text of one view in each row of a list. */
    public static List<String> column(RecyclerView rv, int id) {
        List<String> out = new ArrayList<>();
        for (View row : rows(rv)) {
            TextView v = row.findViewById(id);
            if (v != null) {
                out.add(v.getText().toString());
            }
        }
        return out;
    }

    /** Taps the row of a list whose view id shows this text. */
    public static void tapRow(RecyclerView rv, int id, String text) {
        for (View row : rows(rv)) {
            TextView v = row.findViewById(id);
            if (v != null && text.equals(v.getText().toString())) {
                click(row);
                return;
            }
        }
        throw new AssertionError("no row shows \"" + text + "\"");
    }

    /** The dialog on top, or null. */
    public static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** The message of the alert on top, or null; the alert is closed with its button. */
    public static String alert() {
        AlertDialog a = ShadowAlertDialog.getLatestAlertDialog();
        if (a == null || !a.isShowing()) {
            return null;
        }
        String message = String.valueOf(shadowOf(a).getMessage());
        a.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return message;
    }

    private static final java.util.Map<Intent, Integer> REQUESTS = new java.util.IdentityHashMap<>();

    /** Waits for the screen that from starts for a result. */
    public static Intent started(Activity from) {
        Intent[] i = new Intent[1];
        long end = System.currentTimeMillis() + 15000;
        while ((i[0] = shadowOf(from).getNextStartedActivity()) == null) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no screen started from " + from.getClass().getSimpleName());
            }
            sleep(20);
        }
        org.robolectric.shadows.ShadowActivity.IntentForResult r;
        while ((r = shadowOf(from).getNextStartedActivityForResult()) != null) {
            if (r.intent.filterEquals(i[0])) {
                REQUESTS.put(i[0], r.requestCode);
                break;
            }
        }
        return i[0];
    }

    /** Hands the result that picker set back to the screen that started it. */
    public static void back(Activity from, Intent request, Activity picker) {
        shadowOf(from).callOnActivityResult(REQUESTS.remove(request), shadowOf(picker).getResultCode(), com.cyromex.app.shop.AppTest.parcelled(shadowOf(picker).getResultIntent()));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Taps a view. xUtils drops a click that comes within 300 ms of the one before (on any view),
     * so a person's pace is kept.
     */
    public static void click(View v) {
        sleep(320);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(350));
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Finds the visible view showing exactly this text under root and taps it. */
    public static void tap(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("nothing shows \"" + text + "\"");
        }
        click(v);
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
