/*
 * General display item used as a list row. It holds a text key or an icon resource id, an untyped
 * content value, two untyped side texts and a highlight flag. It is both Parcelable and
 * Serializable, so it can go into an Intent either way.
 */
package com.cyromex.app.shop.entity.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 通用的显示项：key 为标题或代码，o 为内容，extra/extra1 为附加文字（如单位、说明），id 为图标资源。
 * flag marks a highlighted item.
 */
public class CustomData implements Parcelable, Serializable {

    private String key;
    private Object o;
    private Object extra;
    private Object extra1;
    /** 图标资源 id */
    private int id;
    private boolean flag;

    public CustomData(String key, Object o) {
        this.key = key;
        this.o = o;
    }

    /**
     * Mind the argument order: extra1 comes before the content o.
     */
    public CustomData(String key, Object extra1, Object o) {
        this.key = key;
        this.extra1 = extra1;
        this.o = o;
    }

    /**
     * extra1 is shown beside the title and extra after the content, such as a count "x2人".
     */
    public CustomData(String key, Object extra1, Object o, Object extra) {
        this.key = key;
        this.extra1 = extra1;
        this.o = o;
        this.extra = extra;
    }

    /**
     * Icon item: key stays null and the resource id takes its place.
     */
    public CustomData(int id, Object o) {
        this.id = id;
        this.o = o;
    }

    public CustomData(int id, Object o, boolean flag) {
        this.id = id;
        this.o = o;
        this.flag = flag;
    }

    protected CustomData(Parcel in) {
        key = in.readString();
        // This class's loader is passed so that readValue can rebuild app classes stored in o and
        // the extras.
        ClassLoader loader = CustomData.class.getClassLoader();
        o = in.readValue(loader);
        extra = in.readValue(loader);
        extra1 = in.readValue(loader);
        id = in.readInt();
        // The flag arrives as one byte: 1 for true, 0 for false.
        flag = in.readByte() != 0;
    }

    public String getKey() {
        return key;
    }

    public Object getO() {
        return o;
    }

    public Object getExtra() {
        return extra;
    }

    public Object getExtra1() {
        return extra1;
    }

    public int getId() {
        return id;
    }

    public boolean isFlag() {
        return flag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order must match CustomData(Parcel).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        // writeValue accepts only types that Parcel can marshal; any other object in o or the
        // extras makes it throw a RuntimeException.
        dest.writeValue(o);
        dest.writeValue(extra);
        dest.writeValue(extra1);
        dest.writeInt(id);
        dest.writeByte((byte) (flag ? 1 : 0));
    }

    public static final Creator<CustomData> CREATOR = new Creator<CustomData>() {
        @Override
        public CustomData createFromParcel(Parcel in) {
            return new CustomData(in);
        }

        @Override
        public CustomData[] newArray(int size) {
            return new CustomData[size];
        }
    };
}
