/*
 * Binds the home-screen flight-fare list. Each row is built from the first and last legs of a
 * CAirfare, in the same way as BAirListAdapter. It also shows an agreement badge for protocol
 * fares, always shows the fare's own rounded price, and adds a compliance button whose text and
 * background follow the fare's policy flag. The Context captured in onCreateViewHolder is used by
 * both bind methods for string lookups, and a tapped row passes its fare to the optional
 * OnItemListener.
 */
package com.cyromex.app.shop.adapter.company;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.sys.LogMe;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.ViewHolder;
import com.cyromex.app.shop.adapter.XRefreshviewRecyclerAdapter;
import com.cyromex.app.shop.entity.air.CAirfare;
import com.cyromex.app.shop.entity.air.CFlight;
import com.cyromex.app.shop.service.impl.AirServiceImpl;
import com.cyromex.app.shop.util.CommonTimeConvertUtils;

import java.util.List;

/**
 * 商旅机票查询适配器
 **/
public class BHomeAirListAdapter extends XRefreshviewRecyclerAdapter<CAirfare, ViewHolder> {

    /**
     * Replaced from the parent on each onCreateViewHolder call and read while binding; it is null
     * before the first holder exists.
     */
    Context context;

    /**
     * Optional; row taps are ignored while it is null.
     */
    private OnItemListener onItemListener;

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    /**
     * Wraps a prebuilt view and, unlike onCreateViewHolder, does not set the context field.
     */
    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        context = parent.getContext();
        // With a null root, the row's root layout_ attributes are not resolved against the parent
        // when it is inflated.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_airplane_query_list, null));
    }

    /**
     * Requires at least one leg: leg 0 supplies departure and carrier data, and the last leg
     * supplies arrival data. Unlike BAirListAdapter, airport names and terminals are joined
     * without trimming, so "T2 " keeps its trailing space.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position, boolean isItem) {
        // 列表中的一个或多个项要显示的实际数据项
        final CAirfare airfare = list.get(position);
        // Both branches set the badge, so a reused row never keeps the previous fare's badge
        // state.
        if (airfare.isProtocolPrice()) {  //是否为协议
            holder.setVisable(R.id.iv_company_agreement, View.VISIBLE);
        } else {
            holder.setVisable(R.id.iv_company_agreement, View.GONE);
        }
        LogMe.e("是否直达" + airfare.isDirect());
        setAirDirectOrStop(holder, airfare);
        List<CFlight> trips = airfare.getFlightInfos();
        CFlight trip = trips.get(0);
        //显示航班图标
        holder.setImage(R.id.list_common_airplane_query_list_item_iv_airplane_logo, trip.getAirlineLogo());
        //起飞
        holder.setText(R.id.list_common_airplane_query_list_item_tv_start_time, CommonTimeConvertUtils.StampToStrHourMinute(new Long(trip.getTakeOffDate())));
        //到达
        holder.setText(R.id.list_common_airplane_query_list_item_tv_arrive_time, CommonTimeConvertUtils.StampToStrHourMinute(new Long(trips.get(trips.size() - 1).getArriveDate())));
        //始发机场
        holder.setText(R.id.list_common_airplane_query_list_item_tv_start_place, trip.getTakeOffAirportName() + (trip.getTakeOffTerminal() == null ? "" : trip.getTakeOffTerminal()));
        //抵达机场
        holder.setText(R.id.list_common_airplane_query_list_item_tv_arrive_place, trips.get(trips.size() - 1).getArriveAirportName() + (trips.get(trips.size() - 1).getArriveTerminal() == null ? "" : trips.get(trips.size() - 1).getArriveTerminal()));
        //显示航空公司
        holder.setText(R.id.list_common_airplane_query_list_item_tv_airplane_company_name, trip.getFlightShortName() + trip.getFlightCode() + trip.getFlightNo());
        //是否共享
        boolean isShare = trips != null ? trip.isShare() : false;
        holder.setVisable(R.id.list_common_airplane_query_list_item_tv_airplane_bottom_share_text, isShare ? View.VISIBLE : View.GONE);
        // The divider follows the first leg's craft type, independently of the share tag.
        if (Validator.isEmpty(trip.getCraftType())) {
            holder.setVisable(R.id.list_common_airplane_query_list_item_view_airplane_bottom_share_text_right_line, View.GONE);
        } else {
            holder.setVisable(R.id.list_common_airplane_query_list_item_view_airplane_bottom_share_text_right_line, View.VISIBLE);
        }
        //飞机类型
        holder.setText(R.id.list_common_airplane_query_list_item_tv_airplane_name, context.getString(R.string.plan_air_type) + ":" + trip.getCraftType());

        //显示是第几天
        String flyDay = new AirServiceImpl().getFlyDay(trips);
        // Here the day offset is computed from the leg list. A result Validator treats as empty
        // hides the badge; otherwise, e.g. for "1", the badge shows "+1" followed by the day
        // suffix.
        if (Validator.isEmpty(flyDay)) {
            holder.setVisable(R.id.list_common_airplane_query_list_item_tv_time_add_oneday, View.GONE);
        } else {
            holder.setVisable(R.id.list_common_airplane_query_list_item_tv_time_add_oneday, View.VISIBLE);
            holder.setText(R.id.list_common_airplane_query_list_item_tv_time_add_oneday, "+" + flyDay + context.getString(R.string.day));
        }

        //显示金额
        holder.setText(R.id.list_common_airplane_query_list_item_tv_money_number, Math.round(airfare.getPrice()) + "");

        // Fares not flagged as against policy get the fit text on the deep-green shape; flagged
        // fares get the not-fit text on deep red. Each branch sets both text and background, so a
        // reused row keeps neither from its previous fare.
        if (!airfare.isContraryPolicy()) {
            holder.setText(R.id.list_common_airplane_query_list_item_btn_right_fit, context.getString(R.string.common_fit_string));
            holder.setBackgroundResource(R.id.list_common_airplane_query_list_item_btn_right_fit, R.drawable.shape_c_deepgreen_bg_2dp_radious);
        } else {
            holder.setText(R.id.list_common_airplane_query_list_item_btn_right_fit, context.getString(R.string.not_fit_string));
            holder.setBackgroundResource(R.id.list_common_airplane_query_list_item_btn_right_fit, R.drawable.shape_c_deepred_bg_2dp_radious);
        }
        // The handler reads onItemListener when tapped, so a listener set after binding still
        // receives taps.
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
     * Connecting fares get a transfer label and the fare's transfer city. Direct fares get a
     * stopover label and the first stopping leg's city; otherwise both views go INVISIBLE, keeping
     * the row's layout.
     */
    private void setAirDirectOrStop(ViewHolder holder, CAirfare airfare) {
        if (!airfare.isDirect()) {
            holder.setVisable(R.id.list_common_airplane_query_list_item_tv_accross_stop, View.VISIBLE);
            String accrossString = context.getString(R.string.common_across);
            // The leg list must be non-null and every leg needs a non-null craft type. A non-empty
            // lower-cased craft type that is a substring of "bustrn", e.g. "BUS", switches to the
            // dikong text.
            for (CFlight flight : airfare.getFlightInfos()) {
                if (!flight.getCraftType().isEmpty() && "bustrn".contains( flight.getCraftType().toLowerCase())) {
                    accrossString = context.getString(R.string.dikong);
                    break;
                }
            }
            holder.setText(R.id.list_common_airplane_query_list_item_tv_accross_stop, accrossString);

            // Whether the city view is shown depends on leg 0's arrival city, while its text is
            // the fare-level transfer city.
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
                // Ends at the first leg with a stopover; if no leg has one, both views stay
                // INVISIBLE and the city text stays empty.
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
     * Receives the CAirfare of the tapped row.
     */
    public interface OnItemListener {
        void call(CAirfare airFare);
    }
}
