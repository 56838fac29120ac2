/*
 * Starts activities and passes values to them in one of two ways. goActivity stores objects by
 * runtime type under three fixed private keys, which the matching getters read back; the
 * skipAnotherActivity variants use the caller's own keys from a map. Every plain start goes
 * through start, which adds the new-task flag when the context is not an Activity. The class holds
 * no state and is reached through get().
 */
package com.cyromex.app.shop.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

/**
 * 页面跳转与传值：goActivity 带的对象按类型放入固定的键，目标页用对应的 get 方法取回
 * （Parcelable 一个、Serializable 一个、Parcelable 列表一个）。
 */
public class IntentUtil {

    private static final String KEY_PARCELABLE = "intent_util_parcelable";
    private static final String KEY_SERIALIZABLE = "intent_util_serializable";
    private static final String KEY_PARCELABLE_LIST = "intent_util_parcelable_list";

    private static final IntentUtil INSTANCE = new IntentUtil();

    private IntentUtil() {
    }

    public static IntentUtil get() {
        return INSTANCE;
    }

    /**
     * 跳转并带上对象：Parcelable 与 Serializable 各按类型放入，ArrayList 作为列表放入
     */
    public void goActivity(Context context, Class<?> cls, Object... objects) {
        Intent intent = new Intent(context, cls);
        // 总带上 Bundle（可为空），目标页可直接读 getExtras()
        intent.putExtras(new Bundle());
        if (objects != null) {
            for (Object o : objects) {
                // Null entries are skipped; two objects of the same kind keep only the last,
                // because each kind has a single key.
                putObject(intent, o);
            }
        }
        start(context, intent);
    }

    /**
     * 跳转并关闭当前页
     */
    public void goActivityKill(Context context, Class<?> cls) {
        // The new page starts before finish, and finish runs only for an Activity context; with an
        // application context the current page stays open.
        start(context, new Intent(context, cls));
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * 跳转并等待结果
     */
    public void goActivityResult(Activity activity, Class<?> cls, int requestCode) {
        activity.startActivityForResult(new Intent(activity, cls), requestCode);
    }

    /**
     * 跳转并以 extra 方式带上键值：字符串按字符串放入，其余按 Serializable 放入
     */
    public void skipAnotherActivity(Context context, Class<?> cls, Map<String, ?> map) {
        start(context, mapIntent(context, cls, map));
    }

    /**
     * 带键值跳转并等待结果
     */
    public void skipAnotherActivityResult(Activity activity, Class<?> cls, Map<String, ?> map, int requestCode) {
        activity.startActivityForResult(mapIntent(activity, cls, map), requestCode);
    }

    /**
     * 取 goActivity 带来的 Parcelable 对象
     */
    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T getParcelableExtra(Activity activity) {
        // Returns null when goActivity got no Parcelable; T is unchecked, so a wrong type shows up
        // as a ClassCastException where the result is assigned.
        return (T) activity.getIntent().getParcelableExtra(KEY_PARCELABLE);
    }

    /**
     * 取 goActivity 带来的 Serializable 对象
     */
    @SuppressWarnings("unchecked")
    public <T extends Serializable> T getSerializableExtra(Activity activity) {
        return (T) activity.getIntent().getSerializableExtra(KEY_SERIALIZABLE);
    }

    /**
     * 取 goActivity 带来的列表（ArrayList）
     */
    @SuppressWarnings({"rawtypes", "deprecation"})
    public ArrayList getParcelableArrarListExtra(Activity activity) {
        Bundle extras = activity.getIntent().getExtras();
        Object list = extras == null ? null : extras.get(KEY_PARCELABLE_LIST);
        // The list may hold non-Parcelable items (see putObject), so it is read as a plain Object
        // from the extras; missing extras or a value that is not an ArrayList give null.
        return list instanceof ArrayList ? (ArrayList) list : null;
    }

    @SuppressWarnings("unchecked")
    private void putObject(Intent intent, Object o) {
        if (o == null) {
            return;
        }
        if (o instanceof ArrayList) {
            ArrayList<?> list = (ArrayList<?>) o;
            // An empty list, or one holding only nulls, counts as Parcelable and takes the
            // Parcelable-list path.
            boolean parcelable = true;
            for (Object item : list) {
                if (item != null && !(item instanceof Parcelable)) {
                    parcelable = false;
                    break;
                }
            }
            if (parcelable) {
                intent.putParcelableArrayListExtra(KEY_PARCELABLE_LIST, (ArrayList<? extends Parcelable>) list);
            } else {
                // Lists with other items go in through the Serializable overload, since ArrayList
                // is Serializable.
                intent.putExtra(KEY_PARCELABLE_LIST, list);
            }
            return;
        }
        // The two checks are independent, so an object implementing both interfaces is stored
        // under both keys and either getter can read it.
        if (o instanceof Parcelable) {
            intent.putExtra(KEY_PARCELABLE, (Parcelable) o);
        }
        if (o instanceof Serializable) {
            intent.putExtra(KEY_SERIALIZABLE, (Serializable) o);
        }
    }

    private Intent mapIntent(Context context, Class<?> cls, Map<String, ?> map) {
        Intent intent = new Intent(context, cls);
        if (map != null) {
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                Object value = entry.getValue();
                // A null value goes in as a null String extra, so the key still exists on the
                // receiving side.
                if (value == null || value instanceof String) {
                    intent.putExtra(entry.getKey(), (String) value);
                } else if (value instanceof Parcelable) {
                    intent.putExtra(entry.getKey(), (Parcelable) value);
                } else if (value instanceof Serializable) {
                    intent.putExtra(entry.getKey(), (Serializable) value);
                } else {
                    // Any other type is sent as its String.valueOf text, so the receiver must read
                    // it as a string.
                    intent.putExtra(entry.getKey(), String.valueOf(value));
                }
            }
        }
        return intent;
    }

    private void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-Activity context such as the application.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
