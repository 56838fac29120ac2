/*
 * Static key-value store backed by one private SharedPreferences file reached through the
 * application context. saveBeanData stores Strings directly and stores other Serializable objects
 * as Base64 text of their Java serialization. The two getBeanData overloads read back either the
 * raw text or a decoded object of an expected class. A value saved as a plain String but read with
 * the class overload is decoded and deserialized as though it were an object, and any exception
 * there yields null.
 */
package com.cyromex.app.shop.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 按 key 保存页面间共享的数据（存于 SharedPreferences）。
 * 字符串原样保存；其他对象须实现 Serializable，序列化后以 Base64 保存。
 */
public class CommonSaveBeanData {

    private static final String PREF_NAME = "common_save_bean_data";

    private static SharedPreferences getPref(Context context) {
        // Uses the application context so that any Context passed in reaches the same preferences
        // file, and MODE_PRIVATE limits that file to this app.
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存数据，同一 key 的旧值被替换；null 等同于 clearKeyData。
     */
    public static void saveBeanData(Context context, String key, Object data) {
        if (data == null) {
            clearKeyData(context, key);
            return;
        }
        String value;
        if (data instanceof String) {
            value = (String) data;
        } else {
            // Checked before serializing, so a non-Serializable object fails at once with its
            // class name in the message.
            if (!(data instanceof Serializable)) {
                throw new IllegalArgumentException(data.getClass().getName() + " is not Serializable");
            }
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                ObjectOutputStream oos = new ObjectOutputStream(bos);
                oos.writeObject(data);
                oos.close();
                // NO_WRAP keeps the Base64 text on one line, and the class overload of getBeanData
                // decodes it with the same flag.
                value = Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
            } catch (Exception e) {
                // Also reached when a nested field is not serializable, because writeObject fails
                // on it partway through.
                throw new IllegalStateException("cannot save " + key, e);
            }
        }
        // commit writes synchronously, so the value is stored on disk before this method returns.
        getPref(context).edit().putString(key, value).commit();
    }

    /**
     * 读取以字符串保存的数据，没有时返回 null。
     */
    public static String getBeanData(Context context, String key) {
        return getPref(context).getString(key, null);
    }

    /**
     * 读取以对象保存的数据，没有或类型不符时返回 null。
     */
    public static <T> T getBeanData(Context context, String key, Class<T> clazz) {
        String value = getBeanData(context, key);
        // Empty text is treated the same as a missing key.
        if (value == null || value.length() == 0) {
            return null;
        }
        try {
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.NO_WRAP)));
            try {
                Object obj = ois.readObject();
                // isInstance guards the cast, so a stored object of a different class returns null
                // instead of throwing ClassCastException.
                return clazz.isInstance(obj) ? clazz.cast(obj) : null;
            } finally {
                ois.close();
            }
        } catch (Exception e) {
            // Base64 errors, missing classes and stream errors all end as null, so callers cannot
            // tell a missing key from an unreadable value.
            return null;
        }
    }

    /**
     * 删除 key 对应的数据
     */
    public static void clearKeyData(Context context, String key) {
        getPref(context).edit().remove(key).commit();
    }
}
