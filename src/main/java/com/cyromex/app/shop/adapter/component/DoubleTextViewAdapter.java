/*
 * Shows KeyValueCheck entries as two-text rows, with the key on the left and the value's text on
 * the right. onCreate inflates the row layout and wraps it in DoubleTextViewViewHolder, whose
 * constructor has xUtils inject both TextViews. onBind casts the holder back to that class and
 * fills it, so both methods must keep using the same holder type.
 */
package com.cyromex.app.shop.adapter.component;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.EasyRecyclerViewAdapter;
import com.cyromex.app.shop.entity.KeyValueCheck;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class DoubleTextViewAdapter extends EasyRecyclerViewAdapter<KeyValueCheck>
{
    public DoubleTextViewAdapter()
    {
    }

    public DoubleTextViewAdapter(List<KeyValueCheck> mData)
    {
        super(mData);
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_cp_common_double_textview, parent, false);
        return new DoubleTextViewViewHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int realPosition, KeyValueCheck notice)
    {
        DoubleTextViewViewHolder viewHolder = (DoubleTextViewViewHolder) holder;
        // A null entry leaves the holder untouched, so a recycled row keeps the text it showed
        // before.
        if(notice!=null)
        {
            viewHolder.listitem_cp_common_double_textview_tv_left.setText(notice.getKey());
            if(notice.getValue()!=null)
            {
                viewHolder.listitem_cp_common_double_textview_tv_right.setText(notice.getValue().toString());
            }
            else
            {
                // Clearing the right text for a null value stops a recycled row from showing the
                // previous entry's value.
                viewHolder.listitem_cp_common_double_textview_tv_right.setText(null);
            }
        }
    }

    public class DoubleTextViewViewHolder extends EasyViewHolder
    {
        @ViewInject(R.id.listitem_cp_common_double_textview_tv_left)
        TextView listitem_cp_common_double_textview_tv_left;


        @ViewInject(R.id.listitem_cp_common_double_textview_tv_right)
        TextView listitem_cp_common_double_textview_tv_right;

        public DoubleTextViewViewHolder( View itemView)
        {
            super(itemView);
            // Fills the two annotated TextView fields from itemView; without this call they stay
            // null and onBind fails on them.
            x.view().inject(this, itemView);

        }
    }

}
