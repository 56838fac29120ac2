/*
 * Renders one order's detail screen as a RecyclerView whose rows are typed sections: info lists, a
 * progress bar, flight and train segments, passengers, approval and request history, price and
 * remarks. Each OrderDetialsDataBean carries an OrderDetailsType and an untyped payload. The
 * type's resource id doubles as the view type and the layout to inflate, and onBindViewHolder
 * casts the payload according to that type. Most sections fill a nested RecyclerView through an
 * anonymous BaseRecycleViewAdapter; flight sections go through setAirSegment, and history sections
 * through initApprove and initRequire. The context captured at view creation, and the order
 * number, authorization and order type given by the setters, are shared by every binder and click
 * handler.
 */
package com.cyromex.app.shop.adapter.company;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyromex.app.lib.util.DateUtil;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.ui.DisplayUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.BaseRecycleViewAdapter;
import com.cyromex.app.shop.adapter.ViewHolder;
import com.cyromex.app.shop.constant.OrderDetailsType;
import com.cyromex.app.shop.constant.OrderStateEnum;
import com.cyromex.app.shop.constant.OrderTypeEnum;
import com.cyromex.app.shop.entity.common.CustomData;
import com.cyromex.app.shop.entity.order.ApplyRecord;
import com.cyromex.app.shop.entity.order.ApproveRecord;
import com.cyromex.app.shop.entity.order.OrderAirPassenger;
import com.cyromex.app.shop.entity.order.OrderAirSegment;
import com.cyromex.app.shop.entity.order.OrderDetialsDataBean;
import com.cyromex.app.shop.entity.order.OrderTrain;
import com.cyromex.app.shop.util.view.AirRuleDialog;
import com.cyromex.app.shop.util.view.AssetsUtil;
import com.cyromex.app.shop.view.company.order.SurancesDetailsActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Keeps no per-row state besides the list, so each bind rebuilds the row's nested adapter and
 * layout manager from the row's payload.
 */
public class OrderDetailsAdapter extends RecyclerView.Adapter<ViewHolder> {
    /**
     * Holds the caller's own list reference, not a copy, so clear() also empties the list the
     * caller passed in.
     */
    protected List<OrderDetialsDataBean> list;
    /**
     * Set in onCreateViewHolder and then read by every binder and click listener; it is null until
     * the first view holder has been created.
     */
    private Context context;
    /**
     * Appended as-is to the fare-rule query string built in setAirSegment's click handlers; it is
     * read at click time, so a later setter call affects rows already shown.
     */
    private String authorization;
    /**
     * Sent as the orderId parameter of the fare-rule query; like authorization, it is read when
     * the header is clicked, not when the row is bound.
     */
    private String orderNo;
    /**
     * Compared in initRequire with the HOTEL order type code to choose hotel wording for type "1"
     * request records.
     */
    private String orderType;

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * A null list makes getItemCount report zero, but clear() and any bind still need a real list.
     */
    public OrderDetailsAdapter(List<OrderDetialsDataBean> list) {
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Captured here because the bind code and the nested adapters use this field instead of
        // the holder's own view context.
        context = parent.getContext();
        // viewType is the layout resource id returned by getItemViewType, so each section inflates
        // the layout named by its OrderDetailsType.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType, null);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        OrderDetialsDataBean item = list.get(position);
        // Every branch below keys off this type; a type that matches none of them leaves the
        // inflated layout unbound.
        final OrderDetailsType orderDetailsType = item.getOrderDetailsType();
        // These six section types share one payload shape, a List<CustomData> of key/value rows
        // shown in a two-column nested list.
        if (orderDetailsType == OrderDetailsType.BSAEINFO|| orderDetailsType == OrderDetailsType.CONTACT || orderDetailsType == OrderDetailsType.TRAVEL||
                orderDetailsType == OrderDetailsType.HOTEL||orderDetailsType == OrderDetailsType.CAR||
                orderDetailsType == OrderDetailsType.DRIVER) {


            // Unchecked cast: for these types the payload must be a List<CustomData>, or a
            // ClassCastException is thrown when it is read; an empty list skips the whole section
            // body.
            List<CustomData> customDataList = (List<CustomData>) item.getObject();
            if (ListUtil.isNotEmpty(customDataList)) {


                // The base info section has no divider above it and no drawable beside its title;
                // every other section of this group shows the divider.
                if(orderDetailsType == OrderDetailsType.BSAEINFO){
                    holder.setVisable(R.id.view_top_line,View.GONE);
                    holder.setTextRightDrawable(R.id.item_tv_title,null);

                }else {

                    holder.setVisable(R.id.view_top_line,View.VISIBLE);
                }

                holder.setText(R.id.item_tv_title, orderDetailsType.getTitle());
                TextView textView = holder.getView(R.id.item_tv_title);


                final RecyclerView rv_info = holder.getView(R.id.item_rv_info);
                // A new LinearLayoutManager is attached on every bind because the nested list is
                // rebuilt each time the row is bound.
                rv_info.setLayoutManager(new LinearLayoutManager(context));


            // Only TRAVEL puts the white color resource in the title's right drawable slot and
            // binds its values without a null check.
            if(orderDetailsType == OrderDetailsType.TRAVEL){
                holder.setTextRightDrawable(R.id.item_tv_title,context.getResources().getDrawable(R.color.white));
                rv_info.setAdapter(new BaseRecycleViewAdapter<CustomData>(customDataList, R.layout.item_text_text) {
                    @Override
                    public void onBindViewHolder(ViewHolder holder, int position) {
                        super.onBindViewHolder(holder, position);
                        // Reads the outer customDataList captured by the anonymous class; it is
                        // the same list handed to the nested adapter.
                        CustomData travelBean = customDataList.get(position);

                        holder.setText(R.id.tv_left_sub_title, travelBean.getKey());
                        // Travel values are converted with toString unconditionally, so each
                        // TRAVEL entry must carry a non-null value.
                        holder.setText(R.id.tv_right_content, travelBean.getO().toString());


                    }

                });
            }else{

                // The nested list is forced visible here, since the same layout may have had it
                // hidden elsewhere.
                rv_info.setVisibility(View.VISIBLE);
                rv_info.setAdapter(new BaseRecycleViewAdapter<CustomData>(customDataList, R.layout.item_text_text) {
                    @Override
                    public void onBindViewHolder(ViewHolder holder, int position) {
                        super.onBindViewHolder(holder, position);
                        CustomData customData = customDataList.get(position);

                        holder.setText(R.id.tv_left_sub_title, customData.getKey());

                        // A null value leaves the right column untouched instead of throwing,
                        // unlike the TRAVEL binder above.
                        if(customData.getO()!=null){
                            holder.setText(R.id.tv_right_content, customData.getO().toString());
                        }



                    }
                });
            }

            }

        } else if (orderDetailsType == OrderDetailsType.ORDERPROGRESS) {
            // The progress payload is a numeric status string; Integer.valueOf throws
            // NumberFormatException for null or non-numeric text.
            String status = (String) item.getObject();
            // Only the last decimal digit matters. For example, status "23" gives 3 and is matched
            // against the last digit of each state code below; a negative status gives a negative
            // digit.
            int flightStatus = Integer.valueOf(status) % 10;

            // The four states are checked in order and the first matching last digit picks one of
            // four progress images; two codes with the same last digit would resolve to the
            // earlier one.
            if (Integer.valueOf(OrderStateEnum.PlanIngCode.getCode()) % 10 == flightStatus) {
                holder.setImageResource(R.id.iv_order_status, R.mipmap.ic_progress_bar_a);
            } else if (Integer.valueOf(OrderStateEnum.ApprovalCode.getCode()) % 10 == flightStatus) {
                holder.setImageResource(R.id.iv_order_status, R.mipmap.ic_progress_bar_b);

            } else if (Integer.valueOf(OrderStateEnum.PendingCode.getCode()) % 10 == flightStatus) {
                holder.setImageResource(R.id.iv_order_status, R.mipmap.ic_progress_bar_c);
            } else if (Integer.valueOf(OrderStateEnum.SetCode.getCode()) % 10 == flightStatus) {
                holder.setImageResource(R.id.iv_order_status, R.mipmap.ic_progress_bar_d);
            } else {
                // Any digit that matches none of the four states is shown as the cancel text over
                // the background-only bar.
                holder.setText(R.id.tv_last_status, context.getString(R.string.order_details_cancel));
                holder.setImageResource(R.id.iv_order_status, R.mipmap.ic_progress_bar_bg);
            }
        } else if (orderDetailsType == OrderDetailsType.AIR) {
            // All four flight section types cast the payload to a segment list and delegate to
            // setAirSegment, passing isInter, isShowHead and the extra trip marker.
            List<OrderAirSegment> airPlanSegmentSeries = (List<OrderAirSegment>) item.getObject();
            setAirSegment(holder, item.isInter(), item.isShowHead(), airPlanSegmentSeries, orderDetailsType, position, item.getExtra());
        } else if (orderDetailsType == OrderDetailsType.AIRGQ) {
            // These visibilities are set first and can then be overridden inside setAirSegment,
            // depending on the extra marker and isShowHead.
            holder.setVisable(R.id.lin_title, View.VISIBLE);
            holder.setVisable(R.id.common_flight_detail_line1_top, View.VISIBLE);
            List<OrderAirSegment> airPlanSegmentSeries = (List<OrderAirSegment>) item.getObject();
            setAirSegment(holder, item.isInter(), item.isShowHead(), airPlanSegmentSeries, orderDetailsType, position, item.getExtra());
        } else if (orderDetailsType == OrderDetailsType.AIRTP) {
            // Forces the title row visible before the shared flight binding, which may still hide
            // it when extra is not "1" and isShowHead is false.
            holder.setVisable(R.id.lin_title, View.VISIBLE);
            List<OrderAirSegment> airPlanSegmentSeries = (List<OrderAirSegment>) item.getObject();
            setAirSegment(holder, item.isInter(), item.isShowHead(), airPlanSegmentSeries, orderDetailsType, position, item.getExtra());
        } else if (orderDetailsType == OrderDetailsType.AIRQX) {
            List<OrderAirSegment> airPlanSegmentSeries = (List<OrderAirSegment>) item.getObject();
            setAirSegment(holder, item.isInter(), item.isShowHead(), airPlanSegmentSeries, orderDetailsType, position, item.getExtra());
        } else if (orderDetailsType == OrderDetailsType.TRAIN) {
            // A train row reuses the flight segment layout; flight-only parts such as the rule
            // label and the airline logo are hidden or blanked.
            OrderTrain segmentBean = (OrderTrain) item.getObject();
            holder.setVisable(R.id.common_flight_detail_line_top, View.VISIBLE);
            holder.setVisable(R.id.common_flight_detail_line1_top, View.GONE);
            holder.setVisable(R.id.common_flight_detail_tv_ei, View.INVISIBLE);
            holder.setVisable(R.id.common_flight_detail_iv_left_airplane_company_logo, View.GONE);
            // startTime must parse with the pattern "yyyy-MM-dd HH:mm"; it is reformatted as month
            // and day with the Chinese month/day markers.
            holder.setText(R.id.common_flight_detail_tv_left_flight_date,
                    DateUtil.date2Str(DateUtil.str2Date(segmentBean.getStartTime(), "yyyy-MM-dd HH:mm"), "MM月dd日"));

            holder.setText(R.id.common_flight_detail_tv_left_flight_start_place, segmentBean.getStartStationName());

            // The station name is written and then made INVISIBLE, so it still takes up space; the
            // visible station names are the airport fields set below.
            holder.setVisable(R.id.common_flight_detail_tv_left_flight_start_place, View.INVISIBLE);

            holder.setText(R.id.common_flight_detail_tv_right_flight_arrive_place, segmentBean.getEndStationName());

            holder.setVisable(R.id.common_flight_detail_tv_right_flight_arrive_place, View.INVISIBLE);

            holder.setText(R.id.common_flight_detail_tv_left_flight_start_time,
                    DateUtil.date2Str(DateUtil.str2Date(segmentBean.getStartTime(), "yyyy-MM-dd HH:mm"), "HH:mm"));
            // Arrival is formatted like departure, so arriveTime must use the same "yyyy-MM-dd
            // HH:mm" pattern.
            holder.setText(R.id.common_flight_detail_tv_right_flight_arrive_time,
                    DateUtil.date2Str(DateUtil.str2Date(segmentBean.getArriveTime(), "yyyy-MM-dd HH:mm"), "HH:mm"));
            holder.setText(R.id.common_flight_detail_tv_left_flight_start_airport, segmentBean.getStartStationName());
            holder.setTextColor(R.id.common_flight_detail_tv_left_flight_start_airport, context.getResources().getColor(R.color.base_main_txt));
            holder.setTextColor(R.id.common_flight_detail_tv_right_flight_arrive_airport, context.getResources().getColor(R.color.base_main_txt));
            holder.setText(R.id.common_flight_detail_tv_right_flight_arrive_airport, segmentBean.getEndStationName());
            // The bottom strip and its divider are flight-only and are hidden for trains.
            holder.setVisable(R.id.lin_bottom, View.GONE);
            holder.setVisable(R.id.common_flight_detail_line_bottom, View.GONE);
            // A positive trainDay shows as "+N" plus the localized day word, e.g. 1 gives "+1"
            // followed by that word; zero or less writes nothing here.
            if (segmentBean.getTrainDay() > 0) {
                holder.setText(R.id.tv_time_add_oneday, "+" + segmentBean.getTrainDay() + context.getString(R.string.day));
            }
            holder.setText(R.id.common_flight_detail_tv_flight_center_accross_stop_word, segmentBean.getTrainCode());
            // The center column shows the train code above the run time, formatted by
            // DateUtil.getTimeHM.
            holder.setText(R.id.common_flight_detail_tv_flight_center_accross_stop_city, DateUtil.getTimeHM(segmentBean.getRunTime()));

        }
        else if (orderDetailsType == OrderDetailsType.TRAINPASSENGER) {
                // This local list shadows the adapter's field; the nested binder's last-row check
                // uses this passenger list.
                final List<OrderAirPassenger> list = (List<OrderAirPassenger>) item.getObject();

                // The people-count suffix is appended only when there is more than one passenger;
                // with two, the total_polple format receives "2".
                holder.setText(R.id.item_tv_title, orderDetailsType.getTitle() + (list.size() > 1 ? String.format(context.getString(R.string.total_polple), list.size() + "") : ""));
                holder.setTextRightDrawable(R.id.item_tv_title, null);

                RecyclerView rv_info = holder.getView(R.id.item_rv_info);
                rv_info.setLayoutManager(new LinearLayoutManager(context));
                rv_info.setAdapter(new BaseRecycleViewAdapter<OrderAirPassenger>(list, R.layout.item_order_details_user) {

                    @Override
                    public void onBindViewHolder(ViewHolder holder, int position) {
                        super.onBindViewHolder(holder, position);
                        OrderAirPassenger orderAirPassenger = mdatas.get(position);
                        // The seat row is shown only for train passengers; the flight passenger
                        // branch below does not touch it.
                        holder.setVisable(R.id.lin_seat, View.VISIBLE);
                        holder.setText(R.id.tv_user_name, orderAirPassenger.getPsgName());
                        // An empty certificate type is written as an empty string, so no earlier
                        // text stays in the field.
                        if (Validator.isNotEmpty(orderAirPassenger.getCertTypeCh())) {
                            holder.setText(R.id.tv_cert_type, orderAirPassenger.getCertTypeCh());
                        } else {
                            holder.setText(R.id.tv_cert_type, "");
                        }
                        holder.setText(R.id.tv_cert_no, orderAirPassenger.getCertNo());


                        holder.setText(R.id.tv_seat, orderAirPassenger.getSiteCodeCH());
                        holder.setText(R.id.tv_seat_info, orderAirPassenger.getSiteInfo());

                        // The arrow is always hidden for train passengers because this branch
                        // registers no click action.
                        holder.setVisable(R.id.iv_right_arrow, View.INVISIBLE);
                        // The ticket fields show only when a ticket number exists, and the first
                        // alteration's ticket number takes precedence over the passenger's own.
                        if (Validator.isNotEmpty(orderAirPassenger.getTicketNo())) {
                            holder.setVisable(R.id.tv_ticket, View.VISIBLE);
                            holder.setVisable(R.id.tv_ticket_num, View.VISIBLE);
                            holder.setText(R.id.tv_ticket, context.getString(R.string.p_order_details_airplane_passenger_ticket));
                            if (ListUtil.isNotEmpty(orderAirPassenger.getAlters())) {
                                holder.setText(R.id.tv_ticket_num, orderAirPassenger.getAlters().get(0).getTicketNo());
                            } else {
                                holder.setText(R.id.tv_ticket_num, orderAirPassenger.getTicketNo());
                            }


                        } else {
                            holder.setVisable(R.id.tv_ticket, View.GONE);
                            holder.setVisable(R.id.tv_ticket_num, View.GONE);
                        }

                        // The divider under the last passenger is hidden so the list ends without
                        // a trailing line.
                        if (position == (list.size() - 1)) {
                            holder.setVisable(R.id.line, View.GONE);
                        }

                    }
                });
            } else if (orderDetailsType == OrderDetailsType.PASSENGER) {
                // Same payload and title rule as the train passenger section, but rows here can
                // open insurance details.
                final List<OrderAirPassenger> list = (List<OrderAirPassenger>) item.getObject();

                holder.setText(R.id.item_tv_title, orderDetailsType.getTitle() + (list.size() > 1 ? String.format(context.getString(R.string.total_polple), list.size() + "") : ""));
                holder.setTextRightDrawable(R.id.item_tv_title, null);

                RecyclerView rv_info = holder.getView(R.id.item_rv_info);
                rv_info.setLayoutManager(new LinearLayoutManager(context));
                BaseRecycleViewAdapter<OrderAirPassenger> passengerAdapter = new BaseRecycleViewAdapter<OrderAirPassenger>(list, R.layout.item_order_details_user) {

                    @Override
                    public void onBindViewHolder(ViewHolder holder, int position) {
                        super.onBindViewHolder(holder, position);
                        OrderAirPassenger orderAirPassenger = mdatas.get(position);
                        holder.setText(R.id.tv_user_name, orderAirPassenger.getPsgName());
                        if (Validator.isNotEmpty(orderAirPassenger.getCertTypeCh())) {
                            holder.setText(R.id.tv_cert_type, orderAirPassenger.getCertTypeCh());
                        } else {
                            holder.setText(R.id.tv_cert_type, "");
                        }
                        holder.setText(R.id.tv_cert_no, orderAirPassenger.getCertNo());

                        // Same ticket rule as the train passengers: prefer the first alteration's
                        // ticket number when any alterations exist.
                        if (Validator.isNotEmpty(orderAirPassenger.getTicketNo())) {
                            holder.setVisable(R.id.tv_ticket, View.VISIBLE);
                            holder.setVisable(R.id.tv_ticket_num, View.VISIBLE);
                            holder.setText(R.id.tv_ticket, context.getString(R.string.p_order_details_airplane_passenger_ticket));
                            if (ListUtil.isNotEmpty(orderAirPassenger.getAlters())) {
                                holder.setText(R.id.tv_ticket_num, orderAirPassenger.getAlters().get(0).getTicketNo());
                            } else {
                                holder.setText(R.id.tv_ticket_num, orderAirPassenger.getTicketNo());
                            }


                        } else {
                            holder.setVisable(R.id.tv_ticket, View.GONE);
                            holder.setVisable(R.id.tv_ticket_num, View.GONE);
                        }

                        // the arrow marks passengers whose insurance details can be opened
                        if (ListUtil.isNotEmpty(orderAirPassenger.getSurances())
                                && orderAirPassenger.getSurances().get(0).isFirst()) {
                            holder.setVisable(R.id.iv_right_arrow, View.VISIBLE);
                        } else {
                            holder.setVisable(R.id.iv_right_arrow, View.INVISIBLE);
                        }

                        // Compares against the captured passenger list size, so only the final row
                        // loses its divider.
                        if (position == (list.size() - 1)) {
                            holder.setVisable(R.id.line, View.GONE);
                        }

                    }
                };
                // The adapter is attached before the click listener is registered.
                rv_info.setAdapter(passengerAdapter);
                // The click handler repeats the arrow's condition, so tapping a row without the
                // arrow does nothing.
                passengerAdapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener() {
                    @Override
                    public void onClick(int index) {
                        OrderAirPassenger clickedPassenger = list.get(index);
                        if (ListUtil.isNotEmpty(clickedPassenger.getSurances())
                                && clickedPassenger.getSurances().get(0).isFirst()) {
                            Intent intent = new Intent(context, SurancesDetailsActivity.class);
                            // The passenger is passed whole under the "orderItemSurance" key; the
                            // cast throws ClassCastException if OrderAirPassenger is not
                            // Serializable.
                            intent.putExtra("orderItemSurance", (Serializable) clickedPassenger);
                            context.startActivity(intent);
                        }
                    }
                });
            } else if (orderDetailsType == OrderDetailsType.APPROVE) {
                // The approval payload must be a List<ApproveRecord>; the rows are built by
                // initApprove.
                List<ApproveRecord> approveRecordList = (List<ApproveRecord>) item.getObject();

                holder.setText(R.id.item_tv_title, orderDetailsType.getTitle());
                TextView textView = holder.getView(R.id.item_tv_title);
                final RecyclerView rv_info = holder.getView(R.id.item_rv_info);
                // The title's right drawable is set to the white color resource, as in the TRAVEL
                // and remark sections.
                holder.setTextRightDrawable(R.id.item_tv_title, context.getResources().getDrawable(R.color.white));

                textView.setText(orderDetailsType.getTitle());

                // Rebuilds the approval list's layout manager and adapter on every bind.
                initApprove(rv_info, approveRecordList);


            } else if (orderDetailsType == OrderDetailsType.REQUIRE) {
                // The request section always shows the top divider before its history list.
                holder.setVisable(R.id.view_top_line, View.VISIBLE);
                List<ApplyRecord> requirementRecordList = (List<ApplyRecord>) item.getObject();
                TextView textView = holder.getView(R.id.item_tv_title);
                final RecyclerView rv_info = holder.getView(R.id.item_rv_info);
                holder.setTextRightDrawable(R.id.item_tv_title, context.getResources().getDrawable(R.color.white));
                textView.setText(orderDetailsType.getTitle());
                // initRequire also reads the orderType field, so setOrderType must be called
                // before these rows are bound.
                initRequire(rv_info, requirementRecordList);


            } else if (orderDetailsType == OrderDetailsType.PRICE) {
                // The price section shows a total in a separate row above a three-column itemized
                // list.
                holder.setText(R.id.item_tv_title, orderDetailsType.getTitle());

                holder.setVisable(R.id.lin_price, View.VISIBLE);
                // The row's extra must be non-null because toString is called before the emptiness
                // check; an empty total leaves the previous text.
                if (Validator.isNotEmpty(item.getExtra().toString())) {
                    holder.setText(R.id.tv_total_price, item.getExtra().toString());
                }

                RecyclerView rv_info = holder.getView(R.id.item_rv_info);
                final List<CustomData> customDataList = (List<CustomData>) item.getObject();
                rv_info.setLayoutManager(new LinearLayoutManager(context));

                // Uses the three-column row layout, whose middle column holds the optional extra1
                // text.
                rv_info.setAdapter(new BaseRecycleViewAdapter<CustomData>(customDataList, R.layout.item_text_text_text) {

                    @Override
                    public void onBindViewHolder(ViewHolder holder, int position) {
                        super.onBindViewHolder(holder, position);
                        CustomData passengerBean = customDataList.get(position);

                        holder.setText(R.id.tv_left_sub_title, passengerBean.getKey());
                        // extra1 is optional; when it is null or empty the middle column is not
                        // written.
                        if (passengerBean.getExtra1() != null && Validator.isNotEmpty(passengerBean.getExtra1().toString())) {
                            holder.setText(R.id.tv_exera, passengerBean.getExtra1().toString());
                        }

                        // Each price entry must carry a non-null value, because toString is called
                        // unconditionally.
                        holder.setText(R.id.tv_right_content, passengerBean.getO().toString());
                    }
                });


            } else if (orderDetailsType == OrderDetailsType.BEIZHU) {
                holder.setVisable(R.id.view_top_line, View.VISIBLE);
                // The remark payload is a single String, wrapped in a one-element list so it can
                // use the shared list adapter.
                List<String> beizhulist = new ArrayList<>();
                beizhulist.add((String) item.getObject());
                //备注
                TextView textView = holder.getView(R.id.item_tv_title);
                textView.setText(orderDetailsType.getTitle());
                RecyclerView rv_info = holder.getView(R.id.item_rv_info);
                holder.setTextRightDrawable(R.id.item_tv_title, context.getResources().getDrawable(R.color.white));
                rv_info.setLayoutManager(new LinearLayoutManager(context));
                rv_info.setAdapter(new BaseRecycleViewAdapter<String>(beizhulist, R.layout.item_text) {
                    @Override
                    public void onBindViewHolder(ViewHolder holder, int position) {
                        super.onBindViewHolder(holder, position);
                        TextView textView = holder.getView(R.id.item_tv);

                        // The horizontal padding is 15dp converted to pixels by DisplayUtil; the
                        // vertical padding is 10 raw pixels, not dp.
                        textView.setPadding(DisplayUtil.dipToPx(context, 15), 10, DisplayUtil.dipToPx(context, 15), 10);
                        textView.setText(mdatas.get(position));
                    }
                });


            }


        }

    /**
     * Binds one flight section: the header and trip label depend on extra and isShowHead, the
     * fare-rule dialog is wired to the header, and the row shows the first segment's departure and
     * the last segment's arrival. The segment list must be non-empty, because the first segment is
     * used without a null check from the logo onward.
     */
    private void setAirSegment(final ViewHolder holder, boolean isInter, final boolean isShowHead, final List<OrderAirSegment> airPlanSegmentSeries, final OrderDetailsType orderDetailsType, int position, Object extra) {
        LinearLayout linearLayout = holder.getView(R.id.lin_title);

        // Worked cases: extra null becomes "null", fails extra != null and falls to the else
        // branch; extra "1" also goes there and gets the outbound label; "2" with isShowHead false
        // shows the return label; any other non-null value with isShowHead true shows the header
        // without a label.
        if (!"1".equals("" + extra) && extra != null) {
            if (isShowHead) {
                holder.setVisable(R.id.lin_title, View.VISIBLE);
                holder.setVisable(R.id.common_flight_tv_ei, View.VISIBLE);
                holder.setText(R.id.item_tv_title, context.getString(R.string.common_flight_details_str));
                holder.setVisable(R.id.common_flight_detail_line1_top, View.VISIBLE);
                holder.setVisable(R.id.common_flight_detail_line_top, View.VISIBLE);
                holder.setText(R.id.tv_back_and_go, "");
                holder.setVisable(R.id.tv_back_and_go, View.GONE);
            } else {
                holder.setVisable(R.id.lin_title, View.GONE);
                holder.setVisable(R.id.common_flight_detail_line_top, View.GONE);
                holder.setVisable(R.id.common_flight_detail_line1_top, View.VISIBLE);
                holder.setVisable(R.id.common_flight_detail_line_bottom, View.VISIBLE);
                // The return label is shown only when the header is hidden, so it marks the second
                // leg within a combined trip.
                if ("2".equals("" + extra)) {
                    holder.setText(R.id.tv_back_and_go, context.getString(R.string.common_flight_return));
                    holder.setVisable(R.id.tv_back_and_go, View.VISIBLE);
                } else {
                    holder.setText(R.id.tv_back_and_go, "");
                    holder.setVisable(R.id.tv_back_and_go, View.GONE);
                }

            }

        } else {
            holder.setVisable(R.id.lin_title, View.VISIBLE);
            holder.setVisable(R.id.common_flight_detail_line1_top, View.VISIBLE);
            holder.setVisable(R.id.common_flight_detail_line_top, View.VISIBLE);
            holder.setVisable(R.id.common_flight_tv_ei, View.VISIBLE);
            holder.setText(R.id.item_tv_title, context.getString(R.string.common_flight_details_str));
            // The outbound label is tied only to extra "1"; a null extra reaches this branch but
            // gets no label.
            if ("1".equals("" + extra)) {
                holder.setText(R.id.tv_back_and_go, context.getString(R.string.common_flight_go));
                holder.setVisable(R.id.tv_back_and_go, View.VISIBLE);
            } else {
                holder.setText(R.id.tv_back_and_go, "");
                holder.setVisable(R.id.tv_back_and_go, View.GONE);
            }
        }


        if (ListUtil.isNotEmpty(airPlanSegmentSeries)) {
            // isAlert is read once at bind time from the first segment and captured by the header
            // click handler.
            final boolean isAlert = airPlanSegmentSeries.get(0).isAlert();
            final String isTrip;
            // isTrip is "1" for a multi-segment (connecting) itinerary and "0" for a single
            // segment, e.g. two segments give "1".
            if (airPlanSegmentSeries.size() > 1) {
                isTrip = "1";
            } else {
                isTrip = "0";
            }

            // Tapping the header's rule label opens the fare-rule dialog for the whole order.
            holder.setOnClickListener(R.id.common_flight_tv_ei, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String noRule = "";
                    if (isAlert) {
                        noRule = "&noRule";
                    }
                    // Example: orderNo "X", two segments and an alert give
                    // "orderId=X&isTrip=1&bOrC=b&authorization=" followed by the token and
                    // "&noRule"; without the alert, the "&noRule" suffix is left off.
                    String s = "orderId=" + orderNo + "&isTrip=" + isTrip + "&bOrC=b&authorization=" + authorization + noRule;
                    AirRuleDialog dialog = new AirRuleDialog(context);
                    dialog.setSubmitQ(s);
                    dialog.show();
                }
            });
        }


        // The first segment supplies the airline, departure, cabin, meal and aircraft fields
        // below; the last segment supplies only the arrival time and airport.
        OrderAirSegment airPlanSegment = null;
        if (ListUtil.isNotEmpty(airPlanSegmentSeries)) {
            airPlanSegment = airPlanSegmentSeries.get(0);
        }


        // For AIRTP and AIRQX the segment's rule label gets no click handler and the texts below
        // are drawn in one fixed muted color; AIRTP also replaces the label text with the exit
        // status string.
        if (orderDetailsType == OrderDetailsType.AIRTP || orderDetailsType == OrderDetailsType.AIRQX) {
            TextView common_flight_detail_tv_ei = holder.getView(R.id.common_flight_detail_tv_ei);
            if (orderDetailsType == OrderDetailsType.AIRTP) {
                common_flight_detail_tv_ei.setText(context.getString(R.string.order_status_enum_exit));
            }

            common_flight_detail_tv_ei.setTextColor(context.getResources().getColor(R.color.base_main_txt));
            // Passes a raw ARGB color, not a resource id, so it bypasses theme colors.
            holder.setTextColor(R.id.common_flight_detail_tv_ei, 0xffbbbbbb);
            holder.setTextColor(R.id.common_flight_detail_tv_left_airplane_company_name, 0xffbbbbbb);
            holder.setTextColor(R.id.common_flight_detail_tv_left_airplane_share, 0xffbbbbbb);
            holder.setTextColor(R.id.common_flight_detail_tv_left_flight_date, 0xffbbbbbb);
            holder.setTextColor(R.id.common_flight_detail_tv_left_flight_start_time, 0xffbbbbbb);
            holder.setTextColor(R.id.common_flight_detail_tv_right_flight_arrive_time, 0xffbbbbbb);

            holder.setTextColor(R.id.common_flight_detail_tv_left_flight_start_airport, 0xffbbbbbb);
            holder.setTextColor(R.id.common_flight_detail_tv_right_flight_arrive_airport, 0xffbbbbbb);
        } else {
            // The other flight types get a second rule entry point on the segment's own label. It
            // reads isAlert from the first segment at click time, and size() here needs a non-null
            // segment list.
            final OrderAirSegment firstSegment = airPlanSegment;
            final String isTrip = airPlanSegmentSeries.size() > 1 ? "1" : "0";
            holder.setOnClickListener(R.id.common_flight_detail_tv_ei, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String noRule = "";
                    if (firstSegment.isAlert()) {
                        noRule = "&noRule";
                    }
                    String s = "orderId=" + orderNo + "&isTrip=" + isTrip + "&bOrC=b&authorization=" + authorization + noRule;
                    AirRuleDialog dialog = new AirRuleDialog(context);
                    dialog.setSubmitQ(s);
                    dialog.show();
                }
            });
        }

        // The logo bitmap is loaded from the app's assets under the marketing airline code.
        holder.setImageBitmap(R.id.common_flight_detail_iv_left_airplane_company_logo, AssetsUtil.getImageFromAssetsFile(context, airPlanSegment.getMarketAirline()));
        // Builds "airline name, a space, airline code plus flight number", with the code and
        // number run together.
        holder.setText(R.id.common_flight_detail_tv_left_airplane_company_name, airPlanSegment.getMarketAirlineCH() + " " + airPlanSegment.getMarketAirline() + airPlanSegment.getMarketFlightNo());


        // The share marker is shown only for code-share segments.
        if (airPlanSegment.isShare()) {
            holder.setVisable(R.id.common_flight_detail_tv_left_airplane_share, View.VISIBLE);
        } else {
            holder.setVisable(R.id.common_flight_detail_tv_left_airplane_share, View.GONE);
        }

        // Code-share segments also show the operating carrier's logo and flight; otherwise that
        // row is hidden and its text cleared.
        if (airPlanSegment.isShare()) {
            holder.setVisable(R.id.lin_real_air, View.VISIBLE);
            holder.setImageBitmap(R.id.iv_real_airplane_company_logo, AssetsUtil.getImageFromAssetsFile(context, airPlanSegment.getCarrierAirline()));
            holder.setText(R.id.tv_real_company_name, airPlanSegment.getCarrierAirlineCH() + " " + airPlanSegment.getCarrierAirline() + airPlanSegment.getCarrierFlightNo());

        } else {
            holder.setVisable(R.id.lin_real_air, View.GONE);
            holder.setText(R.id.tv_real_company_name, "");

        }


        // The date pattern comes from a string resource, so it can differ by locale; takeoffTime
        // must parse as "yyyy-MM-dd HH:mm".
        holder.setText(R.id.common_flight_detail_tv_left_flight_date,
                DateUtil.date2Str(DateUtil.str2Date(airPlanSegment.getTakeoffTime(), "yyyy-MM-dd HH:mm"), context.getString(R.string.common_trip_info_trip_data)));

        holder.setText(R.id.common_flight_detail_tv_left_flight_start_place, airPlanSegment.getTakeoffCity());
        // The city text is set but kept INVISIBLE so it still takes up space; the visible labels
        // are the airport fields.
        holder.setVisable(R.id.common_flight_detail_tv_left_flight_start_place, View.INVISIBLE);

        holder.setText(R.id.common_flight_detail_tv_right_flight_arrive_place, airPlanSegment.getArriveCity());
        holder.setVisable(R.id.common_flight_detail_tv_right_flight_arrive_place, View.INVISIBLE);

        holder.setText(R.id.common_flight_detail_tv_left_flight_start_time,
                DateUtil.date2Str(DateUtil.str2Date(airPlanSegment.getTakeoffTime(), "yyyy-MM-dd HH:mm"), "HH:mm"));
        // The arrival time comes from the last segment, so a connecting trip shows its final
        // arrival.
        holder.setText(R.id.common_flight_detail_tv_right_flight_arrive_time,
                DateUtil.date2Str(DateUtil.str2Date(airPlanSegmentSeries.get(airPlanSegmentSeries.size() - 1).getArriveTime(), "yyyy-MM-dd HH:mm"), "HH:mm"));
        // The airport name and terminal are joined with no separator.
        holder.setText(R.id.common_flight_detail_tv_left_flight_start_airport, airPlanSegment.getTakeoffAirport() + airPlanSegment.getTakeoffTerminal());
        holder.setText(R.id.common_flight_detail_tv_right_flight_arrive_airport,
                airPlanSegmentSeries.get(airPlanSegmentSeries.size() - 1).getArriveAirport() + airPlanSegmentSeries.get(airPlanSegmentSeries.size() - 1).getArriveTerminal());


        holder.setText(R.id.tv_cabin_name, airPlanSegment.getShipping());
        // The cabin field and its divider are always shown, even when getShipping returns an empty
        // value.
        holder.setVisable(R.id.view_divider_cabin, View.VISIBLE);
        holder.setVisable(R.id.tv_cabin_name, View.VISIBLE);
        if (Validator.isNotEmpty(airPlanSegment.getMeal())) {

            // The meal is shown for international itineraries, or for a domestic one with a single
            // segment; a domestic connection hides it even when the first segment has a meal.
            if (isInter || airPlanSegmentSeries.size() <= 1) {
                holder.setText(R.id.tv_meal, airPlanSegment.getMeal());
                holder.setVisable(R.id.tv_meal, View.VISIBLE);
                holder.setVisable(R.id.view_divider_meal, View.VISIBLE);
            } else {
                holder.setVisable(R.id.tv_meal, View.GONE);
                holder.setVisable(R.id.view_divider_meal, View.GONE);
            }

        } else {
            holder.setVisable(R.id.tv_meal, View.GONE);
            holder.setVisable(R.id.view_divider_meal, View.GONE);

        }


        // The aircraft type shows with its localized prefix only when a craft type code exists;
        // otherwise the field and its divider are hidden.
        if (Validator.isNotEmpty(airPlanSegment.getCrafttypeCode())) {
            holder.setText(R.id.common_flight_detail_tv_airplane_name, context.getString(R.string.plan_air_type) + airPlanSegment.getCrafttypeCode());
            holder.setVisable(R.id.common_flight_detail_tv_airplane_name, View.VISIBLE);
            holder.setVisable(R.id.view_divider_plan_air_type, View.VISIBLE
            );
        } else {
            holder.setVisable(R.id.common_flight_detail_tv_airplane_name, View.GONE);
            holder.setVisable(R.id.view_divider_plan_air_type, View.GONE);

        }

        // The bottom divider is always hidden at the end, overriding the VISIBLE set in the
        // isShowHead false branch above.
        holder.setVisable(R.id.common_flight_detail_line_bottom, View.GONE
        );
        // A positive flyDays shows as "+N" plus the day word; otherwise the field is cleared so a
        // recycled row keeps no stale value.
        if (airPlanSegment.getFlyDays() > 0) {
            holder.setText(R.id.tv_time_add_oneday, "+" + airPlanSegment.getFlyDays() + context.getString(R.string.day));
        } else {
            holder.setText(R.id.tv_time_add_oneday, "");
        }


        // With two or more segments the center shows the transfer notice and the first segment's
        // arrival city. For example, A to B then B to C shows B, while the row spans A to C. A
        // single stopover segment shows its stopover city, and a direct flight clears both fields.
        if (airPlanSegmentSeries.size() >= 2) {
            holder.setText(R.id.common_flight_detail_tv_flight_center_accross_stop_word, context.getString(R.string.zz_notice));
            holder.setText(R.id.common_flight_detail_tv_flight_center_accross_stop_city, airPlanSegment.getArriveCity());
        } else if (airPlanSegment.isStopOver()) {
            holder.setText(R.id.common_flight_detail_tv_flight_center_accross_stop_word, context.getString(R.string.common_across_stop));
            holder.setText(R.id.common_flight_detail_tv_flight_center_accross_stop_city, airPlanSegment.getStopoverCity());
        } else {
            holder.setText(R.id.common_flight_detail_tv_flight_center_accross_stop_word, "");
            holder.setText(R.id.common_flight_detail_tv_flight_center_accross_stop_city, "");
        }
    }

    //点击展开隐藏实现
    private boolean openStatus(TextView textView, RecyclerView rv_info, ViewHolder holder) {
        // Flips the tag between "open" and "close" and toggles the list's visibility and the title
        // arrow; the title view must already have a non-null tag or getTag().equals throws. It
        // returns true when the list is left open.
        boolean isopen;
        if (textView.getTag().equals("open")) {
            textView.setTag("close");
            holder.setTextRightDrawable(R.id.item_tv_title, context.getResources().getDrawable(R.mipmap.ic_dropuparrow));
            rv_info.setVisibility(View.GONE);
            isopen = false;
        } else {
            rv_info.setVisibility(View.VISIBLE);
            textView.setTag("open");
            holder.setTextRightDrawable(R.id.item_tv_title, context.getResources().getDrawable(R.mipmap.ic_dropdownarrow));

            isopen = true;
        }
        return isopen;
    }

    /**
     * Attaches a list of approval steps, each showing the date, the time, level/approver and the
     * status text.
     */
    private void initApprove(RecyclerView view, final List<ApproveRecord> approveRecordList) {
        view.setLayoutManager(new LinearLayoutManager(context));

        view.setAdapter(new BaseRecycleViewAdapter<ApproveRecord>(approveRecordList, R.layout.item_order_details_approve) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                ApproveRecord approveRecord = mdatas.get(position);
                // approveTime is treated as epoch milliseconds; the date and time patterns both
                // come from string resources.
                String date = DateUtil.date2Str(new Date(approveRecord.getApproveTime()), context.getString(R.string.format_date_2));
                String hour = DateUtil.date2Str(new Date(approveRecord.getApproveTime()), context.getString(R.string.common_trip_info_flight_time_format));
                holder.setText(R.id.tv_date, date);
                holder.setText(R.id.tv_time, hour);
                // Shown as level and approver name separated by a slash.
                holder.setText(R.id.tv_content, approveRecord.getApverLevel() + "/" + approveRecord.getApverName());
                TextView textView = holder.getView(R.id.tv_status);
                // Records whose status text equals this fixed label are drawn in one color and all
                // others in a darker one; the match is an exact string comparison.
                if ("已拒绝".equals(approveRecord.getStatusCH())) {
                    textView.setTextColor(0xffff6158);
                } else {
                    textView.setTextColor(0xff353535);
                }
                holder.setText(R.id.tv_status, approveRecord.getStatusCH());
            }
        });
    }

    /**
     * Attaches a list of request records, using the approval row layout with the status column
     * hidden and the status merged into the content text.
     */
    private void initRequire(RecyclerView view, final List<ApplyRecord> requirementRecordList) {
        view.setLayoutManager(new LinearLayoutManager(context));

        view.setAdapter(new BaseRecycleViewAdapter<ApplyRecord>(requirementRecordList, R.layout.item_order_details_approve) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                ApplyRecord applyRecord = mdatas.get(position);

                // handleTime must be at least 11 characters, in the form "yyyy-MM-dd HH:mm": the
                // first ten characters become the date and everything after the separator at index
                // 10 becomes the time. Shorter text throws StringIndexOutOfBoundsException.
                String date = applyRecord.getHandleTime().substring(0, 10);
                String hour = applyRecord.getHandleTime().substring(11, applyRecord.getHandleTime().length());
                holder.setText(R.id.tv_date, date);
                holder.setText(R.id.tv_time, hour);
                String state = "";
                // Status "0" and "1" map to their own strings; any other value, including null,
                // falls to the third wording.
                if ("0".equals(applyRecord.getStatus())) {
                    state = context.getString(R.string.apply);

                } else  if ("1".equals(applyRecord.getStatus())){
                    state = context.getString(R.string.yi);
                }else{
                    state= context.getString(R.string.bohui);

                }

                //0是退单
                if("0".equals(applyRecord.getType())){
                    // The content is the status word followed by the action word, with no
                    // separator.
                    holder.setText(R.id.tv_content,state+context.getString(R.string.c_old_order_details_btn_cancel_order));

                }else if("1".equals(applyRecord.getType())){
                    // For type "1", hotel orders use the hotel wording and all other order types
                    // use the ticket wording; this requires orderType to be set.
                    if(OrderTypeEnum.HOTEL.getCode().equals(orderType)){
                        holder.setText(R.id.tv_content, state + context.getString(R.string.hotel_leave));
                    }else{
                        holder.setText(R.id.tv_content, state + context.getString(R.string.tuipiao));
                    }

                }else{
                    // Any type other than "0" or "1", including null, is shown with the third
                    // action wording.
                    holder.setText(R.id.tv_content, state + context.getString(R.string.gaiqian));
                }

                // The status column is hidden but still takes up space, because the status is
                // already part of the content text.
                holder.setVisable(R.id.tv_status, View.INVISIBLE);

            }
        });
    }

    @Override
    public int getItemViewType(int position) {

        // The view type is the section's layout resource id, which onCreateViewHolder inflates
        // directly, so sections that share a layout can share recycled holders.
        return list.get(position).getOrderDetailsType().getResId();
    }

    @Override
    public int getItemCount() {
        // A null list is reported as empty instead of throwing.
        return list == null ? 0 : list.size();
    }

    public void clear() {
        // Empties the caller's list in place and redraws every row; the list must be non-null
        // here.
        list.clear();
        notifyDataSetChanged();
    }
}
