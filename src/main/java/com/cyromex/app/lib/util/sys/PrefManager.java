/*
 * Typed read and write helpers over one private SharedPreferences file named by PREF_NAME, opened
 * from the application context on every call. Each save opens its own editor and applies it. The
 * in-memory value changes at once, while the disk write happens in the background.
 */
package com.cyromex.app.lib.util.sys;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用的键值存储（SharedPreferences）
 */
public class PrefManager {

    private static final String PREF_NAME = "tbi_pref";

    private static SharedPreferences prefs(Context context) {
        // Because the file is opened through the application context, whatever Context a caller
        // passes reads and writes the same store.
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /** 没有时返回 null */
    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defValue) {
        // A key saved with another type, for example through saveInt, makes this getter throw
        // ClassCastException, as SharedPreferences does.
        return prefs(context).getString(key, defValue);
    }

    /** value 为 null 时删除该键 */
    public static void saveString(Context context, String key, String value) {
        if (value == null) {
            remove(context, key);
        } else {
            prefs(context).edit().putString(key, value).apply();
        }
    }

    /** 没有时返回 0 */
    public static int getInt(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    /** 没有时返回 -1，用于区分 "未设置" 和 0 */
    public static int getPInt(Context context, String key) {
        // Unlike getInt, an absent key gives -1 here, so a stored 0 can be told apart from a key
        // that was never set.
        return prefs(context).getInt(key, -1);
    }

    public static void saveInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    /** 没有时返回 0 */
    public static long getLong(Context context, String key) {
        return prefs(context).getLong(key, 0L);
    }

    public static void saveLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }
}
