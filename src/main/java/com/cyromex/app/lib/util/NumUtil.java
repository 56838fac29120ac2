/*
 * Formats a number for display with at most two decimals, rounding half up through a new
 * DecimalFormat built on each call.
 */
package com.cyromex.app.lib.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 数字格式化
 */
public class NumUtil {

    /**
     * 金额显示：最多两位小数，去掉多余的0（四舍五入），如 1200.0 得 "1200"，80.456 得 "80.46"。null 得 "0"
     */
    public static String formatStr(Number num) {
        if (num == null) {
            return "0";
        }
        DecimalFormat df = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US));
        df.setRoundingMode(RoundingMode.HALF_UP);
        // The number is parsed from its toString text into a BigDecimal, so the decimal digits are
        // rounded instead of the binary double: 1.005 gives "1.01", not "1". The US symbols keep
        // '.' as the separator whatever the device locale.
        return df.format(new BigDecimal(num.toString()));
    }
}
