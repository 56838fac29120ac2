/*
 * Shows the flights of one or more cabin choices in a popup that covers the whole window. The
 * popup is a dimmed backdrop with a white panel pinned to the bottom. The views are built in code
 * on each show1 call: for every cabin choice, addSection adds a go section and then a back
 * section. Each section has a title, two lines per flight segment and the cabin's shipping text.
 * Tapping the dim area closes the popup; taps on the panel do not.
 */
package com.cyromex.app.shop.view.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cyromex.app.shop.R;
import com.cyromex.app.shop.entity.air.CFlight;
import com.cyromex.app.shop.entity.air.InterAirCabin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 订单确认时查看所选航班：从底部弹出，按去程、返程列出每一段的日期、航班、起降时间与机场，以及舱位。
 * 点半透明背景关闭。
 */
public class DialogShowAirInfo {

    private final Activity activity;
    /**
     * Holds the cabin choices in the order they are drawn; a null argument to either constructor
     * leaves it empty, so show1 then shows only an empty padded panel.
     */
    private final List<InterAirCabin> airCabins = new ArrayList<>();

    public DialogShowAirInfo(Activity activity, InterAirCabin airAndCabin) {
        this.activity = activity;
        if (airAndCabin != null) {
            airCabins.add(airAndCabin);
        }
    }

    /**
     * addAll copies the caller's element references into this list, so later adds or removes on
     * the caller's list do not change what is shown.
     */
    public DialogShowAirInfo(Activity activity, List<InterAirCabin> interAirCabinList) {
        this.activity = activity;
        if (interAirCabinList != null) {
            airCabins.addAll(interAirCabinList);
        }
    }

    /**
     * 在 parent 所在窗口的底部弹出
     */
    public void show1(View parent) {
        // Converts dp to pixels: at density 2.0, pad is 30 px, giving 15 px top padding and 30 px
        // on the other sides.
        float density = activity.getResources().getDisplayMetrics().density;
        int pad = (int) (15 * density);

        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setPadding(pad, pad / 2, pad, pad);
        // A cabin with a one-way trip adds only a go section, because addSection returns early for
        // a null or empty flight list.
        for (InterAirCabin airCabin : airCabins) {
            addSection(panel, R.string.common_flight_go, airCabin.getGoFlightInfos(), airCabin, density);
            addSection(panel, R.string.common_flight_back, airCabin.getBackFlightInfos(), airCabin, density);
        }
        // The ScrollView lets a long multi-leg list scroll instead of being clipped above the
        // bottom edge.
        ScrollView scrollView = new ScrollView(activity);
        scrollView.addView(panel);

        FrameLayout root = new FrameLayout(activity);
        // ARGB colour: alpha 0x99 (153 of 255, about 60%) over black dims the screen behind the
        // panel.
        root.setBackgroundColor(0x99000000);
        FrameLayout.LayoutParams panelParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        root.addView(scrollView, panelParams);

        final PopupWindow popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        // Any click that reaches the dim root closes the popup; the panel is made clickable below
        // so that its taps are consumed and never reach the root.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // 点面板本身不关闭
        panel.setClickable(true);
        // parent is used only to find the window to attach to; the popup is full size, so the
        // offsets are zero.
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Adds nothing for a null or empty list; otherwise the cabin's shipping text follows each
     * section, so a round trip shows it twice.
     */
    private void addSection(LinearLayout panel, int titleRes, List<CFlight> flights, InterAirCabin airCabin, float density) {
        if (flights == null || flights.isEmpty()) {
            return;
        }
        TextView title = newText(activity.getString(titleRes), 15, 0xFF333333);
        title.setPadding(0, (int) (10 * density), 0, (int) (4 * density));
        panel.addView(title);
        for (CFlight flight : flights) {
            // Flight name and number are joined without a space, and missing parts become empty
            // through text().
            panel.addView(newText(date(flight.getTakeOffDate(), "yyyy-MM-dd") + "  "
                    + text(flight.getFlightName()) + text(flight.getFlightNo()) + "  " + text(flight.getCraftType()), 13, 0xFF666666));
            panel.addView(newText(date(flight.getTakeOffDate(), "HH:mm") + "  " + text(flight.getTakeOffAirportName())
                    + text(flight.getTakeOffTerminal()) + "  →  " + date(flight.getArriveDate(), "HH:mm") + "  "
                    + text(flight.getArriveAirportName()) + text(flight.getArriveTerminal()), 14, 0xFF333333));
        }
        if (airCabin.getCabin() != null && airCabin.getCabin().getShipping() != null) {
            panel.addView(newText(airCabin.getCabin().getShipping(), 13, 0xFF666666));
        }
    }

    private TextView newText(String text, int sp, int color) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        // These 2-pixel paddings are raw pixels, not scaled by density like the section padding.
        tv.setPadding(0, 2, 0, 2);
        return tv;
    }

    private static String text(String s) {
        // Both null and the literal string "null" become empty, so neither is printed in a flight
        // line.
        return s == null || "null".equals(s) ? "" : s;
    }

    /**
     * 毫秒值字符串按 pattern 显示；不是数字时原样返回
     */
    private static String date(String millis, String pattern) {
        // The trimmed value is parsed as epoch milliseconds and formatted in the device's default
        // time zone and locale; a non-numeric value such as "10:30" is shown unchanged.
        if (millis == null) {
            return "";
        }
        try {
            return new SimpleDateFormat(pattern).format(new Date(Long.parseLong(millis.trim())));
        } catch (NumberFormatException e) {
            return millis;
        }
    }
}
