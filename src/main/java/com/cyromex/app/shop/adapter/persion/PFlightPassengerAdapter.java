/*
 * Shows each passenger of a flight order with name and ID, plus outbound and return
 * frequent-traveller and ticket numbers. The holder's fields are bound to layout views through
 * xUtils injection in its constructor. onBind then shows or hides each optional row and its
 * divider from the passenger's data.
 */
package com.cyromex.app.shop.adapter.persion;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.EasyRecyclerViewAdapter;
import com.cyromex.app.shop.entity.common.GuestBean;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 航班 出行人Adapter
 */
public class PFlightPassengerAdapter extends EasyRecyclerViewAdapter<GuestBean> {

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching it, so the row's root layout params
        // resolve against the RecyclerView, which attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_p_order_details_airplane_passenger_double, parent,false);
        return new PFlightPassengerHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, GuestBean data) {
        PFlightPassengerHolder itemHolder = (PFlightPassengerHolder) holder;
        itemHolder.passengerName.setText(data.getGuestName());
        itemHolder.passengerIdentifyID.setText(data.getGuestCardID());


        // Each frequent-traveller row appears only when its number is non-empty, with outbound and
        // return checked separately.
        if(Validator.isEmpty(data.getGuestTravelID())){
            itemHolder. goTravelNumLinear.setVisibility(View.GONE);
        }else {
            itemHolder. goTravelNumLinear.setVisibility(View.VISIBLE);
            itemHolder.travelNumGo.setText(data.getGuestTravelID());
        }
        if(Validator.isEmpty(data.getGuestTravelIDBack())){
            itemHolder.backTravelNumLinear.setVisibility(View.GONE);
        }else {
            itemHolder.backTravelNumLinear.setVisibility(View.VISIBLE);
            itemHolder.travelNumBack.setText(data.getGuestTravelIDBack());
        }

        //表示 机票号还没有生成，隐藏相关界面
        if(data.isOrderStatusFlag()){
            // One flag drives both legs: when it is set, both ticket rows are shown together,
            // filled from getFlightNumber and getFlightNumberBack.
            itemHolder.goTicketNumLinear.setVisibility(View.VISIBLE);
            itemHolder.backTicketNumLinear.setVisibility(View.VISIBLE);
            itemHolder.ticketNumGo.setText(data.getFlightNumber());
            itemHolder.ticketNumBack.setText(data.getFlightNumberBack());
        }else {
            itemHolder.goTicketNumLinear.setVisibility(View.GONE);
            itemHolder.backTicketNumLinear.setVisibility(View.GONE);
        }

        // A leg's divider is hidden only when that leg has no frequent-traveller number and the
        // ticket rows are hidden; e.g. an empty outbound ID with the flag false hides it, and
        // either one present keeps it.
        if(Validator.isEmpty(data.getGuestTravelID()) &&  !data.isOrderStatusFlag()){
            itemHolder.goViewLine.setVisibility(View.GONE);
        }else {
            itemHolder.goViewLine.setVisibility(View.VISIBLE);
        }

        // Same rule for the return divider, using the return frequent-traveller number.
        if(Validator.isEmpty(data.getGuestTravelIDBack()) &&  !data.isOrderStatusFlag()){
            itemHolder.backViewLine.setVisibility(View.GONE);
        }else {
            itemHolder.backViewLine.setVisibility(View.VISIBLE);
        }
        
    }

    @ContentView(R.layout.listitem_p_order_details_airplane_passenger_double)
    class PFlightPassengerHolder extends EasyViewHolder{

        //-------------  去程  -------------
        // 乘机人名字
        @ViewInject(R.id.p_order_details_airplane_passenger_tv_name)
        private TextView passengerName;
        // 乘机人证件号
        @ViewInject(R.id.p_order_details_airplane_passenger_tv_id)
        private TextView passengerIdentifyID;
        // 常旅客编号去程
        @ViewInject(R.id.p_order_details_airplane_passenger_tv_outbound_often_travel_num)
        private TextView travelNumGo;
        // 机票号去程
        @ViewInject(R.id.p_order_details_airplane_passenger_tv_outbound_ticket_num)
        private TextView ticketNumGo;
        //常旅客编号线性去程
        @ViewInject(R.id.go_travel_num_linear_layout)
        private LinearLayout goTravelNumLinear;
        //机票号线性去程
        @ViewInject(R.id.go_ticket_num_linear_layout)
        private LinearLayout goTicketNumLinear;
        //去程分割线
        @ViewInject(R.id.go_view_line)
        private View goViewLine;


        //-------------  返程  -------------
        // 常旅客编号返程
        @ViewInject(R.id.p_order_details_airplane_passenger_tv_inbound_often_travel_num)
        private TextView travelNumBack;
        // 机票号返程
        @ViewInject(R.id.p_order_details_airplane_passenger_tv_inbound_ticket_num)
        private TextView ticketNumBack;
        //常旅客编号线性返程
        @ViewInject(R.id.back_travel_num_linear_layout)
        private LinearLayout backTravelNumLinear;
        //机票号线性返程
        @ViewInject(R.id.back_ticket_num_linear_layout)
        private LinearLayout backTicketNumLinear;

        /**
         * Return-leg divider, shown or hidden by onBind with the return-leg rule.
         */
        @ViewInject(R.id.back_view_line)
        private View backViewLine;

        public PFlightPassengerHolder(View view) {
            super(view);
            // Injection must run here, before onBind reads any field; without it every view field
            // stays null.
            x.view().inject(this,view);
        }
    }
}
