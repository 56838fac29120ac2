/*
 * Static checks for emptiness, mobile and email formats, digit strings and identity card numbers,
 * plus a number formatter. The compiled patterns are shared constants. The card check calls
 * isBirthday for the date part and uses the weight and check tables for the last character.
 * Mobile, email and card inputs are trimmed before matching; the digit checks are not.
 */
package com.cyromex.app.lib.util;

import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Collection;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 常用校验
 */
public class Validator {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)*\\.[A-Za-z]{2,}$");
    private static final Pattern NUMBER = Pattern.compile("^\\d+$");
    private static final Pattern ID_CARD_18 = Pattern.compile("^\\d{17}[\\dXx]$");
    private static final Pattern ID_CARD_15 = Pattern.compile("^\\d{15}$");
    private static final int[] ID_CARD_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CARD_CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 是否为空：null、空白字符串、空集合、空Map、空数组都算空
     */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            return obj.toString().trim().length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).isEmpty();
        }
        if (obj.getClass().isArray()) {
            return Array.getLength(obj) == 0;
        }
        // Any other object, such as the number 0 or Boolean false, counts as not empty.
        return false;
    }

    public static boolean isNotEmpty(Object obj) {
        return !isEmpty(obj);
    }

    /**
     * 中国大陆手机号：1开头的11位数字
     */
    public static boolean isMobile(String str) {
        return str != null && MOBILE.matcher(str.trim()).matches();
    }

    public static boolean isNotMobile(String str) {
        return !isMobile(str);
    }

    public static boolean isEmail(String str) {
        return str != null && EMAIL.matcher(str.trim()).matches();
    }

    /**
     * 是否全为数字（不含符号和小数点）
     */
    public static boolean isNumber(String str) {
        // Nothing is trimmed here, so " 123" fails. An empty string also fails because the pattern
        // needs at least one digit.
        return str != null && NUMBER.matcher(str).matches();
    }

    /**
     * 是否全为数字，且位数在 minLength 到 maxLength 之间（含）
     */
    public static boolean isNumber(String str, int minLength, int maxLength) {
        // Because the string is already all digits, its length is its digit count: "0123" passes
        // with the range 4 to 6, while "123" fails it.
        return isNumber(str) && str.length() >= minLength && str.length() <= maxLength;
    }

    /**
     * 身份证号：18位时校验出生日期和校验码，15位时校验出生日期
     */
    public static boolean isIdentifyCardNumber(String str) {
        if (str == null) {
            return false;
        }
        String id = str.trim();
        if (ID_CARD_18.matcher(id).matches()) {
            // Characters 6 to 13 of an 18-digit number are read as yyyyMMdd. The pattern has
            // already made them digits, so parseInt in isBirthday cannot fail.
            if (!isBirthday(id.substring(6, 14))) {
                return false;
            }
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                // Each of the first 17 digits is multiplied by the weight at its position, and the
                // products are summed. The sum % 11, from 0 to 10, indexes ID_CARD_CHECK, so a
                // remainder of 2 requires 'X'; a lowercase 'x' passes through toUpperCase.
                sum += (id.charAt(i) - '0') * ID_CARD_WEIGHTS[i];
            }
            return Character.toUpperCase(id.charAt(17)) == ID_CARD_CHECK[sum % 11];
        }
        if (ID_CARD_15.matcher(id).matches()) {
            // A 15-digit number holds a six-digit date at characters 6 to 11. "19" is added in
            // front to make yyyyMMdd, and no check character is tested.
            return isBirthday("19" + id.substring(6, 12));
        }
        return false;
    }

    private static boolean isBirthday(String yyyyMMdd) {
        int year = Integer.parseInt(yyyyMMdd.substring(0, 4));
        int month = Integer.parseInt(yyyyMMdd.substring(4, 6));
        int day = Integer.parseInt(yyyyMMdd.substring(6, 8));
        if (year < 1900 || month < 1 || month > 12 || day < 1) {
            return false;
        }
        // The calendar is cleared and set to the first of the month, so getActualMaximum gives
        // that month's length with leap years counted. 20000229 passes; 19000229 fails because
        // February 1900 has 28 days.
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.clear();
        cal.set(year, month - 1, 1);
        return day <= cal.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    /**
     * 格式化数字。pattern 为空时去掉多余的0，最多保留两位小数，如 361.50 得 "361.5"，1200.0 得 "1200"
     */
    public static String format(Number num, String pattern) {
        if (num == null) {
            return "";
        }
        // An empty or blank pattern falls back to "0.##". Unlike NumUtil.formatStr, a null number
        // gives "" rather than "0".
        DecimalFormat df = new DecimalFormat(isEmpty(pattern) ? "0.##" : pattern,
                DecimalFormatSymbols.getInstance(Locale.US));
        df.setRoundingMode(java.math.RoundingMode.HALF_UP);
        return df.format(new BigDecimal(num.toString()));
    }
}
