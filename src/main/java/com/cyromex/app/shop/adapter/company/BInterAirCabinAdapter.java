/*
 * Drives the RecyclerView on the international flight cabin page, where each row is a flight
 * header, a user notice or a bookable cabin. Header rows come in three forms: one leg in the
 * compact layout, one leg in the leg-style layout (when the transfer flag is set), or two legs
 * with a layover. getItemCount and getShownItem skip entries that carry none of go flights, back
 * flights, notice or cabin, so adapter positions map only onto entries that have something to
 * show. While binding, header rows copy their flight lists into the shared airAndCabin object;
 * tapping a booking button then adds the chosen cabin and passenger flags to that object and hands
 * it to OnCabinListener. The setters are meant to be called before the list is bound, since the
 * flags they set decide layouts, prices and button states.
 */
package com.cyromex.app.shop.adapter.company;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cyromex.app.lib.util.DateUtil;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.NumUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.sys.PrefManager;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.lib.util.ui.ImageLoader;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.BaseRecycleViewAdapter;
import com.cyromex.app.shop.adapter.ViewHolder;
import com.cyromex.app.shop.constant.AirBussinessTypeEnum;
import com.cyromex.app.shop.core.TbiAppActivity;
import com.cyromex.app.shop.entity.air.AirListSaveBean;
import com.cyromex.app.shop.entity.air.CCabin;
import com.cyromex.app.shop.entity.air.CFlight;
import com.cyromex.app.shop.entity.air.InterAirCabin;
import com.cyromex.app.shop.service.impl.AirServiceImpl;
import com.cyromex.app.shop.util.CommonTimeConvertUtils;
import com.cyromex.app.shop.util.view.AirRuleDialog;
import com.cyromex.app.shop.view.company.air.CAirplaneQueryListGjActivity;
import com.cyromex.app.shop.view.company.air.CInterAirCabinActivity;
import com.cyromex.app.shop.view.company.air.UpdatePassagerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds InterAirCabin entries in mdatas (from the base adapter) and renders them as header, notice
 * or cabin rows, reporting the user's cabin choice through OnCabinListener.
 */
public class BInterAirCabinAdapter extends BaseRecycleViewAdapter<InterAirCabin> {
    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder: tranfer marks
     * a header with more than one leg, direct a single-leg header, user_notice a notice row and
     * cabin a cabin row.
     */
    private int title = 0x01, tranfer = 0x01, direct = 11, user_notice = 12, cabin = 0x02;
    /**
     * isTranfer picks the layout for single-leg headers, showNoTaxPrice switches the price to the
     * fare without tax, and isSpecial enables booking regardless of policy; the other two flags
     * are copied into the shared booking object when a cabin is booked.
     */
    private boolean isSpecial, isChoiceTicketForOther, isHaveHome, isTranfer = false, showNoTaxPrice = false;
    /**
     * Compared with "1" when a cabin breaks policy: "1" leaves the booking button red and
     * clickable, any other value turns it gray and removes its click handler, so it must be set
     * before such a cabin row is bound.
     */
    private String enable_order; // 是否可预订
    /**
     * When non-empty, every booking tap shows this text in an alert and stops, so the listener is
     * never called.
     */
    private String selectDisableMsg; // 选择机票或机舱是否可选
    private OnCabinListener onCabinListener;
    /**
     * Sent as the flightCacheId parameter when the fare rule dialog is opened from a cabin row.
     */
    String flightCacheId;
    /**
     * Shared booking object: header bindings store the latest non-empty go and back flight lists
     * in it, and advance adds the cabin and passenger flags before passing it to the listener, so
     * its contents depend on which rows have been bound.
     */
    InterAirCabin airAndCabin = new InterAirCabin();
    /**
     * When true, the go-trip header of a round trip shows a button that restarts the go-trip
     * search.
     */
    private boolean isReselect = false;

    public void setOnCabinListener(OnCabinListener onCabinListener) {
        this.onCabinListener = onCabinListener;
    }

    public void setSpecial(boolean special) {
        isSpecial = special;
    }

    public void setEnable_order(String enable_order) {
        this.enable_order = enable_order;
    }

    public void setReselect(boolean reselect) {
        isReselect = reselect;
    }

    public void setTranfer(boolean tranfer) {
        isTranfer = tranfer;
    }

    public void setSelectDisableMsg(String selectDisableMsg) {
        this.selectDisableMsg = selectDisableMsg;
    }

    public void setChoiceTicketForOther(boolean choiceTicketForOther) {
        isChoiceTicketForOther = choiceTicketForOther;
    }

    public void setHaveHome(boolean haveHome) {
        isHaveHome = haveHome;
    }

    public void setShowNoTaxPrice(boolean showNoTaxPrice) {
        this.showNoTaxPrice = showNoTaxPrice;
    }

    /**
     * mDatas and layoutId go to the base adapter; the flight cache id is kept both here and on the
     * shared booking object so the listener receives it with every booked cabin.
     */
    public BInterAirCabinAdapter(String flightCacheId, List<InterAirCabin> mDatas, int layoutId) {
        super(mDatas, layoutId);
        this.flightCacheId = flightCacheId;
        airAndCabin.setFlightCacheId(flightCacheId);
    }

    @Override
    public int getItemCount() {
        // Counts only entries with go flights, back flights, a notice or a cabin; for example
        // [cabin entry, empty entry, notice entry] gives 2.
        int size = 0;
        for (InterAirCabin data : mdatas) {
            if (ListUtil.isNotEmpty(data.getBackFlightInfos()) || ListUtil.isNotEmpty(data.getGoFlightInfos())
                    || Validator.isNotEmpty(data.getUserNotice()) || data.getCabin() != null) {
                size += 1;
            }
        }
        return size;
    }

    /**
     * Turns an adapter position into an entry by walking mdatas and counting down only over shown
     * entries; with [cabin A, empty B, notice C], position 1 skips A (position becomes 0), skips B
     * and returns C. Positions at or past getItemCount() give null.
     */
    private InterAirCabin getShownItem(int position) {
        for (InterAirCabin data : mdatas) {
            if (ListUtil.isNotEmpty(data.getBackFlightInfos()) || ListUtil.isNotEmpty(data.getGoFlightInfos())
                    || Validator.isNotEmpty(data.getUserNotice()) || data.getCabin() != null) {
                if (position == 0) {
                    return data;
                }
                position--;
            }
        }
        return null;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // Single-leg headers use the leg-style layout when isTranfer is set, so that flag has to
        // be set before the holders are created to take effect.
        if (direct == viewType) {
            if (isTranfer) {
                return new DirectWhitTranferHolder(LayoutInflater.from(context).inflate(R.layout.layout_air_double_direct_whit_tranfer, parent, false));
            }
            return new DirectHolder(LayoutInflater.from(context).inflate(R.layout.listitem_common_flight_details_cabin_item_head, parent, false));
        } else if (tranfer == viewType) {
            return new TranferHolder(LayoutInflater.from(context).inflate(R.layout.layout_air_tranfer, parent, false));
        } else if (user_notice == viewType) {
            return new UserNoticeHolder(LayoutInflater.from(context).inflate(R.layout.item_inter_user_notice, parent, false));
        }
        return new CabinHolder(LayoutInflater.from(context).inflate(R.layout.item_air_gj_cabin, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        InterAirCabin cabin = getShownItem(position);
        // Go flights take priority: when both lists are present only the go list size decides
        // between transfer (more than one leg) and direct; the back list is read only when the go
        // list is empty.
        if (ListUtil.isNotEmpty(cabin.getGoFlightInfos()) || ListUtil.isNotEmpty(cabin.getBackFlightInfos())) {
            if (ListUtil.isNotEmpty(cabin.getGoFlightInfos())) {
                if (cabin.getGoFlightInfos().size() > 1) {
                    return tranfer;
                }
                return direct;
            }
            if (cabin.getBackFlightInfos().size() > 1) {
                return tranfer;
            }
            return direct;
        }

        // Entries without flights become a notice row if they carry notice text, and a cabin row
        // otherwise; getItemCount guarantees such an entry has a cabin.
        if (Validator.isNotEmpty(cabin.getUserNotice())) {
            return user_notice;
        }
        return this.cabin;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Resolves the entry with the same visible-entry mapping used by getItemCount and
        // getItemViewType, so the holder type always matches the entry.
        final InterAirCabin airAndCabin2 = getShownItem(position);

        // Records flight lists on the shared booking object whenever a header is bound, so a later
        // booking tap reports the go and back flights seen so far; empty lists leave the previous
        // value in place.
        if (ListUtil.isNotEmpty(airAndCabin2.getGoFlightInfos())) {
            airAndCabin.setGoFlightInfos(airAndCabin2.getGoFlightInfos());
        }
        if (ListUtil.isNotEmpty(airAndCabin2.getBackFlightInfos())) {
            airAndCabin.setBackFlightInfos(airAndCabin2.getBackFlightInfos());
        }

        if (holder instanceof DirectHolder) {
            // Round trips label the header by curIndex: 1 is the go trip, which may also get the
            // re-select button, and 2 is the return trip, which always hides it.
            if (airAndCabin2.getAirBussinessTypeEnum() == AirBussinessTypeEnum.DOUBLE) {
                holder.setVisable(R.id.tv_trip_type, View.VISIBLE);

                if (airAndCabin2.getCurIndex() != null && airAndCabin2.getCurIndex() == 1) {
                    holder.setText(R.id.tv_trip_type, context.getString(R.string.common_flight_go));
                    // In the compact header the re-select button and its click handler are set
                    // only for international entries; for domestic entries the button's visibility
                    // is left as it was.
                    if (airAndCabin2.isInter()) {
                        if (isReselect) {
                            holder.setVisable(R.id.tv_re_sel_go, View.VISIBLE);
                        } else {
                            holder.setVisable(R.id.tv_re_sel_go, View.GONE);
                        }
                        holder.setOnClickListener(R.id.tv_re_sel_go, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                reSelectGoTrip();
                            }
                        });
                    }

                }

                // Return-trip header: hides the re-select button so a recycled go-trip view does
                // not keep showing it.
                if (airAndCabin2.getCurIndex() != null && airAndCabin2.getCurIndex() == 2) {
                    holder.setVisable(R.id.tv_re_sel_go, View.GONE);
                    holder.setText(R.id.tv_trip_type, context.getString(R.string.common_flight_back));
                }

            } else if (airAndCabin2.getAirBussinessTypeEnum() == AirBussinessTypeEnum.MORE) {
                // Multi-city trips show a numbered leg title built from curIndex.
                holder.setVisable(R.id.tv_trip_type, View.VISIBLE);
                holder.setText(R.id.tv_trip_type, String.format(context.getString(R.string.c_train_query_list_title_jounery), airAndCabin2.getCurIndex() + ""));
            }


            // Uses go flights when present, otherwise back flights, the same choice
            // getItemViewType made for this row.
            List<CFlight> flights;
            if (ListUtil.isNotEmpty(airAndCabin2.getGoFlightInfos())) {
                flights = airAndCabin2.getGoFlightInfos();
            } else {
                flights = airAndCabin2.getBackFlightInfos();
            }

            // The first leg supplies company, date, departure and most details; the leg count is
            // used to reach the last leg for the arrival airport.
            int fly_count = flights.size();
            CFlight flight = flights.get(0); //第一段航班信息

            //航班公司名称
            holder.setText(R.id.common_flight_detail_tv_left_airplane_company_name,
                    flight.getFlightShortName() + flight.getFlightCode() + flight.getFlightNo());
            //起飞日期
            holder.setText(R.id.common_flight_detail_tv_left_flight_date,
                    CommonTimeConvertUtils.StampToStr(new Long(flight.getTakeOffDate()), context.getString(R.string.common_trip_info_hotel_format)));
            //航空公司 LOGO
            holder.setImage(R.id.common_flight_detail_iv_left_airplane_company_logo, flight.getAirlineLogo());

            //实际承运公司信息
            if (flight.isShare()) {
                // Code-share flights show the actual carrier's name and logo below the marketing
                // airline.
                holder.setVisable(R.id.lin_real_air, View.VISIBLE);
                holder.setText(R.id.tv_real_company_name, flight.getCarriageShortName() + flight.getCarriageCode() + flight.getCarriageNo());
                holder.setImage(R.id.iv_real_airplane_company_logo, flight.getCarriageLogo());
            } else {
                // Clears the carrier text and image as well as hiding the block, so a recycled
                // view never shows a previous flight's carrier.
                holder.setVisable(R.id.lin_real_air, View.GONE);
                holder.setText(R.id.tv_real_company_name, "");
                holder.setImageResource(R.id.iv_real_airplane_company_logo, 0);
            }

            //起飞城市
            holder.setText(R.id.common_flight_detail_tv_left_flight_start_place, flight.getTakeOffCity());
            //到达城市
            holder.setText(R.id.common_flight_detail_tv_right_flight_arrive_place, flight.getArriveCity());

            //航班起飞时间
            holder.setText(R.id.common_flight_detail_tv_left_flight_start_time,
                    CommonTimeConvertUtils.StampToStr(new Long(flight.getTakeOffDate()), "HH:mm"));
            //航班到达时间
            holder.setText(R.id.common_flight_detail_tv_right_flight_arrive_time,
                    CommonTimeConvertUtils.StampToStr(new Long(flight.getArriveDate()), "HH:mm"));
            // 根据到达时间与起飞时间得出是否1晚 或2晚
            // An empty result hides the extra-day badge; otherwise the badge reads "+N" followed
            // by the day unit.
            String time = new AirServiceImpl().getFlyDay(flights);
            if (Validator.isEmpty(time)) {
                holder.setVisable(R.id.tv_time_add_oneday, View.GONE);
            } else {
                holder.setVisable(R.id.tv_time_add_oneday, View.VISIBLE);
                holder.setText(R.id.tv_time_add_oneday, "+" + time + context.getString(R.string.day));
            }

            //经停
            if (ListUtil.isNotEmpty(flights)) {
                // Shows the first stop-over found among the legs and stops looking; legs without
                // one keep the labels invisible, so if no leg stops the labels stay hidden.
                for (CFlight flight2 : flights) {
                    if (flight2.isStopOver()) {
                        holder.setVisable(R.id.common_flight_detail_tv_flight_center_accross_stop_word, View.VISIBLE);
                        holder.setVisable(R.id.common_flight_detail_tv_flight_center_accross_stop_city, View.VISIBLE);
                        holder.setText(R.id.common_flight_detail_tv_flight_center_accross_stop_word, context.getString(R.string.common_across_stop) + ":" + DateUtil.getTimeHM(flight2.getStopOverTimeInt()));
                        holder.setText(R.id.common_flight_detail_tv_flight_center_accross_stop_city, flight2.getStopOverCity());
                        break;
                    } else {
                        holder.setVisable(R.id.common_flight_detail_tv_flight_center_accross_stop_word, View.INVISIBLE);
                        holder.setVisable(R.id.common_flight_detail_tv_flight_center_accross_stop_city, View.INVISIBLE);
                        holder.setText(R.id.common_flight_detail_tv_flight_center_accross_stop_city, "");
                    }
                }
            } else {
                holder.setVisable(R.id.common_flight_detail_tv_flight_center_accross_stop_word, View.INVISIBLE);
                holder.setVisable(R.id.common_flight_detail_tv_flight_center_accross_stop_city, View.INVISIBLE);
                holder.setText(R.id.common_flight_detail_tv_flight_center_accross_stop_city, "");
            }

            //起飞机场
            holder.setText(R.id.common_flight_detail_tv_left_flight_start_airport, flight.getTakeOffAirportName() + flight.getTakeOffTerminal());
            //到达机场
            holder.setText(R.id.common_flight_detail_tv_right_flight_arrive_airport, flights.get(fly_count - 1).getArriveAirportName() + flight.getArriveTerminal());

            //机舱
            if (airAndCabin2.getCabin() != null) {
                // The cabin name and its divider appear only when the entry itself carries a
                // cabin.
                holder.setText(R.id.tv_cabin_name, airAndCabin2.getCabin().getShipping());
                holder.setVisable(R.id.tv_cabin_name, View.VISIBLE);
                holder.setVisable(R.id.view_divider_cabin, View.VISIBLE);
            } else {
                holder.setVisable(R.id.tv_cabin_name, View.GONE);
                holder.setVisable(R.id.view_divider_cabin, View.GONE);
            }

            //餐食
            if (Validator.isNotEmpty(flight.getMealCode())) {
                holder.setText(R.id.tv_meal, flight.getMealCode());
                holder.setVisable(R.id.view_divider_meal, View.VISIBLE);
                holder.setVisable(R.id.tv_meal, View.VISIBLE);
            } else {
                holder.setVisable(R.id.view_divider_meal, View.GONE);
                holder.setVisable(R.id.tv_meal, View.GONE);
            }

            //计划机型
            if (Validator.isNotEmpty(flight.getCraftType())) {
                // Shows "--" when the planned aircraft type is empty rather than leaving the label
                // with only its title.
                holder.setText(R.id.common_flight_detail_tv_airplane_name, context.getString(R.string.plan_air_type) + ":" + flight.getCraftType());
            } else {
                holder.setText(R.id.common_flight_detail_tv_airplane_name, "--");
            }

            //机型大小
            if (Validator.isNotEmpty(flight.getCraftTypeName())) {
                // When a craft type name is present the label shows the short size class followed
                // by a unit string; otherwise "--".
                holder.setText(R.id.tv_craft_type, flight.getCraftTypeClassShort() + context.getString(R.string.ji));
            } else {
                holder.setText(R.id.tv_craft_type, "--");
            }
            //共计时间
            String totalTime = new AirServiceImpl().calculateAirTotalTime(flights);
            // Total journey time is computed by AirServiceImpl over all legs of this direction.
            holder.setText(R.id.tv_total_time, context.getString(R.string.total_time) + ":" + totalTime);
        } else if (holder instanceof DirectWhitTranferHolder) {
            // Leg-style layout for a single leg; trip labels follow the same curIndex rules as the
            // compact header, but the re-select button is set here regardless of the international
            // flag.
            if (airAndCabin2.getAirBussinessTypeEnum() == AirBussinessTypeEnum.DOUBLE) {
                holder.setVisable(R.id.tv_trip_type, View.VISIBLE);

                if (airAndCabin2.getCurIndex() != null && airAndCabin2.getCurIndex() == 1) {
                    holder.setText(R.id.tv_trip_type, context.getString(R.string.common_flight_go));
                    if (isReselect) {
                        holder.setVisable(R.id.tv_re_sel_go, View.VISIBLE);
                    } else {
                        holder.setVisable(R.id.tv_re_sel_go, View.GONE);
                    }
                    holder.setOnClickListener(R.id.tv_re_sel_go, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            reSelectGoTrip();
                        }
                    });
                }

                if (airAndCabin2.getCurIndex() != null && airAndCabin2.getCurIndex() == 2) {
                    holder.setText(R.id.tv_trip_type, context.getString(R.string.common_flight_back));
                    holder.setVisable(R.id.tv_re_sel_go, View.GONE);
                    // Clearing the handler as well as hiding the button keeps a recycled go-trip
                    // view from restarting the search on the return row.
                    holder.setOnClickListener(R.id.tv_re_sel_go, null);
                }

            } else if (airAndCabin2.getAirBussinessTypeEnum() == AirBussinessTypeEnum.MORE) {
                holder.setVisable(R.id.tv_trip_type, View.VISIBLE);
                holder.setText(R.id.tv_trip_type, String.format(context.getString(R.string.c_train_query_list_title_jounery), airAndCabin2.getCurIndex() + ""));
            }

            // Shows the cabin block with the cabin name only when the entry has a cabin, and
            // clears it otherwise so recycled views stay correct.
            if (airAndCabin2.getCabin() != null) {
                holder.setVisable(R.id.lin_one_cabin_info, View.VISIBLE);
                holder.setText(R.id.tv_one_cabin_name, airAndCabin2.getCabin().getShipping());
            } else {
                holder.setVisable(R.id.lin_one_cabin_info, View.GONE);
                holder.setText(R.id.tv_one_cabin_name, "");
            }

            List<CFlight> flights;
            if (ListUtil.isNotEmpty(airAndCabin2.getGoFlightInfos())) {
                flights = airAndCabin2.getGoFlightInfos();
            } else {
                flights = airAndCabin2.getBackFlightInfos();
            }

            // The first leg's takeoff timestamp, parsed as milliseconds, gives the date shown at
            // the top of the row.
            CFlight cFlight = flights.get(0); //为了取日期
            holder.setText(R.id.tv_air_date, DateUtil.date2Str(
                    new java.sql.Date(Long.valueOf(cFlight.getTakeOffDate())),
                    context.getString(R.string.common_trip_info_hotel_format)));

            //共计时间
            String totalTime = new AirServiceImpl().calculateAirTotalTime(flights);
            // This layout separates the label from the time with a different string than the
            // compact header's colon.
            holder.setText(R.id.tv_total_time, context.getString(R.string.total_time) + context.getString(R.string.yue) + totalTime);

            //第一段航班的起飞时间
            holder.setText(R.id.tv_one_take_off_time, DateUtil.date2Str(
                    new java.sql.Date(Long.valueOf(cFlight.getTakeOffDate())),
                    context.getString(R.string.common_trip_info_flight_time_format)));
            //第一段航班的经停
            if (cFlight.isStopOver()) {
                holder.setText(R.id.tv_one_stop_city, context.getString(R.string.common_across_stop) + cFlight.getStopOverCity());
            } else {
                holder.setText(R.id.tv_one_stop_city, "");
            }
            //第一段航班的到达时间
            holder.setText(R.id.tv_one_arrive_time, DateUtil.date2Str(
                    new java.sql.Date(Long.valueOf(cFlight.getArriveDate())),
                    context.getString(R.string.common_trip_info_flight_time_format)));

            //第一段航班起飞机场
            holder.setText(R.id.tv_one_take_off_air, cFlight.getTakeOffAirportName() + cFlight.getTakeOffTerminal());

            //第一段公司信息
            //公司LOGO
            holder.setImage(R.id.iv_air_company_logo, cFlight.getAirlineLogo());
            //第一段代替中转实际承运人
            if (cFlight.isShare()) {
                holder.setVisable(R.id.lin_one_real_air, View.VISIBLE);
                holder.setImage(R.id.iv_one_real_air_company_logo, cFlight.getCarriageLogo());
                holder.setText(R.id.tv_one_real_airplane_company_name, cFlight.getCarriageShortName() + cFlight.getCarriageCode() + cFlight.getCarriageNo());
            } else {
                holder.setVisable(R.id.lin_one_real_air, View.GONE);
            }
            //第一段航空公司代码
            holder.setText(R.id.tv_one_airplane_company_name, cFlight.getFlightName() + " " + cFlight.getFlightCode() + cFlight.getFlightNo());

            // Flight time arrives as hours and minutes separated by a colon; "2:35" is shown as
            // "2h35m" and a value without a colon, such as "3", as "3h".
            String one_go_time = cFlight.getFlightTime();
            String[] one_times = one_go_time.split(":");
            holder.setText(R.id.tv_one_total_time, one_times[0] + "h" + (one_times.length > 1 ? (one_times[1] + "m") : ""));
            if (Validator.isNotEmpty(cFlight.getMealCode())) {
                holder.setText(R.id.tv_one_meal, cFlight.getMealCode());
                holder.setVisable(R.id.view_divider_one, View.VISIBLE);
                holder.setVisable(R.id.tv_one_meal, View.VISIBLE);
            } else {
                holder.setVisable(R.id.view_divider_one, View.GONE);
                holder.setVisable(R.id.tv_one_meal, View.GONE);
            }

            // Unlike the compact header, the aircraft type is shown even when empty.
            holder.setText(R.id.tv_one_plan_air_type, context.getString(R.string.plan_air_type) + ":" + cFlight.getCraftType());
            holder.setText(R.id.tv_one_arrive_air, cFlight.getArriveAirportName() + cFlight.getArriveTerminal());
        } else if (holder instanceof TranferHolder) {
            // Two-leg header: trip labels and the re-select button follow the same curIndex rules
            // as the leg-style single-leg header.
            if (airAndCabin2.getAirBussinessTypeEnum() == AirBussinessTypeEnum.DOUBLE) {
                holder.setVisable(R.id.tv_trip_type, View.VISIBLE);
                if (airAndCabin2.getCurIndex() != null && airAndCabin2.getCurIndex() == 1) {
                    holder.setText(R.id.tv_trip_type, context.getString(R.string.common_flight_go));
                    if (isReselect) {
                        holder.setVisable(R.id.tv_re_sel_go, View.VISIBLE);
                    } else {
                        holder.setVisable(R.id.tv_re_sel_go, View.GONE);
                    }
                    holder.setOnClickListener(R.id.tv_re_sel_go, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            reSelectGoTrip();
                        }
                    });
                }

                if (airAndCabin2.getCurIndex() != null && airAndCabin2.getCurIndex() == 2) {
                    holder.setText(R.id.tv_trip_type, context.getString(R.string.common_flight_back));
                    holder.setVisable(R.id.tv_re_sel_go, View.GONE);
                    holder.setOnClickListener(R.id.tv_re_sel_go, null);
                }

            } else if (airAndCabin2.getAirBussinessTypeEnum() == AirBussinessTypeEnum.MORE) {
                holder.setVisable(R.id.tv_trip_type, View.VISIBLE);
                holder.setText(R.id.tv_trip_type, String.format(context.getString(R.string.c_train_query_list_title_jounery), airAndCabin2.getCurIndex() + ""));
            }

            //两段机舱信息
            if (airAndCabin2.getCabin() != null) {
                // The entry has one cabin, so both leg blocks show the same cabin name.
                holder.setVisable(R.id.lin_one_cabin_info, View.VISIBLE);
                holder.setVisable(R.id.lin_two_cabin_info, View.VISIBLE);

                holder.setText(R.id.tv_one_cabin_name, airAndCabin2.getCabin().getShipping());
                holder.setText(R.id.tv_two_cabin_name, airAndCabin2.getCabin().getShipping());
            } else {
                holder.setVisable(R.id.lin_one_cabin_info, View.GONE);
                holder.setText(R.id.tv_one_cabin_name, "");

                holder.setVisable(R.id.lin_two_cabin_info, View.GONE);
                holder.setText(R.id.tv_two_cabin_name, "");
            }
            // Same direction choice as getItemViewType, so this list has more than one leg here.
            List<CFlight> flights;
            if (ListUtil.isNotEmpty(airAndCabin2.getGoFlightInfos())) {
                flights = airAndCabin2.getGoFlightInfos();
            } else {
                flights = airAndCabin2.getBackFlightInfos();
            }

            //共计时间
            String totalTime = new AirServiceImpl().calculateAirTotalTime(flights);
            holder.setText(R.id.tv_total_time, context.getString(R.string.total_time) + context.getString(R.string.yue) + totalTime);

            //选择第一段航班信息展示
            CFlight one_flight = flights.get(0);
            //起飞日期信息
            holder.setText(R.id.tv_air_date, DateUtil.date2Str(
                    new java.sql.Date(Long.valueOf(one_flight.getTakeOffDate())),
                    context.getString(R.string.common_trip_info_hotel_format)));
            //初始化第一段信息
            setTranferAirData(
                    one_flight,
                    holder.getImageView(R.id.iv_air_company_logo),
                    holder.getTextView(R.id.tv_one_airplane_company_name),
                    holder.getTextView(R.id.tv_one_take_off_air),
                    holder.getTextView(R.id.tv_one_take_off_time),
                    holder.getTextView(R.id.tv_one_stop_city),
                    holder.getTextView(R.id.tv_one_arrive_time),
                    holder.getTextView(R.id.tv_one_arrive_air),
                    holder.getLinearLayout(R.id.lin_one_real_air),
                    holder.getImageView(R.id.iv_one_real_air_company_logo),
                    holder.getTextView(R.id.tv_one_real_airplane_company_name),
                    holder.getTextView(R.id.tv_one_total_time),
                    holder.getTextView(R.id.tv_one_meal),
                    holder.getView(R.id.view_divider_one),
                    holder.getTextView(R.id.tv_one_plan_air_type)
            );

            //第二段信息数据
            CFlight two_flight = flights.get(flights.size() - 1);
            // Layover is the second leg's takeoff minus the first leg's arrival, both parsed as
            // millisecond timestamps; an arrival at 1,000,000 and takeoff at 4,600,000 gives
            // 3,600,000 ms, which DateUtil formats as hours and minutes.
            long wait_time = Long.valueOf(two_flight.getTakeOffDate()) - Long.valueOf(one_flight.getArriveDate());

            // If any leg's lowercase craft type is contained in the string "bustrn" (for example
            // "bus" or "trn"), the layover line gets a ground-transport prefix; the loop stops at
            // the first match.
            String prex = "";
            for (CFlight f : flights) {
                if ("bustrn".contains(f.getCraftType().toLowerCase())) {
                    prex = context.getString(R.string.dikong_1) + ":";
                    break;
                }
            }
            holder.setText(R.id.tv_arrive_date, DateUtil.date2Str(
                    new java.sql.Date(Long.valueOf(two_flight.getArriveDate())),
                    context.getString(R.string.common_trip_info_hotel_format)));
            // Layover line: optional prefix, the city where the first leg lands, then the stop
            // label and formatted wait.
            holder.setText(R.id.tv_wait, prex + " " + one_flight.getArriveCity() + " " + context.getString(R.string.stop_time) + DateUtil.getTimeIntervalStrHm(context, wait_time));

            // The second block shows the last leg, so with more than two legs the middle legs are
            // not shown and the wait above spans from the first leg's arrival to the last leg's
            // takeoff.
            setTranferAirData(
                    two_flight,
                    holder.getImageView(R.id.iv_two_air_company_logo),
                    holder.getTextView(R.id.tv_two_airplane_company_name),
                    holder.getTextView(R.id.tv_two_take_off_air),
                    holder.getTextView(R.id.tv_two_take_off_time),
                    holder.getTextView(R.id.tv_two_stop_city),
                    holder.getTextView(R.id.tv_two_arrive_time),
                    holder.getTextView(R.id.tv_two_arrive_air),
                    holder.getLinearLayout(R.id.lin_two_real_air),
                    holder.getImageView(R.id.iv_two_real_air_company_logo),
                    holder.getTextView(R.id.tv_two_real_airplane_company_name),
                    holder.getTextView(R.id.tv_two_total_time),
                    holder.getTextView(R.id.tv_two_meal),
                    holder.getView(R.id.view_divider_two),
                    holder.getTextView(R.id.tv_two_plan_air_type)
            );
        } else if (holder instanceof UserNoticeHolder) {
            // Notice rows only show the entry's notice text.
            holder.setText(R.id.tv_use_notice, airAndCabin2.getUserNotice());
        } else if (holder instanceof CabinHolder) {
            // Cabin rows are created only for entries whose cabin is non-null, so cCabin is set
            // here.
            final CCabin cCabin = airAndCabin2.getCabin();
            if (!showNoTaxPrice) {
                // Tax-inclusive price is fare plus tax plus fuel tax; 1000 + 200 + 50 shows 1250.
                // In this mode the original price only decides whether the company-agreement badge
                // appears.
                holder.setText(R.id.tv_price, NumUtil.formatStr(cCabin.getPrice() + cCabin.getTax() + cCabin.getFuelTax()));
                holder.setText(R.id.tv_have_tax, context.getString(R.string.have_tax));
                if (cCabin.isIfAccountCodePrice() && (cCabin.getOrginPrice() != null && cCabin.getOrginPrice() > 0.0)) {
                    holder.setVisable(R.id.tv_comapny_agreement, View.VISIBLE);
                } else {
                    holder.setVisable(R.id.tv_comapny_agreement, View.GONE);
                }
            } else {
                // Tax-exclusive mode shows the bare fare and lists tax plus fuel tax separately;
                // with 200 and 50 the tax line shows 250.
                holder.setText(R.id.tv_price, NumUtil.formatStr(cCabin.getPrice()));
                holder.setText(R.id.tv_have_tax, context.getString(R.string.tax_fee1) + context.getString(R.string.money_unit) + NumUtil.formatStr(cCabin.getTax() + cCabin.getFuelTax()));

                if (cCabin.isIfAccountCodePrice() && (cCabin.getOrginPrice() != null && cCabin.getOrginPrice() > 0.0)) {
                    holder.setVisable(R.id.tv_comapny_agreement, View.VISIBLE);
                    // For an agreement fare with a positive original price, the shown fare is
                    // replaced by the original price; the tax line stays as computed above.
                    holder.setText(R.id.tv_price, NumUtil.formatStr(cCabin.getOrginPrice()));
                } else {
                    holder.setVisable(R.id.tv_comapny_agreement, View.GONE);
                }
            }

            //机票数量小于9显示
            if (cCabin.getAmount() < 9) {
                // Remaining seats are shown only when fewer than nine are left, for example 3;
                // otherwise the label is cleared.
                holder.setText(R.id.tv_have_ticket, String.format(context.getString(R.string.common_flight_have_tikect), cCabin.getAmount() + ""));
            } else {
                holder.setText(R.id.tv_have_ticket, "");
            }

            // 舱位名称
            holder.setText(R.id.tv_cabin, cCabin.getShipping());
            // Opening the fare rules builds request parameters from every entry in mdatas, shown
            // or hidden, that has flights, not only from this row.
            holder.setOnClickListener(R.id.lin_cabin_rule, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AirRuleDialog airRuleDialog = new AirRuleDialog(context);
                    List<String> airRuleParams = new ArrayList<String>();
                    //取去程的第一段和最后一段来取城市
                    if (ListUtil.isNotEmpty(mdatas)) {
                        // For each entry the direction is chosen as elsewhere: go flights if
                        // present, otherwise back flights.
                        for (InterAirCabin item : mdatas) {
                            List<CFlight> flights = null;
                            if (ListUtil.isNotEmpty(item.getGoFlightInfos())) {
                                flights = item.getGoFlightInfos();
                            } else {
                                flights = item.getBackFlightInfos();
                            }

                            if (ListUtil.isNotEmpty(flights)) {
                                // Each fragment after the first starts with "&" so the list joins
                                // into a query string; for legs A→B and B→C it adds takeOffCity A,
                                // arriveCity C, transferCity B and isTransfer=1, while a single
                                // leg adds no transfer city and isTransfer=0.
                                airRuleParams.add("cabinCacheId=" + cCabin.getCacheId());
                                airRuleParams.add("&flightCacheId=" + flightCacheId);
                                airRuleParams.add("&takeOffCity=" + flights.get(0).getTakeOffCity());
                                airRuleParams.add("&arriveCity=" + flights.get(flights.size() - 1).getArriveCity());
                                if (flights.size() > 1) {
                                    airRuleParams.add("&transferCity=" + flights.get(0).getArriveCity());
                                }
                                airRuleParams.add("&isTransfer=" + (flights.size() > 1 ? "1" : "0"));

                            }
                        }
                    }

                    // Only the first argument depends on the trip type: round trip, multi-city and
                    // anything else each pass a different value.
                    if (airAndCabin2.getAirBussinessTypeEnum() == AirBussinessTypeEnum.DOUBLE) {
                        airRuleDialog.setSubmitQ("2&", "1&", "b;", airRuleParams);
                    } else if (airAndCabin2.getAirBussinessTypeEnum() == AirBussinessTypeEnum.MORE) {
                        airRuleDialog.setSubmitQ("3&", "1&", "b;", airRuleParams);
                    } else {
                        airRuleDialog.setSubmitQ("1&", "1&", "b;", airRuleParams);
                    }

                    airRuleDialog.show();
                }
            });
            // Special passengers get an always-clickable booking button for domestic entries and
            // one-way international entries, skipping the policy coloring below.
            if (isSpecial && ((airAndCabin2.isInter() && airAndCabin2.getAirBussinessTypeEnum() == AirBussinessTypeEnum.ONE) ||
                    !airAndCabin2.isInter())) {  // 特殊人员
                holder.setTextResid(R.id.tv_advance, R.string.common_flight_reserve_cabin_book);
                holder.setBackgroundResource(R.id.tv_advance, R.drawable.shape_btn_t_login_bg);
                holder.setOnClickListener(R.id.tv_advance, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        advance(cCabin);
                    }
                });
            } else {
                //如果是不合规，在不可预定的情况下按钮是灰色且不可点击
                //如果是不合规，在可预定的情况下按钮是红色可点击
                //如果是合规，按钮为绿色可点击

                //contraryPolicy 不合规 true
                //enable_order  1 可预定 0 不可预定
                if (cCabin.isContraryPolicy()) {
                    //不合规预定按钮
                    holder.setTextResid(R.id.tv_advance, R.string.air_no_fit_cabin_book);
                    // Only the exact string "1" counts as bookable; null here throws, so
                    // enable_order must be set before a cabin that breaks policy is bound.
                    if (enable_order.equals("1")) {
                        //不合规预定-可预定，按钮为红色可点击
                        holder.setBackgroundResource(R.id.tv_advance, R.drawable.shape_common_red_bg_2dp_radious);
                        holder.setTextResid(R.id.tv_advance, R.string.air_no_fit_cabin_book);
                        holder.setOnClickListener(R.id.tv_advance, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                advance(cCabin);
                            }
                        });
                    } else {
                        //不合规预定-不可预定，按钮为灰色不可点
                        holder.setTextResid(R.id.tv_advance, R.string.air_no_fit_cabin_book);
                        holder.setBackgroundResource(R.id.tv_advance, R.drawable.shape_button_gray_2dp_solid);
                        // Removing the handler makes the gray button inert on recycled views that
                        // had a handler before.
                        holder.setOnClickListener(R.id.tv_advance, null);
                    }
                } else {
                    // 合规预定按钮，绿色可点击
                    holder.setTextResid(R.id.tv_advance, R.string.air_fit_cabin_book);
                    // Cabins within policy are always clickable, whatever enable_order holds.
                    holder.setBackgroundResource(R.id.tv_advance, R.drawable.shape_c_deepgreen_bg_2dp_radious);
                    holder.setOnClickListener(R.id.tv_advance, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            advance(cCabin);
                        }
                    });

                }
            }
        }
    }

    /**
     * Restarts the go-trip search: requires the adapter's context to be a CInterAirCabinActivity,
     * since it is cast to both TbiAppActivity and that class.
     */
    private void reSelectGoTrip() {
        ((TbiAppActivity) context).getTbiService().setLimitTime();

        // These screens are removed from the application's activity list before the search screen
        // is opened again.
        List<Class<?>> clv = new ArrayList<>();
        clv.add(CInterAirCabinActivity.class);
        clv.add(UpdatePassagerActivity.class);
        clv.add(CAirplaneQueryListGjActivity.class);
        ((TbiAppActivity) context).getTbiApplication().clearActivityList(clv);

        // Rebuilds the previous search from the JSON saved under INTER_AIR_ONE_REQUEST and passes
        // it to the new search screen, then closes the cabin page.
        AirListSaveBean bean = new Gson().fromJson(PrefManager.getString(context, "INTER_AIR_ONE_REQUEST"), AirListSaveBean.class);
        Intent intent = new Intent(context, CAirplaneQueryListGjActivity.class);
        intent.putExtra("toInterAirList", bean);
        context.startActivity(intent);
        ((CInterAirCabinActivity) context).finish();
    }

    /**
     * Gatekeeper for every booking button: a non-empty selectDisableMsg blocks booking with an
     * alert, otherwise the shared booking object is completed and reported.
     */
    private void advance(CCabin cCabin) {
        if (Validator.isNotEmpty(selectDisableMsg)) {
            DialogUtil.showAlert((Activity) context, selectDisableMsg, null);
            return;
        }
        // The passenger flags, the chosen cabin and the flight lists gathered while binding all
        // travel in the same shared object, which is reused and overwritten on each tap.
        airAndCabin.setChoiceTicketForOther(isChoiceTicketForOther);
        airAndCabin.setHaveHome(isHaveHome);
        airAndCabin.setCabin(cCabin);
        // Without a registered listener a booking tap does nothing beyond updating the shared
        // object.
        if (onCabinListener != null) {
            onCabinListener.cabinListener(airAndCabin, cCabin);
        }
    }


    /**
     * Holder for the compact single-leg header layout; onBindViewHolder tells row kinds apart by
     * holder class.
     */
    class DirectHolder extends ViewHolder {
        public DirectHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for a single leg in the leg-style layout, used when isTranfer is set.
     */
    class DirectWhitTranferHolder extends ViewHolder {
        public DirectWhitTranferHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for headers with more than one leg, showing the first and last legs and the layover
     * between them.
     */
    class TranferHolder extends ViewHolder {
        public TranferHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for a notice row.
     */
    class UserNoticeHolder extends ViewHolder {
        public UserNoticeHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Receives the shared booking object together with the cabin the user picked.
     */
    public interface OnCabinListener {
        void cabinListener(InterAirCabin air, CCabin cabin);
    }

    /**
     * Holder for a cabin row with price, seats, rule link and booking button.
     */
    class CabinHolder extends ViewHolder {
        public CabinHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Fills one leg block of the two-leg header from a flight, with the views passed in so the
     * same code serves both the first and the last leg. Times come from millisecond timestamps,
     * logos load without cache with a placeholder image, and the flight time is split on a colon
     * the same way as in the single-leg layout ("2:35" becomes "2h35m"). The stop-over text,
     * code-share block and meal divider are each reset in their else branch, so a recycled view
     * keeps nothing from a previous flight.
     */
    private void setTranferAirData(
            CFlight flight,
            ImageView img_air_company_logo,
            TextView tv_airplane_company_name,
            TextView tv_take_off_air,
            TextView tv_take_off_time,
            TextView tv_stop_city,
            TextView tv_arrive_time,
            TextView tv_arrive_air,
            LinearLayout lin_real_air,
            ImageView iv_one_real_air_company_logo,
            TextView tv_real_airplane_company_name,
            TextView tv_one_total_time,
            TextView tv_one_meal,
            View view_divider_one,
            TextView tv_one_plan_air_type
    ) {
        //飞机的起飞时间
        tv_take_off_time.setText(DateUtil.date2Str(
                new java.sql.Date(Long.valueOf(flight.getTakeOffDate())),
                context.getString(R.string.common_trip_info_flight_time_format)));

        //经停站
        if (flight.isStopOver()) {
            tv_stop_city.setText(context.getString(R.string.common_across_stop) + flight.getStopOverCity());
        } else {
            tv_stop_city.setText("");
        }

        tv_arrive_time.setText(DateUtil.date2Str(
                new java.sql.Date(Long.valueOf(flight.getArriveDate())),
                context.getString(R.string.common_trip_info_flight_time_format)));

        //起飞机场信息
        tv_take_off_air.setText(flight.getTakeOffAirportName() + flight.getTakeOffTerminal());
        //航空公司信息
        ImageLoader.loadNoCache(context, flight.getAirlineLogo(), img_air_company_logo, R.mipmap.ic_small_no_img);
        // The airline name and the code plus number are separated by a space.
        tv_airplane_company_name.setText(flight.getFlightName() + " " + flight.getFlightCode() + flight.getFlightNo());
        //实际承运信息
        if (flight.isShare()) {
            // Code-share legs show the actual carrier's logo and name; others hide that block.
            lin_real_air.setVisibility(View.VISIBLE);
            ImageLoader.loadNoCache(context, flight.getCarriageLogo(), iv_one_real_air_company_logo, R.mipmap.ic_small_no_img);
            tv_real_airplane_company_name.setText(flight.getCarriageShortName() + flight.getCarriageCode() + flight.getCarriageNo());
        } else {
            lin_real_air.setVisibility(View.GONE);
        }

        // A flight time without a colon shows hours only, such as "3h".
        String one_go_time = flight.getFlightTime();
        String[] one_times = one_go_time.split(":");
        tv_one_total_time.setText(one_times[0] + "h" + (one_times.length > 1 ? (one_times[1] + "m") : ""));

        //餐食
        if (Validator.isNotEmpty(flight.getMealCode())) {
            tv_one_meal.setText(flight.getMealCode());
            view_divider_one.setVisibility(View.VISIBLE);
            tv_one_meal.setVisibility(View.VISIBLE);
        } else {
            view_divider_one.setVisibility(View.GONE);
            tv_one_meal.setVisibility(View.GONE);
        }

        //机型
        tv_one_plan_air_type.setText(context.getString(R.string.plan_air_type) + ":" + flight.getCraftType());
        //到达机场
        tv_arrive_air.setText(flight.getArriveAirportName() + flight.getArriveTerminal());
    }
}
