/*
 * Binds the passengers of one flight order into rows of a recycler list. onCreate inflates the
 * passenger row and wraps it in a holder whose fields xUtils view injection fills. onBind then
 * copies one Guests entry into those fields. Two optional blocks are shown or hidden per row: the
 * frequent-traveller block depends on whether a travel ID is present, and the ticket block depends
 * on the order status flag.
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
import com.cyromex.app.shop.entity.common.Guests;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PFlightPassengerOneRouteAdapter extends EasyRecyclerViewAdapter<Guests> {
    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_p_order_details_airplane_passenger, parent, false);
        return new PFlightPassengerHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int RealPosition, final Guests contactBean) {
        // The cast holds because onCreate is the only place rows are built, and it always returns
        // this holder type.
        PFlightPassengerHolder holder = (PFlightPassengerHolder) viewHolder;
        // Name and card ID are written for every row, so a recycled row never keeps the previous
        // guest's values.
        holder.passengerName.setText(contactBean.getGuestName());  // 乘机人姓名
        holder.passengerIdentifyID.setText(contactBean.getGuestCardID());
        // Rows are recycled, so both branches set visibility explicitly; only hiding the block
        // would leave it visible with an earlier guest's travel number.
        if (Validator.isEmpty(contactBean.getGuestTravelID())) {
            holder.travelNumLinear.setVisibility(View.GONE);
        } else {
            holder.travelNumLinear.setVisibility(View.VISIBLE);
            holder.travelNumGo.setText(contactBean.getGuestTravelID());
        }
        // When the flag is true, the ticket block is shown and filled with the value from
        // getFlightNumber.
        if (contactBean.isOrderStatusFlag()) { // 显示票号
            holder.ticketNumLinear.setVisibility(View.VISIBLE);
            holder.ticketNumGo.setText(contactBean.getFlightNumber());
        } else {
            holder.ticketNumLinear.setVisibility(View.GONE);
        }
    }


    /**
     * Holds the row's views; every field stays null until the constructor's inject call binds it
     * by view ID, so inject must run before onBind touches the holder.
     */
    @ContentView(R.layout.listitem_p_order_details_airplane_passenger)
    class PFlightPassengerHolder extends EasyViewHolder {

        @ViewInject(R.id.travel_num_linear_layout)
        private LinearLayout travelNumLinear;
        @ViewInject(R.id.p_order_details_airplane_passenger_tv_name)
        private TextView passengerName;
        @ViewInject(R.id.p_order_details_airplane_passenger_tv_id)
        private TextView passengerIdentifyID;
        @ViewInject(R.id.p_order_details_airplane_passenger_tv_often_travel_num) // 常旅客号
        private TextView travelNumGo;
        @ViewInject(R.id.ticket_num_linear_layout)
        private LinearLayout ticketNumLinear;
        @ViewInject(R.id.p_order_details_airplane_passenger_tv_ticket_num) // 票号
        private TextView ticketNumGo;

        public PFlightPassengerHolder(View itemView) {
            super(itemView);
            x.view().inject(this, itemView);
        }
    }
}
