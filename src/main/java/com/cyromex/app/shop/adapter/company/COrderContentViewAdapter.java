/*
 * Binds Order records into rows of a refreshable RecyclerView and opens a details screen when a
 * row is tapped. Each row's icon and target activity come from the order type, with air, hotel and
 * train matched by code and every other type handled as car. onBindViewHolder fills the text
 * fields, computes a day offset between take-off and arrival when both are present, and attaches a
 * click listener that starts the chosen activity with the order number under the extra key
 * orderNo.
 */
package com.cyromex.app.shop.adapter.company;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyromex.app.lib.util.DateUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.XRefreshviewRecyclerAdapter;
import com.cyromex.app.shop.constant.OrderStateEnum;
import com.cyromex.app.shop.constant.OrderTypeEnum;
import com.cyromex.app.shop.core.TbiAppActivity;
import com.cyromex.app.shop.entity.order.Order;
import com.cyromex.app.shop.service.impl.AirServiceImpl;
import com.cyromex.app.shop.view.company.order.CAirOrderDetailsActivity;
import com.cyromex.app.shop.view.company.order.CCarOrderDetailsActivity;
import com.cyromex.app.shop.view.company.order.CHotelOrderDetailsActivity;
import com.cyromex.app.shop.view.company.order.CTrainOrderDetailsActivity;

import java.util.Date;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class COrderContentViewAdapter extends XRefreshviewRecyclerAdapter<Order, COrderContentViewAdapter.OrderContentViewHolder> {

    private TbiAppActivity tbiAppActivity;

    /**
     * Details activity to open; one field is shared by all rows, so it holds the value set by the
     * most recently bound row.
     */
    private Class toOrderDetailsClass;


    public COrderContentViewAdapter(TbiAppActivity tbiAppActivity) {
        this.tbiAppActivity = tbiAppActivity;
    }

    @Override
    public OrderContentViewHolder getViewHolder(View view) {
        // Holders made through this path pass false and skip injection, so their view fields stay
        // null; only holders from onCreateViewHolder are injected.
        return new OrderContentViewHolder(view, false);
    }

    @Override
    public OrderContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_c_order_item, parent, false);
        return new OrderContentViewHolder(v, true);
    }

    @Override
    public void onBindViewHolder(OrderContentViewHolder holder, int position, boolean isItem) {
        // list is the data held by the base adapter.
        final Order order = list.get(position);

        if (OrderTypeEnum.AIR.getCode().equals(order.getOrderType())) {//机票
            holder.ivOrderType.setImageResource(R.mipmap.ic_menu_air);
            toOrderDetailsClass = CAirOrderDetailsActivity.class;
        } else if (OrderTypeEnum.HOTEL.getCode().equals(order.getOrderType())) {//酒店
            holder.ivOrderType.setImageResource(R.mipmap.ic_menu_hotle);
            toOrderDetailsClass = CHotelOrderDetailsActivity.class;
        } else if (OrderTypeEnum.TRAIN.getCode().equals(order.getOrderType())) {//火车
            holder.ivOrderType.setImageResource(R.mipmap.ic_menu_train);
            toOrderDetailsClass = CTrainOrderDetailsActivity.class;
        } else {//用车
            holder.ivOrderType.setImageResource(R.mipmap.ic_menu_car);
            toOrderDetailsClass = CCarOrderDetailsActivity.class;
        }

        holder.tvTitle.setText(order.getOrderTitle());//订单标题

        //订单状态
        holder.tvStatus.setText(OrderStateEnum.getValueStr(order.getOrderState()));

        holder.tvNumber.setText(tbiAppActivity.getString(R.string.p_order_travel_details_tv_order_number_txt) + order.getOrderNo());//订单编号

        holder.tvOrderContent.setText(order.getOrderDetail());//订单内容

        // Both times must be present; otherwise the day-offset label is hidden and emptied so a
        // reused row does not keep an earlier value.
        if (Validator.isNotEmpty(order.getTakeOffTime()) && Validator.isNotEmpty(order.getArriveTime())) {
            holder.tvAddDay.setVisibility(View.VISIBLE);
            // Formatting to yyyy-MM-dd and parsing back drops the time of day, so both values
            // become midnight of their dates; e.g. departure at 23:30 and arrival at 01:10 the
            // next day become two midnights one day apart.
            Long takeOffTimeLong = DateUtil.str2Date(DateUtil.date2Str(new Date(order.getTakeOffTimeLong()), "yyyy-MM-dd"), "yyyy-MM-dd").getTime();
            Long arriveTimeLong = DateUtil.str2Date(DateUtil.date2Str(new Date(order.getArriveTimeLong()), "yyyy-MM-dd"), "yyyy-MM-dd").getTime();
            // An empty result hides the label; otherwise it is shown with a leading plus sign.
            String flyAddDay = new AirServiceImpl().getFlyAddDay(takeOffTimeLong, arriveTimeLong);
            if (Validator.isNotEmpty(flyAddDay)) {
                holder.tvAddDay.setVisibility(View.VISIBLE);
                holder.tvAddDay.setText("+" + flyAddDay);
            } else {
                holder.tvAddDay.setVisibility(View.GONE);
                holder.tvAddDay.setText("");
            }
        } else {
            holder.tvAddDay.setVisibility(View.GONE);
            holder.tvAddDay.setText("");
        }

        holder.tvBusinessPeople.setText(order.getOrderPsgNames());//商旅人

        // createTime is treated as epoch milliseconds and shown as a date only.
        holder.tvCreateTime.setText(tbiAppActivity.getString(R.string.listitem_order_top_details_creat_time) + DateUtil.date2Str(new Date(order.getCreateTime()), "yyyy-MM-dd"));//创建时间txt

        holder.tvPrice.setText(tbiAppActivity.getString(R.string.money_unit) + order.getAmount());//总价

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type is decided again from the clicked row's own order because the shared
                // field may have been overwritten by binds of other rows.
                if (OrderTypeEnum.AIR.getCode().equals(order.getOrderType())) {//机票
                    toOrderDetailsClass = CAirOrderDetailsActivity.class;
                } else if (OrderTypeEnum.HOTEL.getCode().equals(order.getOrderType())) {//酒店
                    toOrderDetailsClass = CHotelOrderDetailsActivity.class;
                } else if (OrderTypeEnum.TRAIN.getCode().equals(order.getOrderType())) {//火车
                    toOrderDetailsClass = CTrainOrderDetailsActivity.class;
                } else {//用车
                    toOrderDetailsClass = CCarOrderDetailsActivity.class;
                }
                // Each branch above assigns a class, so this check passes on every click.
                if (toOrderDetailsClass != null) {
                    Intent intent = new Intent(tbiAppActivity, toOrderDetailsClass);
                    intent.putExtra("orderNo", order.getOrderNo());
                    tbiAppActivity.startActivity(intent);
                }
            }
        });
    }


    /**
     * Row views are bound by xUtils injection only when the holder is built with isItem true.
     */
    public class OrderContentViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.iv_order_type)
        private ImageView ivOrderType;

        @ViewInject(R.id.tv_title)
        private TextView tvTitle;

        @ViewInject(R.id.tv_status)
        private TextView tvStatus;

        @ViewInject(R.id.tv_number)
        private TextView tvNumber;

        @ViewInject(R.id.tv_order_content)
        private TextView tvOrderContent;

        @ViewInject(R.id.tv_add_day)
        TextView tvAddDay;

        @ViewInject(R.id.tv_business_people)
        private TextView tvBusinessPeople;

        @ViewInject(R.id.tv_create_time)
        private TextView tvCreateTime;

        @ViewInject(R.id.tv_price)
        private TextView tvPrice;

        public OrderContentViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                x.view().inject(this, itemView);
            }

        }
    }
}
