/*
 * Moves data three ways: from a view tree into a string-keyed map, from that map back into views,
 * and between maps and objects by reflection. The form walkers recurse depth-first through every
 * ViewGroup and use each child's String tag as the key, so in gainForm a later view with the same
 * tag overwrites an earlier value. fillDTO and fillBean use field names as keys. A map gathered
 * from a form can therefore become an object whose numeric and boolean fields are parsed from
 * text.
 */
package com.cyromex.app.lib.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.cyromex.app.lib.entity.BaseDTO;
import com.cyromex.app.lib.util.sys.LogMe;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 表单、键值对象（BaseDTO）与实体之间的转换。
 * 表单里的控件以 android:tag 作为键，键名与实体的字段名一致。
 * 勾选类控件（CheckBox、RadioButton）选中时的值是它的文字，未选中时没有值；其他 TextView 的值是它的文字。
 */
public class DataUtil {

    /**
     * 读取 root 下所有带 tag 的控件，放入 dto 后返回
     */
    public static BaseDTO<String, Object> gainForm(ViewGroup root, BaseDTO<String, Object> dto) {
        if (dto == null) {
            dto = new BaseDTO<>();
        }
        if (root == null) {
            return dto;
        }
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            // Tags that are not Strings are ignored.
            String key = child.getTag() instanceof String ? (String) child.getTag() : null;
            // CompoundButton extends TextView, so it must be tested first. An unchecked button
            // adds nothing, so in a radio group sharing one tag only the checked button's text
            // reaches the map.
            if (key != null && child instanceof CompoundButton) {
                CompoundButton button = (CompoundButton) child;
                if (button.isChecked()) {
                    dto.put(key, button.getText().toString());
                }
            } else if (key != null && child instanceof TextView) {
                dto.put(key, ((TextView) child).getText().toString());
            }
            // Nested layouts are searched whether or not they carry a tag; a ViewGroup is not a
            // TextView, so it adds no value of its own.
            if (child instanceof ViewGroup) {
                gainForm((ViewGroup) child, dto);
            }
        }
        return dto;
    }

    /**
     * 把 dto 的值填回 root 下带 tag 的控件：勾选类控件按值是否为空设置选中，值不为空时显示该值
     */
    public static void fillBackForm(ViewGroup root, BaseDTO<String, Object> dto) {
        if (root == null || dto == null) {
            return;
        }
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            String key = child.getTag() instanceof String ? (String) child.getTag() : null;
            // Views whose key is absent from the map are left as they are; a key mapped to null
            // clears a TextView and unchecks a button.
            if (key != null && dto.containsKey(key) && child instanceof TextView) {
                Object value = dto.get(key);
                String text = value == null ? "" : value.toString();
                // The checked state follows whether the text is non-empty, and the label is
                // replaced only when there is text, so an unchecked button keeps its label.
                if (child instanceof CompoundButton) {
                    ((CompoundButton) child).setChecked(Validator.isNotEmpty(text));
                    if (Validator.isNotEmpty(text)) {
                        ((CompoundButton) child).setText(text);
                    }
                } else {
                    ((TextView) child).setText(text);
                }
            }
            if (child instanceof ViewGroup) {
                fillBackForm((ViewGroup) child, dto);
            }
        }
    }

    /**
     * 把实体的字段（含父类字段，不含 static）按字段名放入 dto
     */
    public static void fillDTO(BaseDTO<String, Object> dto, Object bean) {
        if (dto == null || bean == null) {
            return;
        }
        for (Class<?> c = bean.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                // Skipping names already in the map keeps the subclass value when a superclass
                // declares the same field, and keeps any values the caller put in beforehand.
                if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic() || dto.containsKey(f.getName())) {
                    continue;
                }
                try {
                    f.setAccessible(true);
                    dto.put(f.getName(), f.get(bean));
                } catch (IllegalAccessException e) {
                    LogMe.e("DataUtil", e);
                }
            }
        }
    }

    /**
     * 新建 cls 的实例，把 dto 中与字段同名的值写入（字符串会转换成数字、布尔字段的类型）
     */
    public static Object fillBean(BaseDTO<String, Object> dto, Class<?> cls) {
        Object bean;
        try {
            // Needs an accessible no-argument constructor; otherwise the error is logged and null
            // returned.
            bean = cls.newInstance();
        } catch (Exception e) {
            LogMe.e("DataUtil", e);
            return null;
        }
        if (dto == null) {
            return bean;
        }
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                // Final fields are skipped here, unlike fillDTO, which reads them.
                if (Modifier.isStatic(m) || Modifier.isFinal(m) || !dto.containsKey(f.getName())) {
                    continue;
                }
                try {
                    Object value = convert(dto.get(f.getName()), f.getType());
                    // Null for a primitive field, including blank text converted for an int,
                    // leaves the field's default value.
                    if (value != null || !f.getType().isPrimitive()) {
                        f.setAccessible(true);
                        f.set(bean, value);
                    }
                } catch (Exception e) {
                    // A bad value only logs and skips that one field, for example "abc" for an int
                    // field, so the remaining fields still fill.
                    LogMe.e("DataUtil", "field " + f.getName() + ": " + e);
                }
            }
        }
        return bean;
    }

    private static Object convert(Object value, Class<?> type) {
        if (value == null) {
            return null;
        }
        Class<?> boxed = BeanUtil.box(type);
        // Values already of the field's boxed type pass through unchanged.
        if (boxed.isInstance(value)) {
            return value;
        }
        String s = value.toString().trim();
        // String fields get the untrimmed text, while numbers parse from the trimmed text, so " 42
        // " becomes 42 for an int field.
        if (boxed == String.class) return value.toString();
        if (s.length() == 0) return null;
        if (boxed == Integer.class) return Integer.valueOf(s);
        if (boxed == Long.class) return Long.valueOf(s);
        if (boxed == Double.class) return Double.valueOf(s);
        if (boxed == Float.class) return Float.valueOf(s);
        if (boxed == Short.class) return Short.valueOf(s);
        // Boolean.valueOf gives true only for "true" in any letter case; any other text gives
        // false.
        if (boxed == Boolean.class) return Boolean.valueOf(s);
        // Other types, such as char, byte or Date, end here; fillBean catches the exception and
        // skips the field.
        throw new IllegalArgumentException("cannot convert " + value.getClass().getName() + " to " + type.getName());
    }
}
