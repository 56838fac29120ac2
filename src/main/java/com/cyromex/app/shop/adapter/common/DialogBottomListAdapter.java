/*
 * Binds KeyValueCheck items into rows of a fixed bottom-list layout, showing each value, colouring
 * the checked ones once a colour is set, and showing a tips line only for items that carry an
 * extra.
 */
package com.cyromex.app.shop.adapter.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.BaseRecycleViewAdapter;
import com.cyromex.app.shop.adapter.ViewHolder;
import com.cyromex.app.shop.entity.KeyValueCheck;

import java.util.List;

/**
 * @desc 对话框底部列表适配器
 */
public class DialogBottomListAdapter extends BaseRecycleViewAdapter<KeyValueCheck> {
    /**
     * Colour resource id for checked rows; while it is 0, the default, bind leaves every row's
     * text colour untouched.
     */
    private int colorRes;

    public void setColorRes(int colorRes) {
        this.colorRes = colorRes;
    }

    public DialogBottomListAdapter(List<KeyValueCheck> mdatas, int layoutResId) {
        super(mdatas, layoutResId);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept so onBindViewHolder can resolve colours; every row is inflated from the same layout
        // whatever viewType is.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_dialog_bottom_list_filter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final KeyValueCheck data = mdatas.get(position);
        // String concatenation turns a null value into the text "null" rather than throwing.
        holder.setText(R.id.tv_item, "" + data.getValue());
        if (colorRes > 0) {
            if (data.isCheck()) {
                holder.setTextColor(R.id.tv_item, context.getResources().getColor(colorRes));
            } else {
                holder.setTextColor(R.id.tv_item, context.getResources().getColor(R.color.base_main_txt));
            }
        }

        if (data.getExtra() != null) {
            holder.setVisable(R.id.lin_tips, View.VISIBLE);
            holder.setText(R.id.tv_tips, "" + data.getExtra());
        } else {
            holder.setVisable(R.id.lin_tips, View.GONE);
        }
    }
}
