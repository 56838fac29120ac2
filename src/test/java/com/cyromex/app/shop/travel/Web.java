package com.cyromex.app.shop.travel;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's X5WebView on the JVM: the X5 core (native) is not there, so the tbssdk WebView runs on
 * the system WebView inside it, which Robolectric stands in for (it records loads, renders nothing).
 */
public final class Web {

    private Web() {
    }

    /** The system WebView that the screen's X5WebView works through. */
    public static WebView system(Activity screen) {
        WebView w = find(screen.getWindow().getDecorView());
        if (w == null) {
            throw new AssertionError("no web view on " + screen);
        }
        return w;
    }

    /** The address the page loaded last. */
    public static String loaded(Activity screen) {
        return shadowOf(system(screen)).getLastLoadedUrl();
    }

    /** A link that the page follows (a tap in the page): the web view asks its client first. */
    public static boolean link(Activity screen, String url) {
        WebView w = system(screen);
        boolean handled = shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, url);
        ShadowLooper.idleMainLooper();
        return handled;
    }

    private static WebView find(View v) {
        if (v instanceof WebView && v.getVisibility() == View.VISIBLE) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = find(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }
}
