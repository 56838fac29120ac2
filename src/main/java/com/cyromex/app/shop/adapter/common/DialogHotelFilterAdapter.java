/*
 * Binds KeyValueCheck items as value labels with check boxes and dividers, and applies one of two
 * selection rules chosen at construction. In Check mode item 0 stands apart: after any tap it is
 * checked exactly when no later item is, and tapping it clears all the others. In any other mode a
 * tap checks every item whose key equals the tapped one and clears the rest. Each tap changes the
 * data first and then asks the adapter to rebind the affected rows, which redraws them from that
 * data.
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
import com.cyromex.app.shop.constant.CustomFieldTypeEnum;
import com.cyromex.app.shop.entity.KeyValueCheck;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class DialogHotelFilterAdapter extends EasyRecyclerViewAdapter<KeyValueCheck> {
    /**
     * Read on every tap through getCode, so it must not be null or the click handler throws.
     */
    private CustomFieldTypeEnum customFieldTypeEnum;

    public DialogHotelFilterAdapter(CustomFieldTypeEnum customFieldTypeEnum) {
        this.customFieldTypeEnum = customFieldTypeEnum;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_dialog_hotel_filter_chk_item, parent, false);
        return new DialogHotelViewHolder(v);
    }


    @Override
    public void onBind(RecyclerView.ViewHolder holder, final int RealPosition, final KeyValueCheck data) {
        DialogHotelViewHolder dialogBottomViewHolder = (DialogHotelViewHolder) holder;
        dialogBottomViewHolder.listitem_dialog_hotel_filter_tv_item.setText(data.getValue() + "");
        dialogBottomViewHolder.dialog_hotel_filter_chk_item.setChecked(data.isCheck());
        //处理最后一个分割线是否显示
        if (RealPosition == getItemCount() - 1) {
            dialogBottomViewHolder.viewLine.setVisibility(View.GONE);
        } else {
            dialogBottomViewHolder.viewLine.setVisibility(View.VISIBLE);
        }

        dialogBottomViewHolder.dialog_hotel_filter_chk_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox checkBox = ((CheckBox) v);
                boolean checked;
                if (customFieldTypeEnum.getCode() == CustomFieldTypeEnum.Check.getCode()) {
                    // RealPosition is the position captured when this row was bound, so the branch
                    // depends on the row's place at that time.
                    if (RealPosition != 0) {
                        data.setCheck(checkBox.isChecked());
                        checked = false;
                        // The adapter's items are scanned, those scrolled out of view too, from 1
                        // so that item 0 does not count. Example with items 0, 1, 2: unchecking 2
                        // while 1 is clear re-checks item 0.
                        for (int i = 1; i < getmDatas().size(); i++) {
                            if (getmDatas().get(i).isCheck()) {
                                checked = true;
                                break;
                            }
                        }
                        // Example with items 0, 1, 2 and item 0 checked: checking item 1 finds it
                        // in the scan, so item 0 is cleared and its row redrawn.
                        if (checked) {
                            getmDatas().get(0).setCheck(false);
                            notifyItemChanged(0);
                        } else {
                            getmDatas().get(0).setCheck(true);
                            notifyItemChanged(0);
                        }

                    } else {
                        // Row 0 cannot be unchecked by tapping it. Tapping it always checks it and
                        // clears items 1 and up; a full rebind redraws their rows.
                        data.setCheck(true);
                        // The tap has already toggled the box, so an already checked row 0 would
                        // show unchecked without this.
                        checkBox.setChecked(true);
                        for (int i = 1; i < getmDatas().size(); i++) {
                            getmDatas().get(i).setCheck(false);
                        }
                        notifyDataSetChanged();
                    }
                } else {
                    // Matching by key rather than identity means every item sharing the tapped key
                    // becomes checked; an item with a null key throws NullPointerException here.
                    for (KeyValueCheck keyValueCheck : getmDatas()) {
                        if (keyValueCheck.getKey().equals(data.getKey())) {
                            keyValueCheck.setCheck(true);
                        } else {
                            keyValueCheck.setCheck(false);
                        }
                    }
                    // A tapped box that was already checked shows unchecked until this rebind sets
                    // it back from its data, so in this mode a tap never clears the selection.
                    notifyDataSetChanged();
                }
            }
        });
    }

    @ContentView(R.layout.listitem_dialog_hotel_filter_chk_item)
    public class DialogHotelViewHolder extends EasyRecyclerViewAdapter<KeyValueCheck>.EasyViewHolder {
        @ViewInject(R.id.listitem_dialog_hotel_filter_tv_item)
        public TextView listitem_dialog_hotel_filter_tv_item;
        @ViewInject(R.id.dialog_hotel_filter_chk_item)
        public CheckBox dialog_hotel_filter_chk_item;
        @ViewInject(R.id.view_line)
        public View viewLine;


        public DialogHotelViewHolder(View view) {
            super(view);
            x.view().inject(this, view);
        }
    }

}
