/*
 * Binds each discounted flight product in a refreshable list to one card row, and sends a tap on
 * the card to a detail or query screen. onCreateViewHolder inflates the row and keeps the parent's
 * Context. onBindViewHolder later uses that Context for strings, the logo lookup, dialogs and
 * navigation, so binding relies on a holder having been created first. Binding reads the
 * BaseAirProductInfo at the given position and sets the sale period, transit note, trip type,
 * airline and the cabin classes that still have stock. Each branch sets both the shown and the
 * hidden state, because rows are recycled.
 */
package com.cyromex.app.shop.adapter.persion;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyromex.app.lib.util.NumUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.ViewHolder;
import com.cyromex.app.shop.adapter.XRefreshviewRecyclerAdapter;
import com.cyromex.app.shop.entity.persion.air.BaseAirProductInfo;
import com.cyromex.app.shop.util.IntentUtil;
import com.cyromex.app.shop.util.view.AssetsUtil;
import com.cyromex.app.shop.view.persion.air.OnSaleGjAirActivity;
import com.cyromex.app.shop.view.persion.air.OnSaleGnAirActivity;
import com.cyromex.app.shop.view.persion.air.SpecialAirQueryListActivity;

/**
 * @Description 优惠机票
 */
public class SpecialAirAdapter extends XRefreshviewRecyclerAdapter<BaseAirProductInfo, ViewHolder> {
    /**
     * Taken from the parent in onCreateViewHolder. The dialog click casts it to Activity, so the
     * list must sit in an Activity context.
     */
    private Context context;
    private String flightType;
    private String source;

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    public void setFlightType(String flightType) {
        this.flightType = flightType;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isUsual) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_special_air_product, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, boolean isUsual) {
        final BaseAirProductInfo baseAirProductInfo = list.get(position);
        holder.setImageBitmap(R.id.iv_air_company_logo, AssetsUtil.getImageFromAssetsFile(context, baseAirProductInfo.getCompanyCode()));
        holder.setText(R.id.tv_start_city, baseAirProductInfo.getDeparture());
        holder.setText(R.id.tv_end_city, baseAirProductInfo.getDestination());
        holder.setText(R.id.tv_air_price, NumUtil.formatStr(baseAirProductInfo.getSaleRate()));
        // 时间
        if (Validator.isNotEmpty(baseAirProductInfo.getSaleStartTime()) && Validator.isNotEmpty(baseAirProductInfo.getSaleEndTime())) {
            holder.setVisable(R.id.lin_time, View.VISIBLE);
            holder.setText(R.id.tv_time, baseAirProductInfo.getSaleStartTime() + context.getString(R.string.zhi) + baseAirProductInfo.getSaleEndTime());
            holder.setVisable(R.id.tv_limit_sale, View.VISIBLE);
        } else {
            holder.setText(R.id.tv_time, context.getString(R.string.all_year));
            holder.setVisable(R.id.tv_limit_sale, View.GONE);
            holder.setVisable(R.id.lin_time, View.GONE);
        }
        // The transit text is rendered as HTML, with the notice label in one color and the transit
        // value in another. An empty value clears and hides the view, so a recycled row loses an
        // earlier note.
        if (Validator.isNotEmpty(baseAirProductInfo.getTransit())) {
            holder.setTextHtml(R.id.tv_zz, "<font color=#ffac00>" + context.getString(R.string.zz_notice) + " </font><font color=#888888>" + baseAirProductInfo.getTransit() + "</font>");
            holder.setVisable(R.id.tv_zz, View.VISIBLE);
        } else {
            holder.setText(R.id.tv_zz, null);
            holder.setVisable(R.id.tv_zz, View.GONE);
        }
        // Only trip type "1" gets the return icon and the round-trip label; any other value,
        // including null, falls to one-way.
        if ("1".equals(baseAirProductInfo.getTripType())) {
            holder.setImageResource(R.id.iv_trip_type, R.mipmap.ic_air_dingtou_return);
            holder.setText(R.id.tv_trip_type, context.getString(R.string.common_flight_rt));
        } else {
            holder.setImageResource(R.id.iv_trip_type, R.mipmap.ic_air_dingtou_to);
            holder.setText(R.id.tv_trip_type, context.getString(R.string.common_flight_ow));
        }
        holder.setText(R.id.tv_company_name, baseAirProductInfo.getCompany());
        // Collects the cabin classes with positive stock, in economy, business, first order; a
        // null count is treated as none. For economy 3, business 0 and first 2, the text is the
        // economy label, a space, then the first label.
        StringBuffer buffer = new StringBuffer();
        if (baseAirProductInfo.getStockEconomy() != null) {
            if (baseAirProductInfo.getStockEconomy() > 0) {
                buffer.append(context.getString(R.string.cabin_type_enum_y) + " ");
            }
        }
        if (baseAirProductInfo.getStockBusiness() != null) {
            if (baseAirProductInfo.getStockBusiness() > 0) {
                buffer.append(context.getString(R.string.cabin_type_enum_c1) + " ");
            }
        }
        if (baseAirProductInfo.getStockFirst() != null) {
            if (baseAirProductInfo.getStockFirst() > 0) {
                buffer.append(context.getString(R.string.cabin_type_enum_f));
            }
        }
        // The divider and the cabin text appear only when at least one class is in stock.
        if (buffer.length() > 0) {
            holder.setVisable(R.id.view_line, View.VISIBLE);
            holder.setText(R.id.tv_cabin, buffer.toString());
        } else {
            holder.setText(R.id.tv_cabin, "");
            holder.setVisable(R.id.view_line, View.GONE);
        }
        holder.setOnClickListener(R.id.tv_no_retreat_ei, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtil.showAlert((Activity) context, context.getString(R.string.retreat_ei_packpage), baseAirProductInfo.getEiRule(), null, null);
            }
        });
        // Product type "A" always opens SpecialAirQueryListActivity, whatever its flight type.
        // Otherwise flight type "1" opens OnSaleGjAirActivity and every other value opens
        // OnSaleGnAirActivity, each receiving the product itself.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("A".equals(baseAirProductInfo.getProductType())) {
                    IntentUtil.get().goActivity(context, SpecialAirQueryListActivity.class, baseAirProductInfo);
                } else if ("1".equals(baseAirProductInfo.getFlightType())) {//国际
                    IntentUtil.get().goActivity(context, OnSaleGjAirActivity.class, baseAirProductInfo);
                } else {
                    IntentUtil.get().goActivity(context, OnSaleGnAirActivity.class, baseAirProductInfo);
                }
            }
        });
    }
}
