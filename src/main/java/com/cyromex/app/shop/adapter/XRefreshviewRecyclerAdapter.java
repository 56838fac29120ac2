/*
 * Base adapter for XRefreshView lists that keeps its own list of items. setData replaces the
 * contents by copying from the given list, addData appends a page, and every change refreshes the
 * whole list. getAdapterItemCount reports the number of data items. Subclasses create and bind the
 * rows.
 */
package com.cyromex.app.shop.adapter;

import android.support.v7.widget.RecyclerView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉刷新/上拉加载列表（XRefreshView）用的适配器：数据放在 list 中，行数即数据条数。
 * 子类实现 getViewHolder、onCreateViewHolder(.., isItem) 与 onBindViewHolder(.., isItem)。
 */
public abstract class XRefreshviewRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends BaseRecyclerAdapter<VH> {

    /**
     * 数据
     */
    protected List<T> list = new ArrayList<>();

    @Override
    public int getAdapterItemCount() {
        return list.size();
    }

    public List<T> getList() {
        return list;
    }

    /**
     * 换成新的数据并刷新
     */
    public void setData(List<T> data) {
        // The items are copied into the adapter's own list, so later changes to the caller's list
        // do not show until set again.
        list.clear();
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * 换成新的数据并刷新
     */
    public void setDatas(List<T> data) {
        setData(data);
    }

    /**
     * 在末尾追加数据（下一页）并刷新
     */
    public void addData(List<T> data) {
        if (data != null) {
            // A null page adds nothing but still refreshes.
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * 清空数据并刷新
     */
    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * 按现有数据重绘
     */
    public void refresh() {
        notifyDataSetChanged();
    }
}
