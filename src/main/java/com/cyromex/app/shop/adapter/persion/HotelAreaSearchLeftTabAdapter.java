/*
 * Shows the left-hand column of area titles, highlighting the selected tab from the base class's
 * selPosition and showing a dot beside titles marked as checked. Tapping a different tab changes
 * the selection and notifies the brand callback, then the item click listener, and then redraws
 * every row. Tapping the tab that is already selected does nothing.
 */
package com.cyromex.app.shop.adapter.persion;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.BaseRecycleViewAdapter;
import com.cyromex.app.shop.adapter.ViewHolder;
import com.cyromex.app.shop.entity.hotel.GeoInfo;
import com.cyromex.app.shop.entity.hotel.GeoTitleInfo;

import java.util.List;

public class HotelAreaSearchLeftTabAdapter extends BaseRecycleViewAdapter<GeoTitleInfo> {
    OnResultListenerCall onResultListenerCall;
    /**
     * Called on each change of tab with isOk false, a null GeoInfo and the tapped title.
     */
    OnResultBrandListenerCall onResultBrandListenerCall;

    public void setOnResultListenerCall(OnResultListenerCall onResultListenerCall) {
        this.onResultListenerCall = onResultListenerCall;
    }

    public void setOnResultBrandListenerCall(OnResultBrandListenerCall onResultBrandListenerCall) {
        this.onResultBrandListenerCall = onResultBrandListenerCall;
    }

    public interface OnResultListenerCall {
        void onResultListenerCall(boolean isOk, int position, GeoInfo geoInfo, GeoTitleInfo geoTitleInfo);
    }

    public interface OnResultBrandListenerCall {
        void onResultBrandListenerCall(boolean isOk, int position, GeoInfo geoInfo, GeoTitleInfo geoTitleInfo);
    }

    public HotelAreaSearchLeftTabAdapter(List<GeoTitleInfo> mData, int layoutId, RecyclerView rv, RecyclerView rv2) {
        super(mData, layoutId);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        final GeoTitleInfo geoTitleInfo = mdatas.get(position);
        holder.setText(R.id.item_area_name, geoTitleInfo.getTitle());
        // The dot follows the title's own check flag, separately from which tab is selected.
        if (geoTitleInfo.isCheck()) {
            holder.setVisable(R.id.tv_point, View.VISIBLE);
        } else {
            holder.setVisable(R.id.tv_point, View.GONE);
        }
        // The selected tab gets a white background and orange text, and every other tab gets the
        // base background and main text colour.
        if (selPosition == position) {
            holder.setBackground(R.id.lin_area, R.color.white);
            holder.setTextColor(R.id.item_area_name, context.getResources().getColor(R.color.tt_light_orange));
        } else {
            holder.setBackground(R.id.lin_area, R.color.base_bg);
            holder.setTextColor(R.id.item_area_name, context.getResources().getColor(R.color.base_main_txt));
        }

        // The divider is hidden only on the last row, so no line shows under the final tab.
        if (position == getItemCount() - 1) {
            holder.setVisable(R.id.view_divider, View.GONE);
        } else {
            holder.setVisable(R.id.view_divider, View.VISIBLE);
        }

        holder.setOnClickListener(R.id.item_area_name, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The new position is stored before the callbacks run, so they see the updated
                // selection. notifyDataSetChanged runs last so the old tab loses its highlight.
                if (selPosition != position) {
                    selPosition = position;
                    if (onResultBrandListenerCall != null) {
                        onResultBrandListenerCall.onResultBrandListenerCall(false, position, null, geoTitleInfo);
                    }
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(position);
                    }
                    notifyDataSetChanged();
                }
            }
        });
    }
}
