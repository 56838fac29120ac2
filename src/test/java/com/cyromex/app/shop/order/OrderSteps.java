package com.cyromex.app.shop.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;


import java.util.List;

import static org.junit.Assert.assertNotNull;

/** Steps a person takes on the order and approval screens. */
final class OrderSteps {

    private OrderSteps() {
    }

    /** The visible view that shows exactly this text (the first in layout order), or null. */
    static View withText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = withText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    static void tap(Activity a, String text) {
        View v = withText(a.getWindow().getDecorView(), text);
        assertNotNull("no \"" + text + "\" on " + a.getClass().getSimpleName(), v);
        click(v);
    }

    /** A tap as a person makes it: xUtils ignores a click that comes within 300 ms of the last one. */
    static void click(View v) {
        try {
            Thread.sleep(350);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        v.performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The list (with rows laid out) inside a view: the first RecyclerView that has rows. */
    static RecyclerView list(View v) {
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null
                && ((RecyclerView) v).getAdapter().getItemCount() > 0) {
            RecyclerView r = (RecyclerView) v;
            r.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            r.layout(0, 0, 1080, 20000);
            return r;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = list(((ViewGroup) v).getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    /** The page of a tab screen that a person sees now. */
    static View currentPage(Activity a) {
        ViewPager p = pages(a.getWindow().getDecorView());
        assertNotNull("no pages on " + a.getClass().getSimpleName(), p);
        android.support.v4.app.FragmentPagerAdapter ad = (android.support.v4.app.FragmentPagerAdapter) p.getAdapter();
        return ad.getItem(p.getCurrentItem()).getView();
    }

    private static ViewPager pages(View v) {
        if (v instanceof ViewPager && ((ViewPager) v).getAdapter() instanceof android.support.v4.app.FragmentPagerAdapter) {
            return (ViewPager) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ViewPager f = pages(((ViewGroup) v).getChildAt(i));
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return (T) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T f = find(((ViewGroup) v).getChildAt(i), type);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** The alert that the app shows now, or null. */
    static AlertDialog alert() {
        List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            android.app.Dialog d = shown.get(i);
            if (d instanceof AlertDialog && !(d instanceof android.app.ProgressDialog) && d.isShowing()) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    static String alertMessage() {
        return org.robolectric.Shadows.shadowOf(alert()).getMessage().toString();
    }

    /** Answers the alert with the button of this kind (AlertDialog.BUTTON_POSITIVE ...). */
    static void answer(int which) {
        alert().getButton(which).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The record of a data file whose field holds the value, or null. */
    static JsonObject record(com.google.gson.JsonArray records, String field, String value) {
        for (JsonElement e : records) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && value.equals(o.get(field).getAsString())) {
                return o;
            }
        }
        return null;
    }
}
