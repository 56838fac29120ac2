/*
 * Holder pairing a code with display content and an optional extra value, with no setters; extra1
 * stays null when built with the two-argument constructor.
 */
package com.cyromex.app.lib.entity;

import java.io.Serializable;

/**
 * 通用的键值项：key 为代码，o 为显示内容，extra1 为附加值（如证件号）
 */
public class CustomData implements Serializable {

    private String key;
    private Object extra1;
    private Object o;

    public CustomData(String key, Object o) {
        this.key = key;
        this.o = o;
    }

    public CustomData(String key, Object extra1, Object o) {
        this.key = key;
        this.extra1 = extra1;
        this.o = o;
    }

    public String getKey() {
        return key;
    }

    public Object getO() {
        return o;
    }

    public Object getExtra1() {
        return extra1;
    }
}
