/*
 * Hotel order detail screen for company users, built on the shared order detail activity.
 * requestData sets the title and the cancel button text, clears the shared lists and, when the
 * order number is not empty, loads the details into mData and calls setData. initCenterContent
 * builds the hotel section from mData's fields. It then parses the priceDetail JSON into one price
 * row per entry, labelled with the meal type and showing the rate times the passenger count.
 */
package com.cyromex.app.shop.view.company.order;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.DateUtil;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.NumUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.OrderDetailsType;
import com.cyromex.app.shop.constant.OrderTypeEnum;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.entity.common.CustomData;
import com.cyromex.app.shop.entity.order.HotelPriceDetail;
import com.cyromex.app.shop.entity.order.OrderAirPassenger;
import com.cyromex.app.shop.entity.order.OrderDetails;
import com.cyromex.app.shop.entity.order.OrderDetialsDataBean;
import com.cyromex.app.shop.service.impl.OrderServiceImpl;
import com.cyromex.app.shop.view.commonview.order.CommonOrderDetailsActivity;

import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_common_order_details)
public class CHotelOrderDetailsActivity extends CommonOrderDetailsActivity<OrderServiceImpl> {

    @Override
    public UserType getUserType() {
        return UserType.COM;
    }

    @Override
    protected void requestData() {
        // Title and button text are set before the order number check, so they change even when
        // nothing is loaded.
        title.setTitle(getString(R.string.p_hotel_details));
        tvCancelTicket.setText(getString(R.string.hotel_leave));
        clear();
        if (Validator.isNotEmpty(orderNo)) {
            getTbiService().getHotelDetails(orderNo, new CommonCallback<OrderDetails>() {
                @Override
                public void onCallBack(OrderDetails obj) {
                    mData = obj;
                    if (mData != null) {
                        tvTotalPrice.setText(NumUtil.formatStr(mData.getMoney()));
                        setData();
                    }
                }
            });
        }
    }

    @Override
    protected String getOrderType() {
        return OrderTypeEnum.HOTEL.getCode();
    }

    @Override
    protected void initCenterContent() {

        hotelInfo.add(new CustomData(getString(R.string.dialog_common_trip_details_hotel_name), mData.getHotelName()));
        hotelInfo.add(new CustomData(getString(R.string.advance_room_type), mData.getRoomType()));
        hotelInfo.add(new CustomData(getString(R.string.product_name), mData.getRatePlanName()));
        hotelInfo.add(new CustomData(getString(R.string.advance_bed_type), mData.getBedType()));
        // Stays empty unless a passenger has a non-empty special request.
        String special = "";
        // The room count shown is the passenger count followed by jian; a null passenger list
        // gives an empty value.
        hotelInfo.add(new CustomData(getString(R.string.p_travel_order_confirm_room_num), mData.getPassengers() != null ? mData.getPassengers().size() + getString(R.string.jian) : ""));
        // The start and end values are joined as they come, with the zhi text between them and no
        // date formatting.
        hotelInfo.add(new CustomData(getString(R.string.leave_time), mData.getTripStart() + getString(R.string.zhi) + mData.getTripEnd()));

        if (ListUtil.isNotEmpty(mData.getPassengers())) {
            String persionName = "";
            // The loop stops at the first passenger with a non-empty special request, and that
            // request becomes special.
            for (OrderAirPassenger p : mData.getPassengers()) {
                persionName = persionName + p.getPassengerName() + ",";
                if (Validator.isNotEmpty(p.getSpecial())) {
                    special = "" + p.getSpecial();
                    break;
                }
            }
            // This row shows mData.getPsgName, and only when the passenger list is not empty.
            hotelInfo.add(new CustomData(getString(R.string.common_hotel_reserve_sel_person), mData.getPsgName()));
        }
        // 最晚到达时间
        hotelInfo.add(new CustomData(getString(R.string.c_old_common_order_details_order_info_arriveLast_timee), mData.getLatestArrivalTime()));
        // This row is always added, with empty text when no passenger has a special request.
        hotelInfo.add(new CustomData(getString(R.string.common_hotel_reserve_sel_special), special));
        // 员工卡信息
        if (mData.getNeedShowCard()!=null&&mData.getNeedShowCard()==1){
            hotelInfo.add(new CustomData(getString(R.string.had_employee_card),getString(R.string.have_get)));
        }


        // The hotel section is added before the price rows, which go into priceDetails instead of
        // list.
        list.add(new OrderDetialsDataBean(OrderDetailsType.HOTEL, hotelInfo));
        if (Validator.isNotEmpty(mData.getPriceDetail())) {
            Gson gson = new Gson();
            // The local list hides the field of the same name, so only priceDetails receives the
            // parsed rows; Gson throws JsonSyntaxException on malformed JSON.
            List<HotelPriceDetail> list = gson.fromJson(mData.getPriceDetail(),
                    new TypeToken<List<HotelPriceDetail>>() {
                    }.getType());
            if (ListUtil.isNotEmpty(list)) {
                // Read once, so every price row shows the same count.
                String passengerCount = mData.getPassengers() != null ? String.valueOf(mData.getPassengers().size()) : "";
                for (HotelPriceDetail detail : list) {
                    CustomData customData = null;
                    // getDate is read as epoch milliseconds and shown as month-day.
                    String date = DateUtil.date2Str(new Date(detail.getDate()), "MM-dd");
                    // A meal count of 2 means double, 1 single, and 0 or less none. Null and
                    // anything above 2 fall to the last branch. Each line shows the rate times the
                    // passenger count: a rate of 300 with 2 passengers reads as the money unit,
                    // 300, "x2" and jian. A null passenger list leaves the count empty.
                    if (mData.getMealCount() != null && mData.getMealCount() == 2) {
                        customData = new CustomData(date,
                                getString(R.string.double_zao), getString(R.string.money_unit) + NumUtil.formatStr(detail.getMemberRate()) + "x" + passengerCount + getString(R.string.jian));
                    } else if (mData.getMealCount() != null && mData.getMealCount() == 1) {
                        customData = new CustomData(date,
                                getString(R.string.single_zao), getString(R.string.money_unit) + NumUtil.formatStr(detail.getMemberRate()) + "x" + passengerCount + getString(R.string.jian));
                    } else if (mData.getMealCount() != null && mData.getMealCount() <= 0) {
                        customData = new CustomData(date,
                                getString(R.string.no_zao), getString(R.string.money_unit) + NumUtil.formatStr(detail.getMemberRate()) + "x" + passengerCount + getString(R.string.jian));
                    } else {
                        customData = new CustomData(date,
                                getString(R.string.many_zao), getString(R.string.money_unit) + NumUtil.formatStr(detail.getMemberRate()) + "x" + passengerCount + getString(R.string.jian));
                    }
                    // One row per parsed entry, in the order of the JSON array.
                    priceDetails.add(customData);
                }
            }
        }
    }
}
