/*
 * Provides two static helpers for tab pages. The first sets a main-page header's company/personal
 * toggle from the saved "mainUserType" preference, and only company users can land on the company
 * side. The second locates a TabLayout's inner tab strip and gives every tab equal weight with the
 * requested dp side margins.
 */
package com.cyromex.app.shop.util.view;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.cyromex.app.lib.util.sys.PrefManager;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.core.TbiAppActivity;
import com.cyromex.app.shop.view.component.CPMainHeader;

import java.lang.reflect.Field;

/**
 * 标签页工具
 */
public class TabUtil {

    /**
     * 主页面某个标签（首页、订单）被切到时调用：按保存的 "mainUserType" 让头部的企业/个人按钮与显示的页面一致。
     * 头部的 setCheck 会回调页面的切换逻辑，显示 comTag 或 personTag 对应的页面。
     *
     * @param fragment    当前标签页
     * @param comTag      企业页面的 tag
     * @param personTag   个人页面的 tag
     * @param cpMainHeader 当前标签页的头部
     * @param keepComType 为 true 时企业用户总是回到企业页面（并记下企业类型），如首页；
     *                    为 false 时沿用上次在头部选的类型，如订单页
     */
    public static void onTabActivity(Fragment fragment, String comTag, String personTag,
                                     CPMainHeader cpMainHeader, boolean keepComType) {
        // Does nothing unless the fragment is attached to a TbiAppActivity and a header is given.
        if (fragment == null || cpMainHeader == null || !(fragment.getActivity() instanceof TbiAppActivity)) {
            return;
        }
        TbiAppActivity activity = (TbiAppActivity) fragment.getActivity();
        // A user without a login config is treated as personal.
        boolean comUser = activity.getLoginConfig() != null && activity.isComUser();
        if (keepComType && comUser) {
            // The value is written before it is read below, so in this case the header always
            // switches to COM.
            PrefManager.saveInt(activity, "mainUserType", UserType.COM.getIndex());
        }
        // Personal users always get PERSION, whatever is saved. Example: a company user with
        // keepComType false and a saved personal index also gets PERSION.
        boolean showCom = comUser && PrefManager.getInt(activity, "mainUserType") == UserType.COM.getIndex();
        cpMainHeader.setCheck(showCom ? UserType.COM : UserType.PERSION);
    }

    /**
     * 让每个标签平分宽度，并设置左右外边距（dp），从而缩短下划线指示器。
     */
    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        LinearLayout tabStrip = null;
        // Field names are tried in order, stopping at the first one found. A field that holds null
        // leaves tabStrip null, and the child fallback below is used instead.
        for (String name : new String[]{"mTabStrip", "slidingTabIndicator"}) {
            try {
                Field field = TabLayout.class.getDeclaredField(name);
                field.setAccessible(true);
                tabStrip = (LinearLayout) field.get(tabs);
                break;
            } catch (Exception ignored) {
            }
        }
        // Fallback: the first child, if it is a LinearLayout, is taken as the strip.
        if (tabStrip == null && tabs.getChildCount() > 0 && tabs.getChildAt(0) instanceof LinearLayout) {
            tabStrip = (LinearLayout) tabs.getChildAt(0);
        }
        if (tabStrip == null) {
            return;
        }
        // The dp to px conversion truncates. Example: 10dp at density 2.75 is 27.5, which becomes
        // 27px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, tabs.getResources().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, tabs.getResources().getDisplayMetrics());
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View child = tabStrip.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // A width of 0 with weight 1 splits the strip evenly. The tab's previous layout params
            // and padding are discarded.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
}
