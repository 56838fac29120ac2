/*
 * Draws a list of entries where at most one can be checked, marking the checked one with an accent
 * color and a check icon. A click toggles the tapped entry. Checking an entry first clears all
 * others, while clicking the checked entry unchecks it, leaving nothing selected. The listener
 * gets the resulting check state, the position and the entry, and then the whole list is redrawn.
 */
package com.cyromex.app.shop.adapter.persion;

import android.view.View;

import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.BaseRecycleViewAdapter;
import com.cyromex.app.shop.adapter.ViewHolder;
import com.cyromex.app.shop.entity.hotel.GeoInfo;

import java.util.List;

public class HotelAreaSubwayStationAdapter extends BaseRecycleViewAdapter<GeoInfo> {
    private onClickListenerCall onClickListenerCall;

    public void setOnClickListenerCall(HotelAreaSubwayStationAdapter.onClickListenerCall onClickListenerCall) {
        this.onClickListenerCall = onClickListenerCall;
    }

    public HotelAreaSubwayStationAdapter(List<GeoInfo> mdatas, int layoutId) {
        super(mdatas, layoutId);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        final GeoInfo geoInfo = mdatas.get(position);
        holder.setText(R.id.tv_filter_name, geoInfo.getCnName());
        if (geoInfo.isCheck()) {
            holder.setTextColor(R.id.tv_filter_name, context.getResources().getColor(R.color.tt_light_orange));
            holder.setVisable(R.id.iv_filter, View.VISIBLE);


        } else {
            holder.setTextColor(R.id.tv_filter_name, context.getResources().getColor(R.color.base_main_txt));
            holder.setVisable(R.id.iv_filter, View.GONE);

        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Unlike the line adapter, a second click deselects, so zero checked entries is a
                // valid state.
                if (geoInfo.isCheck()) {
                    geoInfo.setCheck(false);
                } else {
                    for (GeoInfo geoInfo : mdatas) {
                        geoInfo.setCheck(false);
                    }
                    geoInfo.setCheck(true);
                }
                if (onClickListenerCall != null) {

                    // Reads isCheck after the toggle, so on is false right after an uncheck.
                    onClickListenerCall.onClickListenerCall(geoInfo.isCheck(), position, geoInfo);

                }

                // A full redraw is needed because checking one entry may have unchecked another
                // row.
                notifyDataSetChanged();
            }
        });
    }

    public interface onClickListenerCall {
        void onClickListenerCall(boolean on, int position, GeoInfo geoInfo);
    }
}
