/*
 * Groups unrelated stateless helpers: number display, package checks, keyword highlighting into
 * HTML, soft-keyboard control, conversion between BD-09 and GCJ-02 coordinates, and status-bar
 * height. Each method depends only on its arguments and Android services.
 */
package com.cyromex.app.shop.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.cyromex.app.lib.util.sys.LogMe;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 零散的界面与系统工具方法。
 */
public class Utils {

    /**
     * 整数值的 double 去掉小数部分，如 120.0 显示 "120"，8.5 显示 "8.5"
     */
    public static String doubleTrans(double d) {
        // Infinity equals its own rint, so it is excluded and prints "Infinity"; NaN never equals
        // itself and prints "NaN".
        if (d == Math.rint(d) && !Double.isInfinite(d)) {
            return String.valueOf((long) d);
        }
        return String.valueOf(d);
    }

    /**
     * 是否安装了指定包名的应用
     */
    public static boolean isAvilible(Context context, String packageName) {
        try {
            // NameNotFoundException is the only sign of absence; flags 0 asks for no extra package
            // data.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 把文字中与关键字相同的部分（不分大小写）标成橙色，返回 html
     */
    public static String matcherSearchTitle(String text, String keyword) {
        if (text == null) {
            return "";
        }
        if (TextUtils.isEmpty(keyword)) {
            return TextUtils.htmlEncode(text);
        }
        // Pattern.quote makes characters such as "." or "(" in the keyword match literally, and
        // CASE_INSENSITIVE lets "HOT" match "Hot".
        Matcher m = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE).matcher(text);
        StringBuilder sb = new StringBuilder();
        int last = 0;
        while (m.find()) {
            // Text between matches is HTML-escaped and each match keeps its original case. For
            // example, "Hotel hot" with keyword "HOT" gives "<font color='#ffac00'>Hot</font>el
            // <font color='#ffac00'>hot</font>".
            sb.append(TextUtils.htmlEncode(text.substring(last, m.start())));
            sb.append("<font color='#ffac00'>").append(TextUtils.htmlEncode(m.group())).append("</font>");
            last = m.end();
        }
        // Appends the tail after the last match, or the whole escaped text when nothing matched.
        sb.append(TextUtils.htmlEncode(text.substring(last)));
        return sb.toString();
    }

    /**
     * 本应用的版本名，如 "1.0.0"
     */
    public static String packageCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogMe.e(e.getMessage(), e);
            return "";
        }
    }

    /**
     * 让输入框取得焦点并弹出软键盘
     */
    public static void showInput(EditText et, Context context) {
        // Focus is requested first because the input method is shown for the focused view.
        et.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 收起软键盘
     */
    public static void hideInput(Activity activity) {
        View v = activity.getCurrentFocus();
        if (v == null) {
            // When nothing has focus, the decor view still supplies this window's token, so the
            // keyboard can be hidden.
            v = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Shared by both coordinate conversions.
     */
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /**
     * 百度坐标（BD-09）转火星坐标（GCJ-02，高德、腾讯、谷歌中国）
     *
     * @return {纬度, 经度}
     */
    public static double[] map_bd2hx(double lat, double lng) {
        // Parameters arrive as (lat, lng), but the maths uses x = longitude and y = latitude; the
        // result goes back to {lat, lng}, with sin giving latitude and cos giving longitude.
        double x = lng - 0.0065;
        double y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new double[]{z * Math.sin(theta), z * Math.cos(theta)};
    }

    /**
     * 火星坐标（GCJ-02）转百度坐标（BD-09）
     *
     * @return {纬度, 经度}
     */
    public static double[] map_hx2bd(double lat, double lng) {
        // Applies the perturbations in the opposite direction and adds back the offsets that
        // map_bd2hx subtracts.
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * X_PI);
        return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }

    /**
     * 状态栏高度（px），取不到时为 0
     */
    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's own dimen by name; getIdentifier returns 0 when it is absent,
        // and the method then returns 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }
}
