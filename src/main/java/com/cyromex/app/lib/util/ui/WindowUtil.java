/*
 * Gives the status bar height in pixels from the system dimension; getIdentifier returns 0 when it
 * is absent, and 24dp converted through DisplayUtil is used instead.
 */
package com.cyromex.app.lib.util.ui;

import android.content.Context;

/**
 * 窗口相关
 */
public class WindowUtil {

    /**
     * 状态栏高度（px），取系统的 status_bar_height 尺寸，取不到时按 24dp 计算
     */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            return context.getResources().getDimensionPixelSize(id);
        }
        return DisplayUtil.dipToPx(context, 24);
    }
}
