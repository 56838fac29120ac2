package com.cyromex.app.shop.entity;

import java.io.Serializable;

/**
 * 带选中状态的键值对：key 为显示或识别用的文字，value 为取值，check 为是否选中。
 * extra is optional text shown as a tip beside the item.
 */
public class KeyValueCheck<T> implements Serializable, Cloneable {

    private String key;
    private T value;
    private boolean check;
    private String extra;

    public KeyValueCheck(String key, T value) {
        this.key = key;
        this.value = value;
    }

    public KeyValueCheck(String key, T value, boolean check) {
        this.key = key;
        this.value = value;
        this.check = check;
    }

    public KeyValueCheck(String key, T value, boolean check, String extra) {
        this.key = key;
        this.value = value;
        this.check = check;
        this.extra = extra;
    }

    public String getKey() {
        return key;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getExtra() {
        return extra;
    }

    /**
     * A shallow copy: the copy has its own check state and shares key, value and extra.
     */
    @Override
    @SuppressWarnings("unchecked")
    public KeyValueCheck<T> clone() throws CloneNotSupportedException {
        return (KeyValueCheck<T>) super.clone();
    }
}
