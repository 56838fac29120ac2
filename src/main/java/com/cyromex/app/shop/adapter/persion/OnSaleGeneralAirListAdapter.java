/*
 * Lists airfares in a refreshable RecyclerView, one flight-info row per airfare. Each row is
 * filled by AirServiceImpl.setAirSegmentData, and a tap reports the row position to an optional
 * listener.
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

/**
 * 机票
 */

public class OnSaleGeneralAirListAdapter extends XRefreshviewRecyclerAdapter<CAirfare, ViewHolder> {



    /**
     * Captured from the parent when a row is created and passed to the segment binder on each
     * bind.
     */
    private Context context;



    private OnAirItemClickListener onAirItemClickListener;


    public interface OnAirItemClickListener{
        void itemClickPosition(int position);
    }

    public void setOnAirItemClickListener(OnAirItemClickListener onAirItemClickListener) {
        this.onAirItemClickListener = onAirItemClickListener;
    }


    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        context = parent.getContext();

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_special_air_info, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position, boolean isItem) {
        // The position is used directly as the list index, and a tap reports that same position as
        // captured at bind time; with no listener set, taps do nothing.
        AirServiceImpl.setAirSegmentData(holder, list.get(position), context);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onAirItemClickListener != null){
                    onAirItemClickListener.itemClickPosition(position);
                }

            }
        });

    }

}
