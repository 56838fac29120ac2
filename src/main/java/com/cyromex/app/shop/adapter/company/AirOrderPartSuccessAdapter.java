/*
 * Binds one row per AirPartOrder from a partial flight booking. Rows that already carry order ids
 * show only a send-for-approval button. Rows without ids show the flight segments, a success or
 * failure icon, a trip label and the departure date. A failed row's operate button resets the
 * activity stack and stored flight selection, then opens the domestic or international flight list
 * for the same route. The send button shows a progress dialog and asks OrderServiceImpl whether
 * the orders need approval. context must be a TbiAppActivity, because it is cast to one here.
 */
package com.cyromex.app.shop.adapter.company;

import android.content.Intent;
import android.view.View;

import com.cyromex.app.lib.util.DateUtil;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.sys.LogMe;
import com.cyromex.app.lib.util.sys.PrefManager;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.TbiApplication;
import com.cyromex.app.shop.adapter.BaseRecycleViewAdapter;
import com.cyromex.app.shop.adapter.ViewHolder;
import com.cyromex.app.shop.constant.AirBussinessTypeEnum;
import com.cyromex.app.shop.constant.OrderTypeEnum;
import com.cyromex.app.shop.core.TbiAppActivity;
import com.cyromex.app.shop.entity.air.AirListSaveBean;
import com.cyromex.app.shop.entity.air.AirPartOrder;
import com.cyromex.app.shop.entity.air.AirQueryBean;
import com.cyromex.app.shop.entity.air.CFlight;
import com.cyromex.app.shop.entity.user.CUserBaseInfo;
import com.cyromex.app.shop.service.impl.AirServiceImpl;
import com.cyromex.app.shop.service.impl.OrderServiceImpl;
import com.cyromex.app.shop.util.CommonSaveBeanData;
import com.cyromex.app.shop.view.MainActivity;
import com.cyromex.app.shop.view.company.air.CAirplaneQueryActivity;
import com.cyromex.app.shop.view.company.air.CAirplaneQueryListActivity;
import com.cyromex.app.shop.view.company.air.CAirplaneQueryListGjActivity;
import com.cyromex.app.shop.view.company.air.CFlightDetailsActivity;
import com.cyromex.app.shop.view.company.air.CNewFlightReserveActivity;
import com.cyromex.app.shop.view.company.air.InterAirCreateOrderActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AirOrderPartSuccessAdapter extends BaseRecycleViewAdapter<AirPartOrder> {



    public AirOrderPartSuccessAdapter(List<AirPartOrder> datas, int layoutId) {
        super(datas, layoutId);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        final AirPartOrder airPartOrder = mdatas.get(position);

        //这里有的流程无订单id,有的有订单id
        if (ListUtil.isNotEmpty(airPartOrder.getOrderIds())) {//有订单id
            // With order ids present, the segment details and bottom line are hidden and only the
            // approval button is shown.
            holder.setVisable(R.id.common_flight_detail_line_bottom,View.GONE);
            holder.setVisable(R.id.lin_content,View.GONE);
            holder.setVisable(R.id.tv_send_approve,View.VISIBLE);
        }else{//还未生成订单id
            holder.setVisable(R.id.lin_content,View.VISIBLE);
            holder.setVisable(R.id.tv_send_approve,View.GONE);
            if (airPartOrder.isOrdeSuccess()) {//预订成功
                holder.setImageResource(R.id.iv_order_status,R.mipmap.ic_order_part_success);
                holder.setVisable(R.id.tv_operate,View.GONE);
                holder.setVisable(R.id.common_flight_detail_line_bottom,View.GONE);
                holder.setVisable(R.id.view_divider,View.VISIBLE);
            }else{//预订失败
                holder.setVisable(R.id.common_flight_detail_line_bottom,View.VISIBLE);
                holder.setVisable(R.id.view_divider,View.GONE);
                holder.setVisable(R.id.tv_operate,View.VISIBLE);
                holder.setImageResource(R.id.iv_order_status,R.mipmap.ic_order_part_fail);
                holder.setText(R.id.tv_operate,context.getString(R.string.re_anvance));
                holder.setTextColor(R.id.tv_operate,context.getResources().getColor(R.color.p_main_price));
                holder.setBackgroundResource(R.id.tv_operate,R.drawable.shape_circle_red_1dp);
            }
            // Delegates filling the segment views to AirServiceImpl, passing the order's flights.
            AirServiceImpl.setBOrderConfirmAirSegmentData(holder, null, airPartOrder.getFlights(), false, context);
            //显示行程类型
            if (airPartOrder.getAirBussinessTypeEnum() == AirBussinessTypeEnum.DOUBLE) {
                if (airPartOrder.getCurIndex() == 1) {
                    holder.setText(R.id.tv_trip_type, context.getString(R.string.common_flight_surance_go));
                } else {
                    holder.setText(R.id.tv_trip_type, context.getString(R.string.common_flight_surance_back));
                }
            } else if (airPartOrder.getAirBussinessTypeEnum() == AirBussinessTypeEnum.MORE) {
                holder.setText(R.id.tv_trip_type, String.format(context.getString(R.string.c_train_query_list_title_jounery), airPartOrder.getCurIndex() + ""));
            } else {
                holder.setText(R.id.tv_trip_type, context.getString(R.string.common_flight_surance_go));
            }
            List<CFlight> mdatas = airPartOrder.getFlights();
            if (ListUtil.isNotEmpty(mdatas)) {
                String deptDateStr = mdatas.get(0).getTakeOffDate();
                // takeOffDate holds epoch milliseconds as text; a non-numeric value makes
                // Long.valueOf throw NumberFormatException.
                Date date = new Date(Long.valueOf(deptDateStr));
                holder.setText(R.id.tv_date, DateUtil.date2Str(date, context.getString(R.string.common_trip_info_hotel_format)));
            }
        }
        // The listener is attached to every row but acts only when the order did not succeed.
        holder.setOnClickListener(R.id.tv_operate, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!airPartOrder.isOrdeSuccess()) {
                    if (ListUtil.isEmpty(airPartOrder.getFlights())) {
                        LogMe.e("不存在航班");
                        return;
                    }
                    //重新预定，退回到查询页面
                    List<Class<?>> activityNames = new ArrayList<>();
                    activityNames.add(MainActivity.class);
                    activityNames.add(CAirplaneQueryListActivity.class);
                    activityNames.add(CAirplaneQueryListGjActivity.class);
                    activityNames.add(CFlightDetailsActivity.class);
                    activityNames.add(CNewFlightReserveActivity.class);
                    activityNames.add(InterAirCreateOrderActivity.class);
                    activityNames.add(CAirplaneQueryActivity.class);
                    TbiApplication.getInstance().clearActivitykeepList(activityNames);
                    // Removes the stored "selAir" preference and the "selAirInfoBean" saved data,
                    // so the new search starts without the previous selection.
                    PrefManager.remove(context, "selAir");//清除存储的航班
                    CommonSaveBeanData.clearKeyData(context, "selAirInfoBean");
                    List<CFlight> mdatas = airPartOrder.getFlights();
                    // Origin comes from the first segment and destination from the last; segments
                    // A→B and B→C give a query A→C on the first segment's date.
                    CFlight firstFlight = mdatas.get(0);
                    CFlight lastFlight = mdatas.get(mdatas.size() - 1);
                    Date date = new Date(Long.valueOf(airPartOrder.getFlights().get(0).getTakeOffDate()));
                    // International orders go to the international list with an AirListSaveBean
                    // under "toInterAirList". Domestic ones go to the domestic list with a
                    // one-item AirQueryBean list under "AIR_QUERY_BEAN". Both are sent as one-way
                    // searches that keep the ticket-for-others flag.
                    if (airPartOrder.isInter()) {
                        Intent intent = new Intent(context, CAirplaneQueryListGjActivity.class);
                        AirListSaveBean airQueryBean = new AirListSaveBean();
                        airQueryBean.setStartAirportCode(firstFlight.getTakeOffAirportCode());
                        airQueryBean.setArriveAirportCode(lastFlight.getArriveAirportCode());
                        airQueryBean.setStartDate(date);
                        airQueryBean.setHaveHome(airPartOrder.isInter());
                        airQueryBean.setAirBussinessTypeEnum(AirBussinessTypeEnum.ONE);
                        airQueryBean.setChoiceTicketForOther(airPartOrder.isChoiceTicketForOther());
                        intent.putExtra("toInterAirList", airQueryBean);
                        context.startActivity(intent);
                    } else {
                        ArrayList<AirQueryBean> airQueryBeans = new ArrayList<>();
                        AirQueryBean airQueryBean = new AirQueryBean(AirBussinessTypeEnum.ONE.getCode(), firstFlight.getTakeOffAirportCode(), lastFlight.getArriveAirportCode(), date, null);
                        airQueryBeans.add(airQueryBean);
                        Intent intent = new Intent(context, CAirplaneQueryListActivity.class);
                        intent.putParcelableArrayListExtra("AIR_QUERY_BEAN", airQueryBeans);
                        intent.putExtra("isChoiceTicketForOther", airPartOrder.isChoiceTicketForOther());
                        context.startActivity(intent);
                    }
                }
            }
        });

        //若是类型为OA企业，则隐藏该送审按钮
        CUserBaseInfo cUserBaseInfo = ((TbiAppActivity) context).getUserBaseInfo();
        // OA companies always hide the approval button. Otherwise it is shown when order ids
        // exist. With neither, the visibility set earlier in this bind stands.
        if (cUserBaseInfo != null && cUserBaseInfo.isOaCrop()){
            holder.setVisable(R.id.tv_send_approve, View.GONE);
        }else if (ListUtil.isNotEmpty(airPartOrder.getOrderIds())) {
            holder.setVisable(R.id.tv_send_approve, View.VISIBLE);
        }
        holder.setOnClickListener(R.id.tv_send_approve, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress dialog is opened here and not dismissed in this adapter;
                // judgeIsApprove gets the order ids and the AIR order-type code.
                DialogUtil.showProgress(context,true);
                new OrderServiceImpl().judgeIsApprove((TbiAppActivity) context, airPartOrder.getOrderIds(),
                        null, OrderTypeEnum.AIR.getCode());
            }
        });

    }
}
