/*
 * Binds a list of KeyValueCheck<String> items to filter dialog rows, showing each key as text and
 * its check flag as a checkbox. Binding only reads the flag; this adapter registers no listener
 * that writes changes back to the items.
 */
package com.cyromex.app.shop.adapter.common;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyromex.app.lib.util.validator.ValidatorUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.EasyRecyclerViewAdapter;
import com.cyromex.app.shop.entity.KeyValueCheck;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class TrainFilterViewAdapter extends EasyRecyclerViewAdapter<KeyValueCheck<String>>{
    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_dialog_train_filter_chk_item, parent, false);
        return new TrainFilterViewHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, KeyValueCheck<String> data) {
        TrainFilterViewHolder trainFilterViewHolder = (TrainFilterViewHolder) holder;
        ValidatorUtil.setTextVal(trainFilterViewHolder.listitem_dialog_train_filter_tv_item, data.getKey());
        // The checkbox is set on every bind, so a recycled row never keeps the state of the item
        // it showed before.
        trainFilterViewHolder.listitem_dialog_train_filter_chk_item.setChecked(data.isCheck());
    }

    public class TrainFilterViewHolder extends EasyViewHolder{
        @ViewInject(R.id.listitem_dialog_train_filter_tv_item)
        TextView listitem_dialog_train_filter_tv_item;
        @ViewInject(R.id.listitem_dialog_train_filter_chk_item)
        CheckBox listitem_dialog_train_filter_chk_item;
        public TrainFilterViewHolder(View itemView) {
            super(itemView);
            // Fills both @ViewInject fields from the inflated row before any bind reads them.
            x.view().inject(this, itemView);
        }
    }

}
