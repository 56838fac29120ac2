/*
 * Wraps the travel API calls for tour product lists, independent-tour and group-tour details, and
 * tour order creation. Each call goes through Subscribe with an IApiReturn whose run method
 * receives the ApiResult and either hands the content to the caller's CommonCallback or drives the
 * UI itself. Static helpers build the label text for product rows from product type, name, and
 * either rate or quantity. selUseCarTime opens a bounded date-time picker and reports the chosen
 * time. Dialogs and navigation use the activity returned by getActivtiy from the base service.
 */
package com.cyromex.app.shop.service.impl;

import android.content.Context;
import android.widget.TextView;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.DateUtil;
import com.cyromex.app.lib.util.HashMapUtil;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.NumUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.sys.LogMe;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.ViewHolder;
import com.cyromex.app.shop.core.IApiReturn;
import com.cyromex.app.shop.entity.persion.request.SpecialTourRequest;
import com.cyromex.app.shop.entity.persion.response.TourListResponse;
import com.cyromex.app.shop.entity.persion.response.TourOrderCreateResponse;
import com.cyromex.app.shop.entity.persion.tour.TourCreateOrder;
import com.cyromex.app.shop.entity.persion.tour.TourIndependentProduct;
import com.cyromex.app.shop.entity.persion.tour.TourIndependentProductDetail;
import com.cyromex.app.shop.entity.persion.tour.TourOrderProductVo;
import com.cyromex.app.shop.event.ApiResult;
import com.cyromex.app.shop.service.ApiTravelService;
import com.cyromex.app.shop.service.view.service.ExtandsBaseService;
import com.cyromex.app.shop.util.IntentUtil;
import com.cyromex.app.shop.view.dialog.DateDialog;
import com.cyromex.app.shop.view.dialog.DialogSelectPay;
import com.cyromex.app.shop.view.persion.order.PPayResultActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 跟团接口类
 */

public class PTourServiceImpl extends ExtandsBaseService {

    public PTourServiceImpl() {
    }


    /**
     * 获得跟团产品列表
     *
     * @param req
     * @param commonCallback
     */
    public void getTourProductList(SpecialTourRequest req, final CommonCallback<List<TourListResponse>> commonCallback) {
        // The result arrives asynchronously in run. The caller learns the outcome only through
        // commonCallback.
        Subscribe(getApiExService(ApiTravelService.Person.class).tourProductList(req), new IApiReturn<List<TourListResponse>>() {
            @Override
            public void run(ApiResult<List<TourListResponse>> apiResult) {
                // Only a successful, non-empty list is forwarded. Failure, null content and an
                // empty list all call back with null, so callers must treat null as "nothing to
                // show".
                if (isSuccess(apiResult) && apiResult.getContent() != null && ListUtil.isNotEmpty(apiResult.getContent())) {
                    commonCallback.onCallBack(apiResult.getContent());
                } else {
                    commonCallback.onCallBack(null);
                }
            }
        });
    }

    /**
     * 自由行详情输出
     *
     * @param daysId
     * @param cityId
     * @param commonCallback
     */
    public void getFreeTourDetails(String daysId, String cityId, final CommonCallback<TourIndependentProductDetail> commonCallback) {
        Subscribe(getApiExService(ApiTravelService.Person.class).getFreeTourDetails(daysId, cityId), new IApiReturn<TourIndependentProductDetail>() {
            @Override
            public void run(ApiResult<TourIndependentProductDetail> apiResult) {
                // The callback runs only for a successful response with content. On failure it is
                // not invoked at all, so the caller gets no signal.
                if (isSuccess(apiResult) && apiResult.getContent() != null) {
                    commonCallback.onCallBack(apiResult.getContent());
                }
            }
        });
    }


    /**
     * 跟团游详情输出
     *
     * @param itemId
     * @param commonCallback
     */
    public void getAroundTourDetails(String itemId, final CommonCallback<TourIndependentProductDetail> commonCallback) {
        Subscribe(getApiExService(ApiTravelService.Person.class).getAroundTourDetails(itemId), new IApiReturn<TourIndependentProductDetail>() {
            @Override
            public void run(ApiResult<TourIndependentProductDetail> apiResult) {
                // Same rule as getFreeTourDetails: the callback runs only when the response
                // succeeded and carried content.
                if (isSuccess(apiResult) && apiResult.getContent() != null) {
                    commonCallback.onCallBack(apiResult.getContent());
                }
            }
        });
    }


    /**
     * Takes no callback and reports the outcome through navigation or a dialog. A response counts
     * as created only when it succeeded and holds a non-empty orderId. Status "1" then opens the
     * result screen with status nendConfirm and a tips text. Any other status opens the payment
     * dialog instead.
     */
    public void createOrder(final TourCreateOrder tourCreate) {
        Subscribe(getApiExService(ApiTravelService.Person.class).createTourOrder(tourCreate), new IApiReturn<TourOrderCreateResponse>() {
            @Override
            public void run(ApiResult<TourOrderCreateResponse> apiResult) {
                if (isSuccess(apiResult) && apiResult.getContent() != null && Validator.isNotEmpty(apiResult.getContent().getOrderId())) {
                    if ("1".equals(apiResult.getContent().getOrderStatus())) {
                        /**无需支付**/
                        IntentUtil.get().skipAnotherActivity(getActivtiy(), PPayResultActivity.class, HashMapUtil.createMap("result", "true", "status", "nendConfirm", "tips", "请按要求寄送材料，谢谢您的配合"));
                    } else {
                        // The price comes from the request's own total rate, passed through
                        // NumUtil.formatStr. The order number comes from the response.
                        DialogSelectPay dialogSelectPay = new DialogSelectPay(getActivtiy());
                        /**获取订单的平台总价格**/
                        dialogSelectPay.setPrice(NumUtil.formatStr(tourCreate.getTotalRate()));
                        dialogSelectPay.setOrderNo(apiResult.getContent().getOrderNo());
                        dialogSelectPay.show();
                    }
                } else {
                    // Covers a failed call, null content or an empty orderId. All of these open
                    // the result screen with status createOrderFail.
                    IntentUtil.get().skipAnotherActivity(getActivtiy(), PPayResultActivity.class, HashMapUtil.createMap("result", "true", "status", "createOrderFail"));

                }
            }
        });
    }


    /**
     * 设置产品的名字和单价
     *
     * @param context
     * @param viewHolder
     * @param tip
     */
    public static void setProductNameAndPrice(Context context, ViewHolder viewHolder, TourIndependentProduct tip) {
        // productType is concatenated with "" so it is compared as a string whatever its type. A
        // null type becomes "null" and falls to the last branch. Type "2" appends the hotel_unit
        // text, "4" the car_unit text, and anything else other_unit. Each branch prints name, a
        // space, the formatted sale rate and the unit.
        if ("2".equals("" + tip.getProductType())) {
            viewHolder.setText(R.id.tv_product_name, tip.getProductName() + " " + NumUtil.formatStr(tip.getSaleRate()) + context.getString(R.string.hotel_unit));
        } else if ("4".equals("" + tip.getProductType())) {
            viewHolder.setText(R.id.tv_product_name, tip.getProductName() + " " + NumUtil.formatStr(tip.getSaleRate()) + context.getString(R.string.car_unit));
        } else {
            viewHolder.setText(R.id.tv_product_name, tip.getProductName() + " " + NumUtil.formatStr(tip.getSaleRate()) + context.getString(R.string.other_unit));
        }
    }


    /**
     * 设置产品的类型和单价
     *
     * @param context
     * @param tip
     * @return
     */
    public static String setProductNameAndUnit(Context context, TourOrderProductVo tip) {
        String unit = "";
        // Appends a quantity without a price. Type "2" uses nightNum, which must be non-empty and
        // not the literal text "null". Every other type uses count. When the quantity is missing,
        // only the product name is returned.
        if ("2".equals("" + tip.getProductType())) {
            unit = tip.getProductName() + (Validator.isNotEmpty(tip.getNightNum()) && !"null".equals(tip.getNightNum()) ? " " + tip.getNightNum() + context.getString(R.string.hotel_unit_no_money) : "");
        } else if ("4".equals("" + tip.getProductType())) {
            unit = tip.getProductName() + (Validator.isNotEmpty(tip.getCount()) ? " " + tip.getCount() + context.getString(R.string.car_unit_no_money) : "");
        } else {
            unit = tip.getProductName() + (Validator.isNotEmpty(tip.getCount()) ? " " + tip.getCount() + context.getString(R.string.other_unit_no_money) : "");
        }
        return unit;
    }


    public void selUseCarTime(final TextView tvTime, final CommonCallback<String> commonCallback) {
        // The earliest selectable time is two hours from now (2 * 60 * 60 * 1000 ms).
        Date nowDate = new Date(System.currentTimeMillis() + 2l * 60 * 60 * 1000);
        Calendar endDate1 = Calendar.getInstance();
        endDate1.setTime(nowDate);
        // The latest selectable time is two years after that earliest time.
        endDate1.add(Calendar.YEAR, 2);
        DateDialog dateDialog = new DateDialog(getActivtiy(), nowDate, endDate1.getTime());
        // The picker opens preselected at the earliest allowed time.
        dateDialog.showDateYMdHMDialog(getString(R.string.c_order_business_change_business_time_hint), nowDate, new CommonCallback<Date>() {
            @Override
            public void onCallBack(Date date) {
                LogMe.e("" + date);
                // The chosen date is formatted as yyyy-MM-dd HH:mm. That same string is written to
                // tvTime and passed to the callback.
                String timeStr = DateUtil.date2Str(date, "yyyy-MM-dd HH:mm");
                tvTime.setText(timeStr);
                commonCallback.onCallBack(timeStr);
            }
        });
    }



    //获取房间数和额外数



    public static void getRoomAndExtraPeople(int adultCount,int  childCount, int basePeople, int childDiscount,int adultRoomNum,int childRoomNum) {
        // These divide as doubles before rounding up, and basePeople = 0 gives no meaningful count. Example
        // (5,7,2,1,1,2): roomNum = ceil(5/2.0 + 1) = 4, and childRoom = ceil(7/2.0 + 2 + 1) = 7.
        int roomNum = (int) Math.ceil(((double) adultCount / basePeople) + adultRoomNum);
        // childDiscount is added to the child room count before rounding up, as well as being
        // charged per room in the extra-people step.
        int childRoom = (int) Math.ceil(((double) childCount / basePeople) + childRoomNum + childDiscount);
        // When the two counts are equal, the adult count wins.
        int totalRoom = roomNum > childRoom ? roomNum : childRoom;
        System.out.println(totalRoom);
        int extraPeople;
        // The larger room count sets the extra people. For the example: 5 + 7 - 2*7 - 7*1 = -9.
        if (childRoom > roomNum) {
            extraPeople = adultCount + childCount - basePeople * childRoom - childRoom * childDiscount;
            System.out.println(extraPeople);
        } else {
            // Used when roomNum is the larger count or the two counts tie. Example (4,0,2,0,0,0):
            // roomNum = ceil(4/2.0 + 0) = 2 and childRoom = 0, so extraPeople = 4 + 0 - 2*2 - 2*0
            // = 0. The method returns nothing; results are only printed.
            extraPeople = adultCount + childCount - basePeople * roomNum - roomNum * childDiscount;
            System.out.println(extraPeople);
        }
    }

    /**
     * Runs the example traced in the comments above and prints 7 and then -9.
     */
    public static void  main(String[] args){
        getRoomAndExtraPeople(5,7,2,1,1,2);
    }



}
