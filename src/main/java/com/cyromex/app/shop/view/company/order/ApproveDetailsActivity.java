/*
 * Shows one approval form to a company user, loaded by approveNO. requestData takes the first
 * non-empty product list in the order flight, hotel, train, car. show then stores that order in
 * the inherited mData, orderDetailsType and approveOrderType, and calls setData.
 * initCenterContent, an override of the base class, adds the rows for the current product type to
 * the shared list, using the inherited hotelInfo, carInfo and priceDetails. Agree submits the
 * number through the company order API and closes the screen on success. Refuse opens
 * ApproveOpinionActivity and closes this screen only when that screen returns RESULT_OK.
 */
package com.cyromex.app.shop.view.company.order;

import android.content.Intent;
import android.view.View;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.NumUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.ApiCodeEnum;
import com.cyromex.app.shop.constant.OrderDetailsType;
import com.cyromex.app.shop.constant.OrderTypeEnum;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.core.IApiReturn;
import com.cyromex.app.shop.entity.common.CustomData;
import com.cyromex.app.shop.entity.order.AgreeApproveVO;
import com.cyromex.app.shop.entity.order.ApproveDetailResponse;
import com.cyromex.app.shop.entity.order.OrderAirPassenger;
import com.cyromex.app.shop.entity.order.OrderDetails;
import com.cyromex.app.shop.entity.order.OrderDetialsDataBean;
import com.cyromex.app.shop.entity.order.OrderTrain;
import com.cyromex.app.shop.event.ApiResult;
import com.cyromex.app.shop.service.ApiOrderService;
import com.cyromex.app.shop.service.impl.OrderServiceImpl;
import com.cyromex.app.shop.view.commonview.order.CommonApproveDetailsActivity;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;

/**
 * 企业审批单详情：传入审批单号 "approveNo"，显示所审订单（机票、酒店、火车或用车）的信息。
 * "isVisableBottomBtn" 为 true（待审批）时底部可“同意”或“拒绝”（拒绝时去填写意见），处理完成后返回列表。
 */
@ContentView(R.layout.activity_approve_details)
public class ApproveDetailsActivity extends CommonApproveDetailsActivity<OrderServiceImpl> {

    /**
     * Marks the opinion screen's request, so onActivityResult reacts only to that result.
     */
    private static final int REQUEST_OPINION = 0x3001;

    /**
     * Stays AIR until show sets it from the loaded product; getOrderType reports it.
     */
    private String approveOrderType = OrderTypeEnum.AIR.getCode();

    @Override
    public UserType getUserType() {
        return UserType.COM;
    }

    @Override
    protected String getOrderType() {
        return approveOrderType;
    }

    @Override
    protected void requestData() {
        clear();
        // The row list is emptied before each load, so a reload does not append a second copy of
        // every row.
        list.clear();
        // The callback leaves the page as cleared when the response is null or when all four
        // product lists are empty.
        getTbiService().approveDetail(approveNO, new CommonCallback<ApproveDetailResponse>() {
            @Override
            public void onCallBack(ApproveDetailResponse response) {
                if (response == null) {
                    return;
                }
                // 一张审批单对应一个订单：取第一个有数据的产品
                if (ListUtil.isNotEmpty(response.getFlightResponses())) {
                    show(response.getFlightResponses().get(0), OrderDetailsType.AIR, OrderTypeEnum.AIR);
                } else if (ListUtil.isNotEmpty(response.getHotelResponses())) {
                    show(response.getHotelResponses().get(0), OrderDetailsType.HOTEL, OrderTypeEnum.HOTEL);
                } else if (ListUtil.isNotEmpty(response.getTrainResponses())) {
                    show(response.getTrainResponses().get(0), OrderDetailsType.TRAIN, OrderTypeEnum.TRAIN);
                } else if (ListUtil.isNotEmpty(response.getCarResponses())) {
                    show(response.getCarResponses().get(0), OrderDetailsType.CAR, OrderTypeEnum.CAR);
                }
            }
        });
    }

    /**
     * Fills the fields that initCenterContent reads, then calls setData. approveOrderType gets the
     * OrderTypeEnum code that matches the chosen product.
     */
    private void show(OrderDetails details, OrderDetailsType type, OrderTypeEnum orderTypeEnum) {
        mData = details;
        orderDetailsType = type;
        approveOrderType = orderTypeEnum.getCode();
        // The total shows getMoney formatted by NumUtil.formatStr.
        tvTotalPrice.setText(NumUtil.formatStr(mData.getMoney()));
        setData();
    }

    @Override
    protected void initCenterContent() {
        // Each branch appends rows for one product; a type that matches none of the four adds
        // nothing.
        if (orderDetailsType == OrderDetailsType.AIR) {
            getTbiService().airPriceDetailsV3(list, priceDetails, mData, mData.getOrderNo());
            // The passenger row comes after whatever airPriceDetailsV3 adds to list for the price
            // breakdown.
            list.add(new OrderDetialsDataBean(OrderDetailsType.PASSENGER, mData.getPassengers()));
        } else if (orderDetailsType == OrderDetailsType.HOTEL) {
            initHotel();
        } else if (orderDetailsType == OrderDetailsType.TRAIN) {
            // The train fields are copied from the flat order details into an OrderTrain for the
            // TRAIN row, followed by the passengers as a TRAINPASSENGER row.
            OrderTrain orderTrain = new OrderTrain();
            orderTrain.setStartTime(mData.getStartTime());
            orderTrain.setArriveTime(mData.getArriveTime());
            orderTrain.setStartStationName(mData.getStartStationName());
            orderTrain.setEndStationName(mData.getEndStationName());
            orderTrain.setTrainCode(mData.getTrainCode());
            orderTrain.setTrainDay(mData.getTrainDay());
            orderTrain.setRunTime(mData.getRunTime());
            list.add(new OrderDetialsDataBean(OrderDetailsType.TRAIN, orderTrain));
            list.add(new OrderDetialsDataBean(OrderDetailsType.TRAINPASSENGER, mData.getPassengers()));
        } else if (orderDetailsType == OrderDetailsType.CAR) {
            // Five label and value pairs are added to carInfo: type, car type, time, pick-up and
            // drop-off address. They form a single CAR row.
            carInfo.add(new CustomData(getString(R.string.dialog_common_trip_use_car_type), mData.getOrderTypeCH()));
            carInfo.add(new CustomData(getString(R.string.car_enum_car_type_plane), mData.getCarTypeCH()));
            carInfo.add(new CustomData(getString(R.string.use_car_time), mData.getStartTime()));
            carInfo.add(new CustomData(getString(R.string.use_car_address), mData.getStartAddress()));
            carInfo.add(new CustomData(getString(R.string.leave_car_address), mData.getEndAddress()));
            list.add(new OrderDetialsDataBean(OrderDetailsType.CAR, carInfo));
        }
    }

    /**
     * Appends hotel label and value pairs to hotelInfo in display order, then adds them to list as
     * one HOTEL row.
     */
    private void initHotel() {
        hotelInfo.add(new CustomData(getString(R.string.dialog_common_trip_details_hotel_name), mData.getHotelName()));
        hotelInfo.add(new CustomData(getString(R.string.advance_room_type), mData.getRoomType()));
        hotelInfo.add(new CustomData(getString(R.string.product_name), mData.getRatePlanName()));
        hotelInfo.add(new CustomData(getString(R.string.advance_bed_type), mData.getBedType()));
        hotelInfo.add(new CustomData(getString(R.string.p_travel_order_confirm_room_num),
                mData.getPassengers() != null ? mData.getPassengers().size() + getString(R.string.jian) : ""));
        // Written as start, then the R.string.zhi separator, then end.
        hotelInfo.add(new CustomData(getString(R.string.leave_time), mData.getTripStart() + getString(R.string.zhi) + mData.getTripEnd()));
        // The guest name row is added only when the name is not empty.
        if (Validator.isNotEmpty(mData.getPsgName())) {
            hotelInfo.add(new CustomData(getString(R.string.common_hotel_reserve_sel_person), mData.getPsgName()));
        }
        hotelInfo.add(new CustomData(getString(R.string.c_old_common_order_details_order_info_arriveLast_timee), mData.getLatestArrivalTime()));
        // Takes the first passenger whose special request is not empty. With none, the row is
        // still added with empty text.
        String special = "";
        if (ListUtil.isNotEmpty(mData.getPassengers())) {
            for (OrderAirPassenger p : mData.getPassengers()) {
                if (Validator.isNotEmpty(p.getSpecial())) {
                    special = p.getSpecial();
                    break;
                }
            }
        }
        hotelInfo.add(new CustomData(getString(R.string.common_hotel_reserve_sel_special), special));
        list.add(new OrderDetialsDataBean(OrderDetailsType.HOTEL, hotelInfo));
    }

    /**
     * 同意：提交后提示结果，成功时关闭提示即返回列表
     */
    @Event(R.id.tv_agree)
    private void agreeClk(View view) {
        AgreeApproveVO agreeApproveVO = new AgreeApproveVO();
        // The approval number is wrapped in a list because the agree request takes a list of
        // numbers.
        agreeApproveVO.setApproveNos(approveNos());
        DialogUtil.showProgress(ctx, true);
        Subscribe(getBaseApplication().getApiExtService(ApiOrderService.Company.class).agree(agreeApproveVO),
                new IApiReturn<AgreeApproveVO>() {
                    @Override
                    public void run(final ApiResult<AgreeApproveVO> result) {
                        // Prefers the message inside the content and falls back to the API
                        // result's own message.
                        String message = result.getContent() != null && Validator.isNotEmpty(result.getContent().getMsg())
                                ? result.getContent().getMsg() : result.getMessage();
                        DialogUtil.showAlert(ctx, message, new CommonCallback<Boolean>() {
                            @Override
                            public void onCallBack(Boolean obj) {
                                // The alert is shown whatever the outcome, but only the success
                                // code closes the screen; on failure the user stays and can press
                                // agree again.
                                if (result.getCode() == ApiCodeEnum.SUCCESS.getCode()) {
                                    finish();
                                }
                            }
                        });
                    }
                });
    }

    /**
     * 拒绝：去填写拒绝意见
     */
    @Event(R.id.tv_refuse)
    private void refuseClk(View view) {
        Intent intent = new Intent(ctx, ApproveOpinionActivity.class);
        // Sent under "approve", the key ApproveOpinionActivity reads.
        intent.putStringArrayListExtra("approve", approveNos());
        startActivityForResult(intent, REQUEST_OPINION);
    }

    /**
     * Builds a new one-element list around approveNO on each call, for the agree and refuse paths.
     */
    private ArrayList<String> approveNos() {
        ArrayList<String> nos = new ArrayList<>();
        nos.add(approveNO);
        return nos;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as leaving the opinion screen with back, keeps this form open.
        if (requestCode == REQUEST_OPINION && resultCode == RESULT_OK) {
            finish();
        }
    }
}
