/*
 * Builds and restyles the TextViews that WheelView draws for an array of items. getItem creates a
 * view only when the given convertView is not a TextView, records each created view, and tags each
 * view with the index it now shows; setCurItem then restyles every recorded view by comparing its
 * tag with the new current index, so the view showing that index gets the larger size and darker
 * colour.
 */
package com.cyromex.app.lib.view.component.wheel.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 数组数据的滚轮适配器：每项显示元素的 toString()，当前项字号为 maxsize，其余为 minsize（sp）
 */
public class ArrayWheelAdapter<T> {

    private static final int COLOR_CURRENT = 0xFF333333;
    private static final int COLOR_OTHER = 0xFF999999;

    /** 当前项字号（sp） */
    protected int maxsize = 18;
    /** 其他项字号（sp） */
    protected int minsize = 14;

    private final Context context;
    private final T[] items;
    private int curIndex;
    /**
     * Views are only ever added here, and all of them are restyled on each setCurItem.
     */
    private final List<View> testViews = new ArrayList<>();

    public ArrayWheelAdapter(Context context, T[] items) {
        this(context, items, 0);
    }

    /**
     * @param curIndex 一开始突出显示的项
     */
    public ArrayWheelAdapter(Context context, T[] items, int curIndex) {
        this.context = context;
        this.items = items;
        this.curIndex = curIndex;
    }

    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    /**
     * index 项的文字，越界或元素为 null 时返回 null
     */
    public CharSequence getItemText(int index) {
        if (items != null && index >= 0 && index < items.length && items[index] != null) {
            T item = items[index];
            // CharSequence items are returned as they are, so styled text keeps its spans; other
            // items use toString.
            return item instanceof CharSequence ? (CharSequence) item : item.toString();
        }
        return null;
    }

    /**
     * index 项的视图（TextView），可复用 convertView
     */
    public View getItem(int index, View convertView) {
        TextView tv;
        if (convertView instanceof TextView) {
            tv = (TextView) convertView;
        } else {
            tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            // 不用 setSingleLine：它使文字可横向滚动，居中要等到挂到窗口后才算，滚轮自行绘制时文字会不可见
            tv.setMaxLines(1);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            testViews.add(tv);
        }
        CharSequence text = getItemText(index);
        tv.setText(text == null ? "" : text);
        // The tag is how setCurItem later finds which view shows the current index.
        tv.setTag(index);
        style(tv, index == curIndex);
        return tv;
    }

    /**
     * 设置当前项，并按它更新已有视图的字号和颜色
     */
    public void setCurItem(int index) {
        curIndex = index;
        for (View view : testViews) {
            Object tag = view.getTag();
            style((TextView) view, tag instanceof Integer && (Integer) tag == index);
        }
    }

    /**
     * 已创建的项视图（数组，子类以原始类型继承时也能按 View 遍历）
     */
    public View[] getTestViews() {
        return testViews.toArray(new View[testViews.size()]);
    }

    private void style(TextView tv, boolean current) {
        // The one-argument setTextSize takes sp, so sizes follow the user's font scale.
        tv.setTextSize(current ? maxsize : minsize);
        tv.setTextColor(current ? COLOR_CURRENT : COLOR_OTHER);
    }
}
