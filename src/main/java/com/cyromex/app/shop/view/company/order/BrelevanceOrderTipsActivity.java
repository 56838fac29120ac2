/*
 * Shows the hotel orders linked to the request passed in the intent, lets the user tick some of
 * them, and sends the ticked ids in a cancel request. initAllData colours part of the tips text,
 * reads the QueryRelationOrderRequest extra and queries the linked orders. The callback keeps the
 * result in releationHotelOrderList and binds it to the RecyclerView. Row clicks store the choice
 * in each entity's check flag. submitRequest reads those flags, copies the route fields from the
 * stored request and calls cancelRelationOrderInfos. The screen closes once the answer's alert is
 * dismissed.
 */
package com.cyromex.app.shop.view.company.order;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.DateUtil;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.NumUtil;
import com.cyromex.app.lib.util.sys.LogMe;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.BaseRecycleViewAdapter;
import com.cyromex.app.shop.adapter.ViewHolder;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.core.BaseCommonActivity;
import com.cyromex.app.shop.entity.hotel.ReleationHotelOrder;
import com.cyromex.app.shop.entity.order.AddRelationOrderRequest;
import com.cyromex.app.shop.entity.order.QueryRelationOrderRequest;
import com.cyromex.app.shop.service.impl.OrderServiceImpl;
import com.cyromex.app.shop.util.IntentUtil;
import com.cyromex.app.shop.util.LanguageSeting;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.layout_relevance_order_tips)
public class BrelevanceOrderTipsActivity extends BaseCommonActivity<OrderServiceImpl> {

    @ViewInject(R.id.rv_relevance_order)
    RecyclerView rvRelevanceOrer;

    @ViewInject(R.id.tv_order_submit_tips)
    TextView tvOrderSubmitTips;

    /**
     * Set from the intent in initAllData before the query starts, so it is present whenever
     * submitRequest runs; submitRequest copies its order and route fields into the cancel request.
     */
    private QueryRelationOrderRequest relationOrderRequest;
    /**
     * Null until the query answers; the same list the adapter binds, so the check flags set by row
     * clicks are what submitRequest reads.
     */
    private List<ReleationHotelOrder> releationHotelOrderList;

    @Override
    public UserType getUserType() {
        return UserType.COM;
    }

    @Override
    protected void setStatusColor() {
        setStatusBarStyle(R.color.transparent);
    }

    @Override
    protected void initAllData() {
        super.initAllData();

        String curLanguage = LanguageSeting.getCurLanguage(ctx);

        LogMe.e("C端语言"+curLanguage);
        SpannableString spannableString = new SpannableString(tvOrderSubmitTips.getText().toString());

        // The language match ignores case, so "JA" also takes this branch; any other value, null
        // included, takes the else branch.
        if("ja".equalsIgnoreCase(curLanguage)){

            // The end index is exclusive, so characters 0 to 2 get the price colour; setSpan
            // throws IndexOutOfBoundsException if the tips text is shorter than 3 characters (8 in
            // the else branch).
            spannableString.setSpan(new ForegroundColorSpan(getResources()
                            .getColor(R.color.p_main_price)), 0, 3,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }else {

            spannableString.setSpan(new ForegroundColorSpan(getResources()
                            .getColor(R.color.p_main_price)), 4, 8,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        tvOrderSubmitTips.setText(spannableString);

        // The extra must be a QueryRelationOrderRequest or the cast fails.
        relationOrderRequest= (QueryRelationOrderRequest)IntentUtil.get().getSerializableExtra(ctx);
        getTbiService().queryRelationOrders(this.relationOrderRequest, new CommonCallback<List<ReleationHotelOrder>>() {
            @Override
            public void onCallBack(List<ReleationHotelOrder> data) {
                releationHotelOrderList=data;
                // A null or empty result leaves the RecyclerView without an adapter, so no rows
                // show, but the field is still set and submitRequest then returns at once.
                if(ListUtil.isNotEmpty(data)){
                    rvRelevanceOrer.setLayoutManager(new LinearLayoutManager(ctx));
                    rvRelevanceOrer.setAdapter(new BaseRecycleViewAdapter<ReleationHotelOrder>(data,R.layout.item_relevance_order) {
                        @Override
                        public void onBindViewHolder(ViewHolder holder, int position) {
                            super.onBindViewHolder(holder, position);
                            // data is the callback's list, the same object as
                            // releationHotelOrderList, so changes to an entity here are seen by
                            // submitRequest.
                            ReleationHotelOrder releationHotelOrder =data.get(position);
                            holder.setText(R.id.tv_ordder_no,getString(R.string.common_paytype_detail_title)+releationHotelOrder.getOrderNo());
                            holder.setText(R.id.tv_hotel_name,releationHotelOrder.getHotelName());

                            // getStatusCh is used as a string resource id; -1 or less means there
                            // is none and the status text is cleared.
                            if(releationHotelOrder.getStatusCh()>-1) {
                                holder.setTextResid(R.id.tv_order_status, releationHotelOrder.getStatusCh());
                            }else {
                                holder.setText(R.id.tv_order_status,"");
                            }
                            // Both trip values are read as epoch milliseconds; the start shows
                            // year-month-day and the end only month-day.
                            Date start = new Date(releationHotelOrder.getTripStart());
                            String str_start = DateUtil.date2Str(start, "yyyy-MM-dd");
                            Date end = new Date(releationHotelOrder.getTripEnd());
                            String str_end = DateUtil.date2Str(end, "MM-dd");

                            // The night count comes from DateUtil.daysBetween on the two dates.
                            int dayNum=DateUtil.daysBetween(start,end);


                            // The line joins start, the zhi text, end, the count prefix, nights,
                            // the night label, "/", the room count and jian; 2 nights and 1 room
                            // end in "2" plus the night label, then "/1" plus jian.
                            holder.setText(R.id.tv_hotel_range_time,str_start+ " " + getString(R.string.zhi) + " " + str_end
                                    +" "+ getString(R.string.c_train_query_list_title_num01)+dayNum+ getString(R.string.p_hotel_query_night)+"/"+releationHotelOrder.getRoomCount() + getString(R.string.jian));
                            holder.setText(R.id.tv_people,releationHotelOrder.getPassengerName());

                            Date createDate=new Date(releationHotelOrder.getGmtCreate());

                            holder.setText(R.id.tv_create_time, DateUtil.date2Str(createDate,"yyyy-MM-dd"));
                            holder.setText(R.id.tv_money,getString(R.string.money_unit)+ NumUtil.formatStr(releationHotelOrder.getTotalPrice()));

                            final CheckBox cbOrder=(CheckBox) holder.getView(R.id.cb_order);
                            // Holders are reused, so the box and background are restored from the
                            // entity on every bind, not kept from the previous row.
                            cbOrder.setChecked(releationHotelOrder.isCheck());
                            if(releationHotelOrder.isCheck()){
                                holder.itemView.setBackgroundResource(R.mipmap.bg_light_orange);
                            }else {
                                holder.itemView.setBackgroundResource(R.mipmap.bg_white_shade);
                            }

                            // The listener is replaced on each bind, so it always acts on the
                            // entity this holder now shows.
                            holder.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The box is flipped first and its new state is then copied to
                                    // the entity, so the box and the flag stay equal; the
                                    // background follows the same state.
                                    cbOrder.setChecked(!cbOrder.isChecked());
                                    releationHotelOrder.setCheck(cbOrder.isChecked());

                                    if(cbOrder.isChecked()){
                                        holder.itemView.setBackgroundResource(R.mipmap.bg_light_orange);
                                    }else {
                                        holder.itemView.setBackgroundResource(R.mipmap.bg_white_shade);
                                    }

                                }
                            });



                        }
                    });
                }

            }
        });

    }

    @Event(R.id.btn_cancel_request)
    private void submitRequest(View view){
        // Nothing was loaded, or the query returned an empty list: the tap does nothing.
        if(ListUtil.isEmpty(releationHotelOrderList)){
            return;
        }
        // Ids of ticked rows, in list order.
        List<Integer> hotelIds=new ArrayList<>();
        for (ReleationHotelOrder releationHotelOrder:releationHotelOrderList){
            if(releationHotelOrder.isCheck()){
                hotelIds.add(releationHotelOrder.getId());
            }
        }


        // With no row ticked, an alert is shown and no request is sent.
        if(ListUtil.isEmpty(hotelIds)){
            DialogUtil.showAlert(ctx,getString(R.string.please_sel_raleation_hotel),null);
            return;
        }

        // The cancel request repeats the original query's order and route fields and adds the
        // ticked ids.
        AddRelationOrderRequest addRelationOrderRequest=new AddRelationOrderRequest();
        addRelationOrderRequest.setArrivalAirport(relationOrderRequest.getArrivalAirport());
        addRelationOrderRequest.setArrivalCity(relationOrderRequest.getArrivalCity());
        addRelationOrderRequest.setArrivalTime(relationOrderRequest.getArrivalTime());
        addRelationOrderRequest.setId(relationOrderRequest.getId());
        addRelationOrderRequest.setOrderNo(relationOrderRequest.getOrderNo());
        addRelationOrderRequest.setHotelIds(hotelIds);
        addRelationOrderRequest.setTakeoffAirport(relationOrderRequest.getTakeoffAirport());
        addRelationOrderRequest.setTakeoffCity(relationOrderRequest.getTakeoffCity());
        addRelationOrderRequest.setTakeoffTime(relationOrderRequest.getTakeoffTime());
        DialogUtil.showProgress(ctx,true);
        getTbiService().cancelRelationOrderInfos(addRelationOrderRequest, new CommonCallback<String>() {
            @Override
            public void onCallBack(String message) {
                // The server's message is shown, and the screen closes when the alert's callback
                // runs, whatever value it passes.
                DialogUtil.showAlert(ctx, message, new CommonCallback<Boolean>() {
                    @Override
                    public void onCallBack(Boolean confirmed) {
                        finish();
                    }
                });

            }
        });




    }


    @Event(R.id.btn_give_up)
    private void giveUpRequest(View view){
        // Closes the screen without sending anything.
        finish();
    }


}
