package com.cyromex.app.shop;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The framework's own TabHost in the tests, in place of Robolectric's shadow: that shadow puts each
 * tab indicator on the TabHost itself, one on top of another, instead of in its TabWidget, so no
 * tab can be seen or tapped. With these empty shadows the framework's code runs, as on a device.
 */
@Implements(TabHost.class)
public class TabHostAsOnDevice extends ShadowViewGroup {

    /** The framework's own TabSpec, from which TabHost takes each tab's indicator and content. */
    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
