/*
 * Draws the entries of one area option either as grid chips or as list rows with a check icon,
 * chosen by a layout code fixed when the adapter is built. A click toggles the entry's check flag
 * and its stored position. In single-choice mode, checking an entry first clears every entry this
 * adapter holds. Each change goes to the optional listener and redraws the whole list.
 */
package com.cyromex.app.shop.adapter.persion;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.BaseRecycleViewAdapter;
import com.cyromex.app.shop.adapter.ViewHolder;
import com.cyromex.app.shop.entity.hotel.GeoInfo;

import java.util.List;

public class HotelAreaSearchRightItemContentAdapter extends BaseRecycleViewAdapter<GeoInfo> {
    /**
     * Only code 2 chooses list rows. Code 1, code 3 or any other value falls back to the grid
     * chips.
     */
    private int GRADLAYOUTMANAGER = 1;
    private int LINEARLATOUTMANAGER = 2;
    private int SUBWAYLAYOUTMANAGER = 3;
    private int layoutManager;
    /**
     * When false, checking one entry unchecks the others, but only those in mdatas. Entries
     * outside a folded list have to be cleared by the caller.
     */
    private boolean multiple;
    private onClickListener onClickListener;

    public HotelAreaSearchRightItemContentAdapter(List<GeoInfo> mdatas, int layoutId, int layoutManager, boolean multiple) {
        super(mdatas, layoutId);
        this.multiple = multiple;
        this.layoutManager = layoutManager;

    }



    public void setOnClickListener(HotelAreaSearchRightItemContentAdapter.onClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setMultiple(boolean multiple) {
        this.multiple = multiple;
    }

    public void setLayoutManager(int layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        final GeoInfo geoInfo = mdatas.get(position);
        // The holder class, set in onCreateViewHolder from the view type, tells which layout and
        // which view ids this row has.
        if (holder instanceof GridLayoutViewHodler) {
            if (geoInfo.isCheck()) {
                holder.setBackground(R.id.item_area_name, R.drawable.shape_radio_orange_light_soild);
                holder.setTextColor(R.id.item_area_name, context.getResources().getColor(R.color.white));

            } else {
                holder.setBackground(R.id.item_area_name, R.drawable.shape_light_gray_solid_bg);
                holder.setTextColor(R.id.item_area_name, context.getResources().getColor(R.color.base_main_txt));
            }


            holder.setText(R.id.item_area_name, geoInfo.getCnName());

        } else {
            holder.setText(R.id.tv_filter_name, geoInfo.getCnName());
            if (geoInfo.isCheck()) {
                holder.setTextColor(R.id.tv_filter_name, context.getResources().getColor(R.color.tt_light_orange));
                holder.setVisable(R.id.iv_filter, View.VISIBLE);


            } else {
                holder.setTextColor(R.id.tv_filter_name, context.getResources().getColor(R.color.base_main_txt));
                holder.setVisable(R.id.iv_filter, View.GONE);
            }

        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Unchecking resets the stored position to -1, so -1 means not selected.
                if (geoInfo.isCheck()) {
                    geoInfo.setCheck(false);
                    geoInfo.setSelPosition(-1);
                    if (onClickListener != null) {
                        onClickListener.onClickListener(false, position);
                    }
                } else {

                    if(!multiple){
                        for(GeoInfo geoInfo:mdatas){
                            geoInfo.setCheck(false);
                        }
                    }
                    geoInfo.setCheck(true);
                    // Stores the index within this adapter's current list, which is the folded
                    // list when the grid is folded.
                    geoInfo.setSelPosition(position);
                    if (onClickListener != null) {
                        onClickListener.onClickListener(true, position);
                    }
                }
                // The whole list is redrawn because single-choice mode may have unchecked other
                // rows.
                notifyDataSetChanged();
            }
        });
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Context is captured here because the color lookups in onBindViewHolder need it, and a
        // holder is always created before it is bound.
        context = parent.getContext();
        if (viewType == LINEARLATOUTMANAGER) {
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_p_filter_v2, parent, false);
            return this.new HorizontalViewHodler(rootView);
        } else {
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hotel_area_right_content, parent, false);
            return this.new GridLayoutViewHodler(rootView);
        }

    }


    @Override
    public int getItemViewType(int position) {
        // Every position returns the same type, so one list never mixes grid chips and list rows.
        if (layoutManager == LINEARLATOUTMANAGER) {
            return LINEARLATOUTMANAGER;
        } else {
            return GRADLAYOUTMANAGER;
        }

    }

    /**
     * on is true when the click checked the entry and false when it unchecked it.
     */
    public interface onClickListener {
        void onClickListener(boolean on, int position);
    }

    public class HorizontalViewHodler extends ViewHolder{

        public HorizontalViewHodler(View itemView) {
            super(itemView);
        }
    }
    public class GridLayoutViewHodler extends  ViewHolder{
        public GridLayoutViewHodler(View itemView) {
            super(itemView);
        }
    }
}
