/*
 * Converts dp to whole pixels with the screen density, rounding to nearest: 10dp at density 2.75
 * gives 27.5 + 0.5, truncated to 28.
 */
package com.cyromex.app.lib.util.ui;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DisplayUtil {

    /**
     * dp 转 px（四舍五入）
     */
    public static int dipToPx(Context context, float dip) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }
}
