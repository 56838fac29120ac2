/*
 * Converts between millisecond timestamps, Date objects and formatted strings, building a new
 * SimpleDateFormat on every call so the default time zone and locale apply and no formatter is
 * shared between calls. Failures never throw: formatting null gives "" and parsing gives null, and
 * StrToStamp just chains StrToDate with getTime.
 */
package com.cyromex.app.shop.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间戳、日期与字符串之间的转换（时间戳为毫秒，按本机时区）。
 */
public class CommonTimeConvertUtils {

    /**
     * 时间戳转字符串，例如 StampToStr(t, "HH:mm") 得到 "08:05"。
     */
    public static String StampToStr(Long timeStamp, String format) {
        if (timeStamp == null) {
            return "";
        }
        return new SimpleDateFormat(format).format(new Date(timeStamp));
    }

    /**
     * 时间戳转 "HH:mm"
     */
    public static String StampToStrHourMinute(Long timeStamp) {
        return StampToStr(timeStamp, "HH:mm");
    }

    /**
     * 时间戳字符串（毫秒）转日期；不是数字时返回 null。
     */
    public static Date StampToDate(String timeStamp) {
        try {
            // Any exception gives null, so a null argument, blank text or "12a" all return null;
            // surrounding spaces are trimmed first, so " 1000 " parses to 1000 ms.
            return new Date(Long.parseLong(timeStamp.trim()));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 字符串按 format 解析成日期；为空或格式不符时返回 null。
     */
    public static Date StrToDate(String str, String format) {
        if (str == null || str.length() == 0) {
            return null;
        }
        try {
            // parse reads from the start of str and may stop early, so text that trails a valid
            // date is accepted.
            return new SimpleDateFormat(format).parse(str);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 字符串按 format 解析成时间戳（毫秒）；解析失败返回 null。
     */
    public static Long StrToStamp(String str, String format) {
        Date date = StrToDate(str, format);
        return date == null ? null : date.getTime();
    }

    /**
     * 日期按 format 转字符串；日期为 null 时返回 ""。
     */
    public static String DateToStr(Date date, String format) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(format).format(date);
    }
}
