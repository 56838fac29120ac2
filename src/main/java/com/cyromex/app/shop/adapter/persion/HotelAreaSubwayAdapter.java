/*
 * Draws a single-choice list of area options, each row showing the name, a selection arrow when
 * checked and a point marker driven by the option's own flag. Clicking an enabled row checks it
 * and clears all others. Clicking a row that is already checked leaves it checked, but still fires
 * the base class item listener and redraws.
 */
package com.cyromex.app.shop.adapter.persion;

import android.view.View;

import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.BaseRecycleViewAdapter;
import com.cyromex.app.shop.adapter.ViewHolder;
import com.cyromex.app.shop.entity.hotel.GeoOptionInfo;

import java.util.List;

public class HotelAreaSubwayAdapter extends BaseRecycleViewAdapter<GeoOptionInfo> {

    public HotelAreaSubwayAdapter(List<GeoOptionInfo> mdatas, int layoutId) {
        super(mdatas, layoutId);

    }

    private boolean isShow;
    private   int   mustShowPointIndex=-1;
    /**
     * Stores both values and redraws every row.
     */
    public void  setShow(boolean isShowPiont,int mustShowPointIndex){
        this.isShow=isShowPiont;
        this.mustShowPointIndex=mustShowPointIndex;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        // The divider is hidden on every row, whatever its position.
        holder.setVisable(R.id.view_line, View.INVISIBLE);
        final GeoOptionInfo geoOptionInfo = mdatas.get(position);

        holder.setVisable(R.id.lin_right_arrow, View.VISIBLE);

        holder.setText(R.id.tv_filter_name, geoOptionInfo.getName());
        if (geoOptionInfo.isCheck()) {
            holder.setTextColor(R.id.tv_filter_name, context.getResources().getColor(R.color.tt_light_orange));
            holder.setVisable(R.id.iv_sel_arrow, View.VISIBLE);


        } else {
            holder.setTextColor(R.id.tv_filter_name, context.getResources().getColor(R.color.base_main_txt));
            holder.setVisable(R.id.iv_sel_arrow, View.GONE);
        }

        // The point marker uses INVISIBLE rather than GONE, so the row keeps the same width with
        // or without it.
        if (geoOptionInfo.isShowPiont()) {
            holder.setVisable(R.id.tv_point, View.VISIBLE);

        } else {
            holder.setVisable(R.id.tv_point, View.INVISIBLE);
        }
        holder.setVisable(R.id.iv_filter, View.INVISIBLE);
        // Options whose isEmpty is true get no click handling.
        if(!geoOptionInfo.isEmpty()) {

            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // There is no way to deselect here; a second click on the checked row changes
                    // no state.
                    if (!geoOptionInfo.isCheck()) {
                        for (GeoOptionInfo geoOptionInfo : mdatas) {
                            geoOptionInfo.setCheck(false);
                        }
                        geoOptionInfo.setCheck(true);
                    }


                    // onItemClickListener comes from the base class and gets only the position,
                    // not the option.
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(position);
                    }
                    notifyDataSetChanged();
                }
            });
        }else{
            // Recycled row views keep the listener from their last binding, so it must be cleared
            // here, or an empty option would react to clicks.
            holder.itemView.setOnClickListener(null);

        }
    }
}
