/*
 * Binds each KeyValueCheck as a key label with a check box and keeps at most one item selected. A
 * tap first clears the other items' data, then unchecks the other rows currently attached to the
 * RecyclerView handed to the constructor, and last stores the tapped box's new state in its own
 * item.
 */
package com.cyromex.app.shop.adapter.common;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.EasyRecyclerViewAdapter;
import com.cyromex.app.shop.entity.KeyValueCheck;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Single-choice list: checking one box clears every other box and data item.
 */
public class DialogCommonAdapter extends EasyRecyclerViewAdapter<KeyValueCheck> {

    /**
     * Must be the list this adapter feeds: its children are cast to DialogCommonViewHolder, so any
     * other kind of child would throw ClassCastException.
     */
    private RecyclerView recyclerView;

    public DialogCommonAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_dialog_hotel_filter_chk_item, parent, false);
        return new DialogCommonViewHolder(v);
    }


    @Override
    public void onBind(RecyclerView.ViewHolder holder, final int RealPosition, final KeyValueCheck data) {
        DialogCommonViewHolder dialogBottomViewHolder = (DialogCommonViewHolder) holder;
        dialogBottomViewHolder.listitem_dialog_hotel_filter_tv_item.setText(data.getKey());
        // Setting the box here does not fire the click listener, so rebinding a row never alters
        // the data.
        dialogBottomViewHolder.dialog_hotel_filter_chk_item.setChecked(data.isCheck());
        dialogBottomViewHolder.dialog_hotel_filter_chk_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox checkBox = ((CheckBox) v);
                // Clear every other data item, then uncheck every other row on screen.
                for (int i = 0; i < getmDatas().size(); i++) {
                    if (getmDatas().get(i) != data) {
                        getmDatas().get(i).setCheck(false);
                    }
                }
                // Only attached rows are walked; rows scrolled out of view pick up their cleared
                // state from the data when they are next bound.
                for (int i = 0; i < recyclerView.getChildCount(); i++) {
                    DialogCommonViewHolder viewHolder = (DialogCommonViewHolder) recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
                    if (viewHolder.dialog_hotel_filter_chk_item != checkBox) {
                        viewHolder.dialog_hotel_filter_chk_item.setChecked(false);
                    }
                }
                // The box has already toggled when onClick runs, so tapping a checked box unchecks
                // it and leaves no item selected.
                data.setCheck(checkBox.isChecked());
            }
        });
    }

    public class DialogCommonViewHolder extends EasyRecyclerViewAdapter<KeyValueCheck>.EasyViewHolder {
        @ViewInject(R.id.listitem_dialog_hotel_filter_tv_item)
        public TextView listitem_dialog_hotel_filter_tv_item;
        @ViewInject(R.id.dialog_hotel_filter_chk_item)
        public CheckBox dialog_hotel_filter_chk_item;

        public DialogCommonViewHolder(View view) {
            super(view);
            x.view().inject(this, view);
        }
    }
}
