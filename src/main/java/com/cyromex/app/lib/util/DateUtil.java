/*
 * Formats, parses and compares dates and durations in text form. Formatting uses the application's
 * current locale when the static context is set, while parsing always uses Locale.US. Both build a
 * new SimpleDateFormat per call, so no formatter instance is shared between threads. Date
 * arithmetic uses the default Calendar and time zone. The duration helpers split millisecond or
 * minute counts into day, hour and minute units, and the time-of-day check reduces text to minutes
 * since midnight.
 */
package com.cyromex.app.lib.util;

import android.content.Context;

import com.cyromex.app.lib.BaseApplication;
import com.cyromex.app.lib.util.sys.LogMe;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 日期工具。日期字符串默认为 yyyy-MM-dd，时间为 HH:mm，完整时间为 yyyy-MM-dd HH:mm:ss
 */
public class DateUtil {

    public static final String FORMAT_DATE = "yyyy-MM-dd";
    public static final String FORMAT_DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    /**
     * A fixed 24-hour day; daysBetween rounds to absorb calendar days of 23 or 25 hours.
     */
    private static final long DAY = 24 * HOUR;
    /**
     * Matches times such as "9:05" or "18:00": one or two hour digits and exactly two minute
     * digits.
     */
    private static final Pattern HH_MM = Pattern.compile("(\\d{1,2}):(\\d{2})");

    /**
     * 两个时间之差的回调：整天数，以及余下的小时、分钟、秒
     */
    public interface CallbackTime {
        void onCallback(long day, long hour, long minute, long second);
    }

    /** yyyy-MM-dd HH:mm:ss */
    public static String date2Str(Date date) {
        return date2Str(date, FORMAT_DATE_TIME);
    }

    /**
     * 按 pattern 格式化，date 为 null 时返回 ""
     */
    public static String date2Str(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        // The locale affects month and weekday names in the output.
        return new SimpleDateFormat(pattern, locale()).format(date);
    }

    /**
     * 按 pattern 格式化日历的时间，calendar 为 null 时返回 ""
     */
    public static String date2Str(Calendar calendar, String pattern) {
        // A null calendar gives "" here, unlike getCalendarStr, which calls getTime directly.
        return calendar == null ? "" : date2Str(calendar.getTime(), pattern);
    }

    /**
     * 依次按 yyyy-MM-dd HH:mm:ss、yyyy-MM-dd HH:mm、yyyy-MM-dd 解析，都不符合时返回 null
     */
    public static Date str2Date(String str) {
        if (Validator.isEmpty(str)) {
            return null;
        }
        String s = str.trim();
        // Only a pattern whose length equals the trimmed input is tried, so a 16-character text in
        // the form yyyy-MM-dd HH:mm meets only the middle pattern.
        for (String pattern : new String[]{FORMAT_DATE_TIME, "yyyy-MM-dd HH:mm", FORMAT_DATE}) {
            if (s.length() == pattern.length()) {
                Date d = parse(s, pattern);
                if (d != null) {
                    return d;
                }
            }
        }
        // When no length fits, the text is still parsed as a date. SimpleDateFormat reads only the
        // leading part, so a date followed by "T" and a time gives midnight of that date.
        return parse(s, FORMAT_DATE);
    }

    /**
     * 按 pattern 解析，失败时返回 null
     */
    public static Date str2Date(String str, String pattern) {
        if (Validator.isEmpty(str)) {
            return null;
        }
        return parse(str.trim(), pattern);
    }

    /** 同 str2Date(String, String) */
    public static Date getDate(String str, String pattern) {
        return str2Date(str, pattern);
    }

    private static Date parse(String str, String pattern) {
        try {
            // Locale.US keeps digit parsing independent of the app language. SimpleDateFormat is
            // lenient by default, so an out-of-range value such as month 13 rolls into the next
            // year instead of failing.
            return new SimpleDateFormat(pattern, Locale.US).parse(str);
        } catch (ParseException e) {
            LogMe.e("DateUtil", "cannot parse \"" + str + "\" as " + pattern);
            return null;
        }
    }

    /** 今天，yyyy-MM-dd */
    public static String getCurrentDateForSDF() {
        return date2Str(new Date(), FORMAT_DATE);
    }

    /** date 之后第 day 天（可为负），yyyy-MM-dd */
    public static String getDateNext(Date date, int day) {
        // Month and year boundaries are handled by Calendar, so adding 1 to the last day of a
        // month gives the first of the next.
        return date2Str(addDay(date, day), FORMAT_DATE);
    }

    /** yyyy-MM-dd */
    public static String getCalendarStr(Calendar calendar) {
        return date2Str(calendar.getTime(), FORMAT_DATE);
    }

    public static Date addDay(Date date, int day) {
        return add(date, Calendar.DAY_OF_MONTH, day);
    }

    public static Date addMM(Date date, int month) {
        return add(date, Calendar.MONTH, month);
    }

    public static Date addMinute(Date date, int minute) {
        return add(date, Calendar.MINUTE, minute);
    }

    private static Date add(Date date, int field, int amount) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(field, amount);
        return cal.getTime();
    }

    /**
     * 从 start 到 end 相差的日历天数（不计时分秒），end 在前时为负
     */
    public static int daysBetween(Date start, Date end) {
        long s = startOfDay(start).getTimeInMillis();
        long e = startOfDay(end).getTimeInMillis();
        // 四舍五入，避免夏令时切换造成的1小时误差
        return (int) Math.round((e - s) / (double) DAY);
    }

    private static Calendar startOfDay(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }

    /**
     * start 到 end 的时长拆成天、时、分、秒交给回调（end 在前时取绝对值）
     */
    public static void calcuInterval(Date start, Date end, CallbackTime callback) {
        long diff = Math.abs(end.getTime() - start.getTime());
        // A difference of 90061000 ms gives 1 day, 1 hour, 1 minute and 1 second; each unit is the
        // remainder left by the larger one.
        long day = diff / DAY;
        long hour = diff % DAY / HOUR;
        long minute = diff % HOUR / MINUTE;
        long second = diff % MINUTE / 1000;
        if (callback != null) {
            callback.onCallback(day, hour, minute, second);
        }
    }

    /**
     * 周岁。birthDay 在今天之后时抛出 IllegalArgumentException
     */
    public static int getAge(Date birthDay) {
        Calendar now = Calendar.getInstance();
        // Compared to the current instant, so a birth date at 00:00 today is accepted.
        if (now.getTime().before(birthDay)) {
            throw new IllegalArgumentException("birthday is after today");
        }
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthDay);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The year difference drops by one while this year's month and day have not yet reached
        // the birth month and day, so a birthday on day 10 checked on day 9 of the same month
        // gives one less.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }

    /**
     * 星期，如 "周一"（与应用的文字一样用中文；调用方去掉 "周" 得到 "一"）
     */
    public static String getWeek(Date date) {
        return weekName(date);
    }

    /**
     * 同 getWeek，如 "周一"
     */
    public static String getWeek2(Date date) {
        return weekName(date);
    }

    /**
     * 以 yyyy-MM-dd 开头的日期字符串对应的星期，如 "周一"，无法解析时返回 ""
     */
    public static String calculateWeek(String dateStr) {
        Date date = leadingDate(dateStr);
        return date == null ? "" : getWeek(date);
    }

    private static String weekName(Date date) {
        if (date == null) {
            return "";
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Names always come from Locale.CHINESE, whatever the app language is.
        DateFormatSymbols symbols = DateFormatSymbols.getInstance(Locale.CHINESE);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 and indexes the short-weekday array directly,
        // whose entry 0 is unused.
        return symbols.getShortWeekdays()[cal.get(Calendar.DAY_OF_WEEK)];
    }

    /** 以 yyyy-MM-dd 开头的字符串（可带时间）转成 "MM月dd日" */
    public static String getMMDDSpecial(String dateStr) {
        return date2Str(leadingDate(dateStr), "MM月dd日");
    }

    /** 以 yyyy-MM-dd 开头的字符串（可带时间）转成 "MM-dd" */
    public static String getMM_DDSpecial(String dateStr) {
        return date2Str(leadingDate(dateStr), "MM-dd");
    }

    /** yyyy-MM-dd 转成 "MM月dd日" */
    public static String getMMDD(String dateStr) {
        return date2Str(str2Date(dateStr, FORMAT_DATE), "MM月dd日");
    }

    /** yyyy-MM-dd HH:mm(:ss) 中的 "HH:mm"，没有时间部分时返回 "" */
    public static String getHHMMFromDate(String dateTimeStr) {
        // 16 is the length of yyyy-MM-dd HH:mm; any seconds are cut off before parsing.
        if (Validator.isEmpty(dateTimeStr) || dateTimeStr.trim().length() < 16) {
            return "";
        }
        Date date = str2Date(dateTimeStr.trim().substring(0, 16), "yyyy-MM-dd HH:mm");
        return date2Str(date, "HH:mm");
    }

    private static Date leadingDate(String str) {
        // Only the first 10 characters are parsed, so any time part after the date is ignored.
        if (Validator.isEmpty(str) || str.trim().length() < FORMAT_DATE.length()) {
            return null;
        }
        return str2Date(str.trim().substring(0, FORMAT_DATE.length()), FORMAT_DATE);
    }

    /**
     * 两个时刻之间的时长，格式 "<时>h<分>m"，如 "1h25m"（总含 h 和 m）
     */
    public static String getTimeHM(long time1, long time2) {
        // Truncated to whole minutes, so 89 seconds gives "0h1m".
        return getTimeHM((int) (Math.abs(time2 - time1) / MINUTE));
    }

    /**
     * 分钟数转成 "<时>h<分>m"，如 305 得 "5h5m"，null 得 ""
     */
    public static String getTimeHM(Integer minutes) {
        if (minutes == null) {
            return "";
        }
        return minutes / 60 + "h" + minutes % 60 + "m";
    }

    /**
     * 分钟数转成简写，省略为0的部分：45 得 "45m"，120 得 "2h"，150 得 "2h30m"
     */
    public static String getTimeHM2(Integer minutes) {
        if (minutes == null) {
            return "";
        }
        int h = minutes / 60;
        int m = minutes % 60;
        if (h == 0) {
            return m + "m";
        }
        return m == 0 ? h + "h" : h + "h" + m + "m";
    }

    /**
     * 分钟数转成本地化的时长，如 "2小时30分钟"，为0的部分省略（0 得 "0分钟"）
     */
    public static String getMinHM(Context context, int minutes) {
        // Minutes are scaled to milliseconds so they share the same splitting code as the
        // millisecond variants.
        return durationText(context, minutes * MINUTE, false);
    }

    /**
     * 毫秒数转成本地化的时长，满一天时带天数，如 "1天2小时5分钟"
     */
    public static String getTimeIntervalStr(Context context, long millis) {
        return durationText(context, millis, true);
    }

    /**
     * 毫秒数转成本地化的时和分，如 "26小时5分钟"
     */
    public static String getTimeIntervalStrHm(Context context, long millis) {
        return durationText(context, millis, false);
    }

    private static String durationText(Context context, long millis, boolean withDays) {
        // A negative duration uses its absolute value, and seconds are dropped.
        long total = Math.abs(millis) / MINUTE;
        long days = withDays ? total / (24 * 60) : 0;
        // Without days, hours are not capped at 24: 1565 minutes gives 26 hours and 5 minutes,
        // while with days it gives 1 day, 2 hours and 5 minutes.
        long hours = (total - days * 24 * 60) / 60;
        long minutes = total % 60;
        StringBuilder sb = new StringBuilder();
        if (days > 0) {
            sb.append(days).append(unit(context, "day", "d"));
        }
        if (hours > 0) {
            sb.append(hours).append(unit(context, "hour", "h"));
        }
        // Minutes are written when non-zero or when nothing else was written, so zero gives 0 plus
        // the minute unit, and 60 minutes gives only the hour part.
        if (minutes > 0 || sb.length() == 0) {
            sb.append(minutes).append(unit(context, "fenzhong", "m"));
        }
        return sb.toString();
    }

    /** 应用字符串资源里的时间单位（day、hour、fenzhong），没有时用 fallback */
    private static String unit(Context context, String name, String fallback) {
        if (context == null) {
            return fallback;
        }
        // Looks up a string resource by name in the app package at run time; 0 means it is absent,
        // so without a "fenzhong" string the minute unit is "m".
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? fallback : context.getString(id);
    }

    /**
     * time 是否在 [startTime, endTime] 这段时间之外（按每天的时:分比较，endTime 早于 startTime 时表示跨过午夜）。
     * 三个参数取其中最后一个 "HH:mm"，如 "18:00"、"2024-05-01 06:00"；"24:00" 视为当天结束。
     *
     * @return true 表示不在该时段内
     */
    public static boolean compareCalendarTimePeriod(String startTime, String time, String endTime) throws ParseException {
        int start = minuteOfDay(startTime);
        int t = minuteOfDay(time);
        int end = minuteOfDay(endTime);
        boolean inside;
        // Bounds are inclusive. With start 22:00 and end 06:00, start is greater than end, so
        // 23:30 and 05:00 are inside while 12:00 is outside and returns true.
        if (start <= end) {
            inside = t >= start && t <= end;
        } else {
            inside = t >= start || t <= end;
        }
        return !inside;
    }

    private static int minuteOfDay(String str) throws ParseException {
        if (str == null) {
            throw new ParseException("no time", 0);
        }
        Matcher m = HH_MM.matcher(str);
        int h = -1;
        int min = -1;
        // The last match wins. In "06:00:30" the ":30" forms no second match, so 06:00 is used.
        while (m.find()) {
            h = Integer.parseInt(m.group(1));
            min = Integer.parseInt(m.group(2));
        }
        // An hour of 24 passes only as 24:00, which becomes 1440 and so falls after 23:59.
        if (h < 0 || h > 24 || min > 59 || (h == 24 && min > 0)) {
            throw new ParseException("not a time: " + str, 0);
        }
        return h * 60 + min;
    }

    /** 应用当前语言 */
    private static Locale locale() {
        Context context = BaseApplication.mContext;
        if (context != null) {
            // Read on each call, so a change of app language is picked up.
            Locale l = context.getResources().getConfiguration().locale;
            if (l != null) {
                return l;
            }
        }
        return Locale.getDefault();
    }
}
