/*
 * Binds business-travel flight-fare search results into RecyclerView rows. Each CAirfare's first
 * leg supplies the logo, departure time, departure airport, carrier and craft type, and its last
 * leg supplies the arrival time and arrival airport. The Context is captured in onCreateViewHolder
 * and read by onBindViewHolder and setAirDirectOrStop for string resources, so binding depends on
 * a holder having been created first. The externally set showNoTaxPrice flag chooses between the
 * fare's own price and the first cabin's price with a tax line. A tap on a row hands its CAirfare
 * to the registered OnItemListener.
 */
package com.cyromex.app.shop.adapter.company;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.NumUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.sys.LogMe;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.ViewHolder;
import com.cyromex.app.shop.adapter.XRefreshviewRecyclerAdapter;
import com.cyromex.app.shop.entity.air.CAirfare;
import com.cyromex.app.shop.entity.air.CCabin;
import com.cyromex.app.shop.entity.air.CFlight;
import com.cyromex.app.shop.service.impl.AirServiceImpl;
import com.cyromex.app.shop.util.CommonTimeConvertUtils;

import java.util.List;

/**
 * 商旅机票查询适配器
 **/
public class BAirListAdapter extends XRefreshviewRecyclerAdapter<CAirfare, ViewHolder> {

    /**
     * Context of the RecyclerView parent, replaced on every onCreateViewHolder call and used
     * during binding only to resolve strings; it is null until the first holder is created.
     */
    Context context;

    /**
     * Optional; while it is null, row taps do nothing.
     */
    private OnItemListener onItemListener;

    /**
     * False shows the fare's rounded price with no tax line; true shows the first cabin's rounded
     * price plus a separate tax-and-fuel line.
     */
    private boolean showNoTaxPrice;

    /**
     * Can be set before or after binding, because each click handler reads this field at tap time
     * instead of capturing it.
     */
    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    /**
     * Only rows bound after the change use the new price layout; rows already on screen keep
     * theirs until they are rebound.
     */
    public void setShowNoTaxPrice(boolean showNoTaxPrice) {
        this.showNoTaxPrice = showNoTaxPrice;
    }

    /**
     * Wraps an already-built view without inflating anything, and unlike onCreateViewHolder it
     * leaves the context field unchanged.
     */
    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        context = parent.getContext();
        // With a null root, the row's root layout_ attributes are not resolved against the parent
        // at inflation time.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_airplane_query_list_gj, null));
    }

    /**
     * Fills one row from list.get(position). The fare needs at least one leg, because the first
     * and last legs are read without a size check; for a single-leg fare both are the same flight.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position, boolean isItem) {
        // 列表中的一个或多个项要显示的实际数据项
        final CAirfare airfare = list.get(position);
        if (airfare.isProtocolPrice()) {  //是否为协议
            holder.setVisable(R.id.iv_company_agreement, View.GONE);
        } else {
            holder.setVisable(R.id.iv_company_agreement, View.GONE);
        }
        LogMe.e("是否直达" + airfare.isDirect());
        setAirDirectOrStop(holder, airfare);
        List<CFlight> trips = airfare.getFlightInfos();
        // Leg 0 feeds departure, carrier, share and craft-type fields; the last leg, at index size
        // - 1, feeds arrival time and arrival airport.
        CFlight trip = trips.get(0);
        //显示航班图标
        holder.setImage(R.id.list_common_airplane_query_list_item_iv_airplane_logo, trip.getAirlineLogo());
        //起飞
        holder.setText(R.id.list_common_airplane_query_list_item_tv_start_time,
                CommonTimeConvertUtils.StampToStrHourMinute(new Long(trip.getTakeOffDate())));
        //到达
        holder.setText(R.id.list_common_airplane_query_list_item_tv_arrive_time,
                CommonTimeConvertUtils.StampToStrHourMinute(new Long(trips.get(trips.size() - 1).getArriveDate())));
        //始发机场
        holder.setText(R.id.list_common_airplane_query_list_item_tv_start_place,
                trip.getTakeOffAirportName().trim() + (trip.getTakeOffTerminal() == null ? "" : trip.getTakeOffTerminal().trim()));
        //抵达机场
        holder.setText(R.id.list_common_airplane_query_list_item_tv_arrive_place,
                trips.get(trips.size() - 1).getArriveAirportName().trim() + (trips.get(trips.size() - 1).getArriveTerminal() == null ? "" : trips.get(trips.size() - 1).getArriveTerminal().trim()));
        //显示航空公司
        holder.setText(R.id.list_common_airplane_query_list_item_tv_airplane_company_name, trip.getFlightShortName() + trip.getFlightCode() + trip.getFlightNo());
        //是否共享
        boolean isShare = trips != null ? trip.isShare() : false;
        holder.setVisable(R.id.list_common_airplane_query_list_item_tv_airplane_bottom_share_text, isShare ? View.VISIBLE : View.GONE);
        // The divider next to the share tag follows whether the first leg has a craft type, not
        // whether the share tag itself is shown.
        if (Validator.isEmpty(trip.getCraftType())) {
            holder.setVisable(R.id.list_common_airplane_query_list_item_view_airplane_bottom_share_text_right_line, View.GONE);
        } else {
            holder.setVisable(R.id.list_common_airplane_query_list_item_view_airplane_bottom_share_text_right_line, View.VISIBLE);
        }
        //飞机类型
        holder.setText(R.id.list_common_airplane_query_list_item_tv_airplane_name, context.getString(R.string.plan_air_type) + ":" + trip.getCraftType());
        //显示是第几天
        String flyDay = new AirServiceImpl().getFlyDay(airfare);
        // Only a null result hides the day-offset badge. Any other value, even an empty string, is
        // shown; for example "1" becomes "+1" followed by the day suffix.
        if (flyDay == null) {
            holder.setVisable(R.id.list_common_airplane_query_list_item_tv_time_add_oneday, View.GONE);
        } else {
            holder.setVisable(R.id.list_common_airplane_query_list_item_tv_time_add_oneday, View.VISIBLE);
            holder.setText(R.id.list_common_airplane_query_list_item_tv_time_add_oneday, "+" + flyDay + context.getString(R.string.day));
        }
        //总需要飞行多少时间
        holder.setText(R.id.tv_fly_time, new AirServiceImpl().calculateAirTotalTime(trips));
        //显示金额
        if (!showNoTaxPrice) {
            // Math.round gives the nearest whole number, e.g. 1234.5 becomes 1235, and appending
            // "" turns it into the displayed String.
            holder.setText(R.id.list_common_airplane_query_list_item_tv_money_number, Math.round(airfare.getPrice()) + "");
            holder.setVisable(R.id.tv_have_tax, View.GONE);
            // The tax text is cleared as well as hidden, so a reused row keeps no tax text from
            // its previous fare.
            holder.setText(R.id.tv_tax_fee, "");
            holder.setVisable(R.id.tv_tax_fee, View.GONE);
        } else {
            List<CCabin> cabins = airfare.getCabins();
            holder.setVisable(R.id.tv_have_tax, View.GONE);
            // When the cabin list has no entries, this branch only hides the tax line and leaves
            // the price field as it was.
            if (ListUtil.isNotEmpty(cabins)) {
                CCabin cabin = cabins.get(0);
                holder.setText(R.id.list_common_airplane_query_list_item_tv_money_number, Math.round(cabin.getPrice()) + "");
                holder.setVisable(R.id.tv_tax_fee, View.VISIBLE);
                // The shown amount is the cabin's tax plus its fuel tax, e.g. 50 and 30 give 80
                // before NumUtil.formatStr, with the tax label and currency unit in front.
                holder.setText(R.id.tv_tax_fee, context.getString(R.string.tax_fee1) + context.getString(R.string.money_unit) + NumUtil.formatStr(cabin.getTax() + cabin.getFuelTax()));
            } else {
                holder.setVisable(R.id.tv_tax_fee, View.GONE);
            }
        }
        //舱位数量（余票）
        int seats = airfare.getAmount();
        // Counts under 9 show the remaining-seat label, e.g. 3 fills the format placeholder with
        // "3"; 9 or more hides the label and empties it.
        if (seats < 9) {
            holder.setVisable(R.id.tv_have_cabin, View.VISIBLE);
            holder.setText(R.id.tv_have_cabin, String.format(context.getString(R.string.common_flight_have_tikect), seats + ""));
        } else {
            holder.setVisable(R.id.tv_have_cabin, View.GONE);
            holder.setText(R.id.tv_have_cabin, "");
        }


        // The multi-carrier marker needs two or more legs whose first and last flight codes are
        // both non-empty and differ after trimming. Middle legs are never compared, and " X1"
        // against "X1" counts as equal; any other case hides the marker.
        if (ListUtil.isNotEmpty(airfare.getFlightInfos()) && airfare.getFlightInfos().size() > 1) { //判断航程航班是否小于1

            if (Validator.isNotEmpty(airfare.getFlightInfos().get(0).getFlightCode()) && Validator.isNotEmpty(airfare.getFlightInfos().get(airfare.getFlightInfos().size() - 1).getFlightCode())) { //判断头和尾航司是否不为空
                if (!airfare.getFlightInfos().get(0).getFlightCode().trim().equals(airfare.getFlightInfos().get(airfare.getFlightInfos().size() - 1).getFlightCode().trim())) {// 判断头和尾航班号否相同
                    holder.setVisable(R.id.tv_more_air_company, View.VISIBLE);
                } else {
                    holder.setVisable(R.id.tv_more_air_company, View.GONE);
                }
            } else {
                holder.setVisable(R.id.tv_more_air_company, View.GONE);
            }
        } else {
            holder.setVisable(R.id.tv_more_air_company, View.GONE);
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemListener == null)
                    return;
                onItemListener.call(airfare);
            }
        });
    }

    /**
     * Sets the stop label and its city view. Connecting fares get a transfer label and the fare's
     * transfer city. Direct fares get a stopover label and the city of the first leg that stops;
     * otherwise both views go INVISIBLE, which keeps their space in the row.
     */
    private void setAirDirectOrStop(ViewHolder holder, CAirfare airfare) {
        if (!airfare.isDirect()) {
            holder.setVisable(R.id.list_common_airplane_query_list_item_tv_accross_stop, View.VISIBLE);
            String accrossString = context.getString(R.string.common_across);
            // The leg list must be non-null here, since it is iterated before the null check
            // below. Legs with an empty or missing craft type are skipped. A lower-cased craft type that is a
            // substring of "bustrn", such as "BUS" or "TRN", switches the label to the dikong
            // text.
            for (CFlight flight : airfare.getFlightInfos()) {
                if (Validator.isNotEmpty(flight.getCraftType()) && "bustrn".contains( flight.getCraftType().toLowerCase())) {
                    accrossString = context.getString(R.string.dikong);
                    break;
                }
            }
            holder.setText(R.id.list_common_airplane_query_list_item_tv_accross_stop, accrossString);

            // Whether the city is shown depends on leg 0 having an arrival city, but the text
            // shown is the fare-level transfer city.
            if (airfare.getFlightInfos() != null && airfare.getFlightInfos().size() > 0) {
                if (Validator.isNotEmpty(airfare.getFlightInfos().get(0).getArriveCity())) {
                    holder.setVisable(R.id.list_common_airplane_query_list_item_tv_accross_stop_city, View.VISIBLE);
                    holder.setText(R.id.list_common_airplane_query_list_item_tv_accross_stop_city, airfare.getTransferCity());
                } else {
                    holder.setVisable(R.id.list_common_airplane_query_list_item_tv_accross_stop_city, View.INVISIBLE);
                    holder.setText(R.id.list_common_airplane_query_list_item_tv_accross_stop_city, "");
                }
            } else {
                holder.setVisable(R.id.list_common_airplane_query_list_item_tv_accross_stop_city, View.INVISIBLE);
                holder.setText(R.id.list_common_airplane_query_list_item_tv_accross_stop_city, "");
            }
        } else {
            holder.setVisable(R.id.list_common_airplane_query_list_item_tv_accross_stop, View.INVISIBLE);
            holder.setVisable(R.id.list_common_airplane_query_list_item_tv_accross_stop_city, View.INVISIBLE);
            holder.setText(R.id.list_common_airplane_query_list_item_tv_accross_stop_city, "");
            if (airfare != null && airfare.getFlightInfos() != null) {
                // The loop ends at the first stopping leg. Legs before it re-apply the hidden
                // state, so if no leg stops, both views end INVISIBLE with empty city text.
                for (CFlight flight : airfare.getFlightInfos()) {
                    if (flight.isStopOver()) {   //有经停
                        holder.setVisable(R.id.list_common_airplane_query_list_item_tv_accross_stop, View.VISIBLE);
                        holder.setText(R.id.list_common_airplane_query_list_item_tv_accross_stop, context.getString(R.string.common_across_stop));
                        holder.setVisable(R.id.list_common_airplane_query_list_item_tv_accross_stop_city, View.VISIBLE);
                        holder.setText(R.id.list_common_airplane_query_list_item_tv_accross_stop_city, flight.getStopOverCity());
                        break;
                    } else {   //无经停
                        holder.setVisable(R.id.list_common_airplane_query_list_item_tv_accross_stop, View.INVISIBLE);
                        holder.setVisable(R.id.list_common_airplane_query_list_item_tv_accross_stop_city, View.INVISIBLE);
                        holder.setText(R.id.list_common_airplane_query_list_item_tv_accross_stop_city, "");
                    }
                }
            } else {
                holder.setVisable(R.id.list_common_airplane_query_list_item_tv_accross_stop, View.INVISIBLE);
                holder.setVisable(R.id.list_common_airplane_query_list_item_tv_accross_stop_city, View.INVISIBLE);
                holder.setText(R.id.list_common_airplane_query_list_item_tv_accross_stop_city, "");
            }
        }
    }

    /**
     * Receives the CAirfare object held in the list for the tapped row.
     */
    public interface OnItemListener {
        void call(CAirfare airFare);
    }
}
