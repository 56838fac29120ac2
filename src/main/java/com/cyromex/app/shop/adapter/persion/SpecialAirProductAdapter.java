/*
 * Shows a list of discounted flight offers; each row draws its segments through AirServiceImpl and
 * holds a nested vertical list of that offer's cabins. The trip type fixed in the constructor
 * decides whether segments are drawn. Values "0" and "1" both hand the row's segments, cabins,
 * transit city and click listener to setAirSegmentWithTransfer, and any other value skips that
 * call. Each bind builds a fresh inner adapter over the offer's cabins. A reserve tap in that
 * inner list reports both the offer position and the cabin position through OnItemClickListener.
 */
package com.cyromex.app.shop.adapter.persion;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.NumUtil;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.BaseRecycleViewAdapter;
import com.cyromex.app.shop.adapter.ViewHolder;
import com.cyromex.app.shop.entity.persion.air.Cabin;
import com.cyromex.app.shop.entity.persion.air.SpecialAirInfo;
import com.cyromex.app.shop.entity.persion.air.SpecialAirSegment;
import com.cyromex.app.shop.service.impl.AirServiceImpl;

import java.util.List;

/**
 * 机票个人产品适配器
 */
public class SpecialAirProductAdapter extends BaseRecycleViewAdapter<SpecialAirInfo> {
    private static final int Air = 17;
    private static final int AirWithZh = 18;
    private String curTripType;
    /**
     * Shared by the segment view and every nested cabin list. The cabin list checks it for null
     * before each call, so taps there do nothing when it is unset.
     */
    private OnItemClickListener onRvItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onRvItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        /**
         * position is the offer row, and positionInItem is the cabin's index within that offer's
         * cabin list.
         */
        void onItemClick(int position, int positionInItem);
    }

    public SpecialAirProductAdapter(List<SpecialAirInfo> mdatas, int layoutId, String curTripType) {
        super(mdatas, layoutId);
        this.curTripType = curTripType;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final SpecialAirInfo specialAirInfo = mdatas.get(position);
        // Segments are drawn only when the list is non-empty; an offer without segments leaves
        // that part of the row untouched by this method.
        if ("0".equals(curTripType)) {
            List<SpecialAirSegment> segments = specialAirInfo.getSegment();
            if (ListUtil.isNotEmpty(segments)) {
                AirServiceImpl.setAirSegmentWithTransfer(holder, segments, specialAirInfo.getCabinInfos(), context, null, null, onRvItemClickListener, position, specialAirInfo.getTransitCityName());
            }
        } else if ("1".equals(curTripType)) {
            List<SpecialAirSegment> segments = specialAirInfo.getSegment();
            if (ListUtil.isNotEmpty(segments)) {
                AirServiceImpl.setAirSegmentWithTransfer(holder, segments, specialAirInfo.getCabinInfos(), context, null, null, onRvItemClickListener, position, specialAirInfo.getTransitCityName());
            }
        }

        // The inner RecyclerView gets a new layout manager and adapter on every bind, so its
        // content matches the offer now at this position.
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.rv_cabin_info);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new BaseRecycleViewAdapter<Cabin>(specialAirInfo.getCabinInfos(), R.layout.item_special_air_info_whit_cabin_item) {
            @Override
            public void onBindViewHolder(ViewHolder holder, final int positionCabin) {
                super.onBindViewHolder(holder, positionCabin);
                // The divider shows under every cabin except the last; with 3 cabins, it shows
                // under indices 0 and 1 only.
                if(positionCabin<mdatas.size()-1) {
                    holder.setVisable(R.id.view_line, View.VISIBLE);
                }else {
                    holder.setVisable(R.id.view_line, View.GONE);
                }
                final Cabin cabin = mdatas.get(positionCabin);
                holder.setText(R.id.tv_cabin_name, cabin.getCabin());
                holder.setText(R.id.tv_cabin_price, NumUtil.formatStr(cabin.getCabinPriceDouble()));
                holder.setTextHtml(R.id.tv_cabin_amount, context.getString(R.string.c_train_query_list_title_num01) + cabin.getStockShow() + context.getString(R.string.c_train_query_list_tv_sit));
                holder.setOnClickListener(R.id.tv_rule, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtil.showAlert((Activity) context, context.getString(R.string.retreat_ei_packpage), cabin.getCabinEi(), null, null);
                    }
                });
                Button btn_reserve = (Button) holder.getView(R.id.btn_reserve);
                // With zero stock, the row is styled as unavailable, the amount is hidden and both
                // click listeners are cleared, so a recycled row cannot reserve a sold-out cabin.
                // Any other stock restores the style, the amount and the listeners.
                if(cabin!=null && cabin.getStock()==0){
                    btn_reserve.setBackgroundResource(R.drawable.shape_btn_gradient_gray_bg);
                    btn_reserve.setClickable(false);
                    btn_reserve.setText(context.getString(R.string.no_stock));
                    holder.setBackgroundResource(R.id.lin_reserve,0);
                    holder.setVisable(R.id.tv_cabin_amount, View.GONE);
                    holder.setOnClickListener(R.id.lin_reserve,null);
                    holder.setOnClickListener(R.id.btn_reserve,null);
                }else {
                    holder.setBackgroundResource(R.id.lin_reserve,R.drawable.shape_radio_stroke_orange_box);
                    btn_reserve.setClickable(true);
                    holder.setVisable(R.id.tv_cabin_amount, View.VISIBLE);
                    btn_reserve.setText(context.getString(R.string.common_flight_reserve_cabin_book));
                    btn_reserve.setBackgroundResource(R.drawable.shape_login_bg_normal_top_radio);
                    // Both the whole reserve area and the button send the same pair of positions,
                    // captured during this bind.
                    holder.setOnClickListener(R.id.lin_reserve, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onRvItemClickListener != null) {
                                onRvItemClickListener.onItemClick(position, positionCabin);
                            }
                        }
                    });
                    holder.setOnClickListener(R.id.btn_reserve, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onRvItemClickListener != null) {
                                onRvItemClickListener.onItemClick(position, positionCabin);
                            }
                        }
                    });
                }

            }
        });
    }


    class ViewTransferHolder extends ViewHolder {
        public ViewTransferHolder(View itemView) {
            super(itemView);
        }
    }
}
