/*
 * Copies matching field values between two objects by reflection, walking each class up to but not
 * including Object. Source fields are indexed by name first; when a superclass declares the same
 * name, the subclass's field is kept. Each target field then takes the value when the names match
 * and its boxed type accepts the source's boxed type.
 */
package com.cyromex.app.lib.util;

import com.cyromex.app.lib.util.sys.LogMe;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * 对象属性复制
 */
public class BeanUtil {

    /**
     * 把 source 中与 target 同名且类型可赋值的字段值复制到 target（含父类字段，跳过 static 和 final 字段）
     */
    public static void copyField(Object target, Object source) {
        if (target == null || source == null) {
            return;
        }
        Map<String, Field> sourceFields = new HashMap<>();
        for (Class<?> c = source.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!sourceFields.containsKey(f.getName()) && isCopyable(f)) {
                    sourceFields.put(f.getName(), f);
                }
            }
        }
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field tf : c.getDeclaredFields()) {
                Field sf = sourceFields.get(tf.getName());
                // Boxing lets int and Integer fields copy both ways; an Integer source into a long
                // target is skipped, because Long is not assignable from Integer.
                if (sf == null || !isCopyable(tf) || !box(tf.getType()).isAssignableFrom(box(sf.getType()))) {
                    continue;
                }
                try {
                    sf.setAccessible(true);
                    tf.setAccessible(true);
                    Object value = sf.get(source);
                    // A null value is not written into a primitive field, which would throw, so
                    // the target keeps its previous value.
                    if (value != null || !tf.getType().isPrimitive()) {
                        tf.set(target, value);
                    }
                } catch (IllegalAccessException e) {
                    LogMe.e("BeanUtil", e);
                }
            }
        }
    }

    private static boolean isCopyable(Field f) {
        int m = f.getModifiers();
        return !Modifier.isStatic(m) && !Modifier.isFinal(m) && !f.isSynthetic();
    }

    static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) return type;
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == boolean.class) return Boolean.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        if (type == char.class) return Character.class;
        // The only primitive type left at this point is void.
        return Void.class;
    }
}
