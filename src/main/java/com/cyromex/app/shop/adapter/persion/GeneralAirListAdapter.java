/*
 * Shows a refreshable list of fares, one row each, with the row body filled by
 * AirServiceImpl.setGeneralAirSegmentData. onCreateViewHolder inflates the row and keeps the
 * parent Context, which binding passes along, so creation must precede binding. Each bind also
 * toggles the protocol-price tag and wires a row click that reports the position.
 */
package com.cyromex.app.shop.adapter.persion;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.ViewHolder;
import com.cyromex.app.shop.adapter.XRefreshviewRecyclerAdapter;
import com.cyromex.app.shop.entity.air.CAirfare;
import com.cyromex.app.shop.service.impl.AirServiceImpl;

public class GeneralAirListAdapter extends XRefreshviewRecyclerAdapter<CAirfare, ViewHolder>
{
    private Context context;

    public void setOnAirItemClickListener(OnSaleGeneralAirListAdapter.OnAirItemClickListener onAirItemClickListener)
    {
        this.onAirItemClickListener = onAirItemClickListener;
    }

    /**
     * Typed with OnSaleGeneralAirListAdapter's interface; while it is null, row taps do nothing.
     */
    private OnSaleGeneralAirListAdapter.OnAirItemClickListener onAirItemClickListener;

    @Override
    public ViewHolder getViewHolder(View view)
    {
        return new ViewHolder(view);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem)
    {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_general_air, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position, boolean isItem)
    {
        CAirfare cAirfare = list.get(position);

        AirServiceImpl.setGeneralAirSegmentData(holder, cAirfare,context);

        // Both branches set visibility so a recycled row drops the previous fare's tag.
        if(cAirfare.isProtocolPrice())
        {
            holder.setVisable(R.id.tv_have_protocol_price,View.VISIBLE);
        }else
        {
            holder.setVisable(R.id.tv_have_protocol_price,View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(onAirItemClickListener!=null)
                {
                    // Reports the adapter position captured when the row was bound, which is also
                    // the index into list.
                    onAirItemClickListener.itemClickPosition(position);
                }
            }
        });
    }

    public interface OnAirItemClickListener
    {
        void itemClickPosition(int position);
    }
}
