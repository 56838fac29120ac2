/*
 * Shows one details screen shared by hotel, car, train and air orders, and leaves loading, the
 * type code and a middle section to subclasses. onCreate reads the order number from the intent
 * and calls requestData. setData reads mData, so it can only run once the order is loaded; it
 * derives the status, sets the bottom buttons, and appends sections to list in a fixed order for
 * the RecyclerView adapter. Each button handler sends a request built from orderId, orderType and
 * status. Most handlers then reload by clearing the section lists and calling requestData again,
 * and several end in the overridable relationOrderTips hook.
 */
package com.cyromex.app.shop.view.commonview.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.sys.PrefManager;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.lib.util.ui.DisplayUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.company.OrderDetailsAdapter;
import com.cyromex.app.shop.constant.ApiCodeEnum;
import com.cyromex.app.shop.constant.OrderDetailsType;
import com.cyromex.app.shop.constant.OrderStateEnum;
import com.cyromex.app.shop.constant.OrderTypeEnum;
import com.cyromex.app.shop.core.BaseCommonActivity;
import com.cyromex.app.shop.entity.common.CustomData;
import com.cyromex.app.shop.entity.order.ApplyRecord;
import com.cyromex.app.shop.entity.order.ApproveOrderInfo;
import com.cyromex.app.shop.entity.order.ApproveRevokeRequest;
import com.cyromex.app.shop.entity.order.OrderAirPassenger;
import com.cyromex.app.shop.entity.order.OrderDetails;
import com.cyromex.app.shop.entity.order.OrderDetialsDataBean;
import com.cyromex.app.shop.entity.order.OrderTravel;
import com.cyromex.app.shop.entity.order.QueryApprovePeopleResponseVO;
import com.cyromex.app.shop.event.ApiResult;
import com.cyromex.app.shop.service.impl.OrderServiceImpl;
import com.cyromex.app.shop.util.view.CommonTitleView;
import com.cyromex.app.shop.view.company.CApplyActivity;
import com.cyromex.app.shop.view.dialog.DialogCenterView;
import com.cyromex.app.shop.view.dialog.DialogOrderDetails;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 类描述：  酒店、租车、火车、机票  订单详情
 */
public abstract class CommonOrderDetailsActivity<S extends OrderServiceImpl> extends BaseCommonActivity<OrderServiceImpl> {


    @ViewInject(R.id.rv_content)
    RecyclerView rvContent;
    @ViewInject(R.id.ct_title)
    protected CommonTitleView title;
    /**
     * Label shown by initBtnStatus when the status digit matches none of the button rules.
     */
    @ViewInject(R.id.tv_cancel_status)
    TextView tvCancelStatus;
    //火车取消状态
    @ViewInject(R.id.tv_train_cancel_status)
    TextView tvTeainCancelStatus;
    /**
     * Shown only for the planning state, and only when the user is not an OA company.
     */
    @ViewInject(R.id.tv_send_approve)
    TextView tvSendApprove;     //发出审批
    @ViewInject(R.id.tv_cancel_order)
    TextView tvCancelOrder;     //取消预定
    @ViewInject(R.id.tv_cancel_approve)
    TextView tvCancelApprove;   //取消审批
    @ViewInject(R.id.tv_cancel_apply)
    TextView tvCancelApply;     //取消申请
    @ViewInject(R.id.tv_retreat)
    TextView tvRetreat;         //退改
    @ViewInject(R.id.tv_cancel_ticket)
    protected TextView tvCancelTicket;       //退订单
    @ViewInject(R.id.lin_btn_box)
    LinearLayout linBtnBox;
    /**
     * Anchor view passed together with linPrice when the price dialog is shown.
     */
    @ViewInject(R.id.rl)
    RelativeLayout rl;
    private DialogOrderDetails dialogOrderDetails;
    @ViewInject(R.id.lin_price)
    protected LinearLayout linPrice;

    @ViewInject(R.id.tv_total_price)
    protected TextView tvTotalPrice;
    @ViewInject(R.id.iv_price_details)
    protected ImageView ivPriceDetails;
    /**
     * Starts as the "orderNo" intent extra and is overwritten by setData with the loaded order's
     * number.
     */
    protected String orderNo;
    protected String orderType;
    /**
     * Status the buttons are chosen from; initBtnStatus uses only its last digit. For air and
     * train orders deriveOrderStatus may rewrite it so that it ends in 4.
     */
    protected String status;
    /**
     * Status value sent with a cancel-order request, fixed per order type in deriveOrderStatus; it
     * stays null for any other type code.
     */
    protected String cancelStatus;
    protected OrderDetails mData;
    /**
     * Kind of request last sent through handleRequire: cancelApply sets "0", cancelTicket sets "1"
     * and retreat sets "2".
     */
    private String requestType;
    protected int orderId;
    /**
     * Sections shown by the adapter, in display order; setData appends to it, and clear() does not
     * empty this list itself.
     */
    protected List<OrderDetialsDataBean> list = new ArrayList<>();
    protected List<CustomData> baseInfos = new ArrayList<>();
    /**
     * Not filled in this class; clear() empties it along with the other section lists.
     */
    protected List<CustomData> hotelInfo = new ArrayList<>();
    protected List<CustomData> carInfo = new ArrayList<>();
    protected List<CustomData> driverInfo = new ArrayList<>();

    protected List<CustomData> contact = new ArrayList<>();
    protected List<CustomData> travelList = new ArrayList<>();
    /**
     * Rows given to the price dialog the first time it opens; not filled in this class.
     */
    protected List<CustomData> priceDetails = new ArrayList<>();

    private OrderDetailsAdapter orderDetailsAdapter;

    /**
     * Builds the screen from mData. The order of the add calls is the display order: progress,
     * base info, the subclass's center content, contact and travel, then approves, requires and
     * remark, each of those last three only when present. deriveOrderStatus must run before the
     * progress row and initBtnStatus, because both read status.
     */
    protected void setData() {
        orderType = getOrderType();
        orderId = mData.getId();
        orderNo = mData.getOrderNo();
        deriveOrderStatus();
        list.add(new OrderDetialsDataBean(OrderDetailsType.ORDERPROGRESS, status));
        initBtnStatus(status);
        initBaseInfo(mData);
        initCenterContent();
        initContact(mData);
        initTravel(mData);
        if (ListUtil.isNotEmpty(mData.getApproves()))
            list.add(new OrderDetialsDataBean(OrderDetailsType.APPROVE, mData.getApproves()));
        if (ListUtil.isNotEmpty(mData.getRequires()))
            list.add(new OrderDetialsDataBean(OrderDetailsType.REQUIRE, mData.getRequires()));
        if (Validator.isNotEmpty(mData.getRemark()))
            list.add(new OrderDetialsDataBean(OrderDetailsType.BEIZHU, mData.getRemark()));
        rvContent.setLayoutManager(new LinearLayoutManager(ctx));
        orderDetailsAdapter = new OrderDetailsAdapter(list);
        orderDetailsAdapter.setOrderNo(orderNo);
        orderDetailsAdapter.setOrderType(orderType);
        // The token is passed to the adapter only when a login config exists.
        if (tbiLoginConfig != null) {
            orderDetailsAdapter.setAuthorization(tbiLoginConfig.getToken());
        }
        rvContent.setAdapter(orderDetailsAdapter);
    }

    /**
     * Sets cancelStatus per type and picks status; car and hotel keep the server status. For air,
     * passengers are checked in turn: if a passenger's type as text is a substring of "024" (such
     * as 0, 2 or 4), the raw status is kept and the loop stops. Otherwise status becomes its last
     * digit followed by "4", e.g. "23" gives 23 % 10 = 3, then "34". Train does the same using a
     * refund status of "0". With no passengers, status keeps its previous value.
     */
    private void deriveOrderStatus() {
        if (orderType.equals(OrderTypeEnum.AIR.getCode())) {
            cancelStatus = "104";
            for (OrderAirPassenger item : mData.getPassengers()) {
                if ("024".contains("" + item.getType())) {
                    status = mData.getStatus();
                    break;
                }
                // Runs for each non-matching passenger, so a later matching passenger still
                // restores the raw status before the break.
                if (Validator.isNotEmpty(mData.getStatus()))
                    status = ((Integer.valueOf(mData.getStatus()) % 10) + "4");
            }
        } else if (orderType.equals(OrderTypeEnum.CAR.getCode())) {
            cancelStatus = "204";
            status = mData.getStatus();
        } else if (orderType.equals(OrderTypeEnum.TRAIN.getCode())) {
            cancelStatus = "304";
            for (OrderAirPassenger item : mData.getPassengers()) {
                if ("0".contains("" + item.getRefundStatus())) {
                    status = mData.getStatus();
                    break;
                }
                if (Validator.isNotEmpty(mData.getStatus()))
                    status = ((Integer.valueOf(mData.getStatus()) % 10) + "4");
            }
        } else if (orderType.equals(OrderTypeEnum.HOTEL.getCode())) {
            cancelStatus = "404";
            status = mData.getStatus();
        }
    }

    /**
     * Loads the order. It is called from onCreate, after a successful approval revoke, after
     * cancel apply is accepted and after every cancel-ticket reply, so it runs more than once.
     */
    protected abstract void requestData();

    /**
     * Called by setData between base info and contact, so any sections it appends to list appear
     * between those two.
     */
    protected abstract void initCenterContent();

    /**
     * Compared against OrderTypeEnum codes throughout; any other value leaves status and
     * cancelStatus unset.
     */
    protected abstract String getOrderType();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the order number comes from the intent; orderId and orderType are filled in later
        // by setData.
        orderNo = getIntent().getStringExtra("orderNo");
        requestData();
    }

    /**
     * Hides the action buttons, then shows the ones whose OrderStateEnum code has the same last
     * digit as status. A non-empty use status of "2" instead shows the actual price and returns
     * with every button still hidden. Any other non-empty use status hides the price box and goes
     * on to the digit rules.
     */
    protected void initBtnStatus(String status) {
        resetBtnStatus();
        if (mData != null && Validator.isNotEmpty(mData.getUseStatus())) {
            String useStatus = mData.getUseStatus();
            if (useStatus.equals("2")) {
                linPrice.setVisibility(View.VISIBLE);
                tvTotalPrice.setText(mData.getActPrice());
                ivPriceDetails.setVisibility(View.GONE);
                return;
            } else {
                linPrice.setVisibility(View.GONE);
            }
        }
        // Only the last digit counts, so a derived air status such as "34" compares as 4. A
        // non-numeric status makes Integer.valueOf throw NumberFormatException.
        int type = Integer.valueOf(status) % 10;
        if (Integer.valueOf(OrderStateEnum.PlanIngCode.getCode()) % 10 == type) {
            // Without user info the send-approve button stays hidden; cancel order is shown in
            // either case.
            if (userBaseInfo != null) {
                if (userBaseInfo.isOaCrop()) {
                    tvSendApprove.setVisibility(View.GONE);
                } else {
                    tvSendApprove.setVisibility(View.VISIBLE);
                }
            }
            tvCancelOrder.setVisibility(View.VISIBLE);
        } else if (Integer.valueOf(OrderStateEnum.ApprovalCode.getCode()) % 10 == type) {
            if (userBaseInfo != null) {
                if (userBaseInfo.isOaCrop()) {
                    tvCancelApprove.setVisibility(View.GONE);
                } else {
                    tvCancelApprove.setVisibility(View.VISIBLE);
                }
            }
        } else if (Integer.valueOf(OrderStateEnum.PendingCode.getCode()) % 10 == type) {
            // Greyed out and unclickable while a first requirement exists and its Chinese status
            // text lacks "已驳回". With no requirements, or a first requirement marked that way, the
            // button is orange and clickable.
            if (!ListUtil.isEmpty(mData.getRequires()) && !(mData.getRequires().get(0).getStatusCH().contains("已驳回"))) {
                tvCancelApply.setBackgroundColor(getResources().getColor(R.color.base_bg));
                tvCancelApply.setTextColor(getResources().getColor(R.color.base_con_txt));
                tvCancelApply.setClickable(false);
            } else {
                tvCancelApply.setClickable(true);
                tvCancelApply.setTextColor(getResources().getColor(R.color.white));
                tvCancelApply.setBackgroundColor(getResources().getColor(R.color.tt_orange));
            }
            tvCancelApply.setVisibility(View.VISIBLE);
        } else if (Integer.valueOf(OrderStateEnum.SetCode.getCode()) % 10 == type) {
            // FTRD users get no refund, change or cancel buttons in this state.
            if (userBaseInfo != null && userBaseInfo.isFTRD()) {
                tvRetreat.setVisibility(View.GONE);
                tvCancelTicket.setVisibility(View.GONE);
                tvTeainCancelStatus.setVisibility(View.GONE);
            } else {
                // Air shows both refund and change; hotel shows only the cancel-ticket view with
                // the leave text; every other type uses the separate train cancel button.
                if (orderType.equals(OrderTypeEnum.AIR.getCode())) {
                    tvRetreat.setVisibility(View.VISIBLE);
                    tvCancelTicket.setVisibility(View.VISIBLE);
                    tvCancelTicket.setText(getString(R.string.tuipiao));
                } else if (orderType.equals(OrderTypeEnum.HOTEL.getCode())) {
                    tvCancelTicket.setText(getString(R.string.hotel_leave));
                    tvCancelTicket.setVisibility(View.VISIBLE);
                } else {
                    tvTeainCancelStatus.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Fallback for any other digit: the train button is hidden and the plain status label
            // is shown.
            tvTeainCancelStatus.setVisibility(View.GONE);
            tvCancelStatus.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds rows for order number, creation time, cost center and booker, plus at most one
     * travel-standard row. The policy flag reads the opposite way by type: for train and hotel,
     * "0" is not fit with the reason appended and "1" is fit; for air, "1" is not fit and "0" is
     * fit. Car is always shown as fit, and any other flag value adds no row.
     */
    private void initBaseInfo(OrderDetails mData) {
        baseInfos.clear();
        baseInfos.add(new CustomData(getString(R.string.order_no), mData.getOrderNo()));
        baseInfos.add(new CustomData(getString(R.string.listitem_order_top_details_creat_time), mData.getCreateTime()));
        baseInfos.add(new CustomData(getString(R.string.c_new_hotel_reserve_cost_center), mData.getCostCenter()));
        baseInfos.add(new CustomData(getString(R.string.advance_man), mData.getOrderName()));
        if (orderType.equals(OrderTypeEnum.TRAIN.getCode()) || orderType.equals(OrderTypeEnum.HOTEL.getCode())) {
            if ("0".equals(mData.getAccordPolicy())) {
                baseInfos.add(new CustomData(getString(R.string.standard_travel), getString(R.string.not_fit_string) + " " + mData.getDisPolicyReason()));
            }
            if ("1".equals(mData.getAccordPolicy())) {
                baseInfos.add(new CustomData(getString(R.string.standard_travel), getString(R.string.c_string_fit)));
            }
        } if(orderType.equals(OrderTypeEnum.AIR.getCode())) {
            if ("1".equals(mData.getAccordPolicy())) {
                baseInfos.add(new CustomData(getString(R.string.standard_travel), getString(R.string.not_fit_string) + " " + mData.getDisPolicyReason()));
            }
            if ("0".equals(mData.getAccordPolicy())) {
                baseInfos.add(new CustomData(getString(R.string.standard_travel), getString(R.string.c_string_fit)));
            }
        }
        if (orderType.equals(OrderTypeEnum.CAR.getCode())) {
            baseInfos.add(new CustomData(getString(R.string.standard_travel), getString(R.string.c_string_fit)));
        }
        list.add(new OrderDetialsDataBean(OrderDetailsType.BSAEINFO, baseInfos));
    }

    /**
     * Always adds the name, phone and email rows, even when a value is empty.
     */
    protected void initContact(OrderDetails mData) {
        contact.clear();
        contact.add(new CustomData(getString(R.string.c_old_common_order_details_below_tv_name), mData.getContactName()));
        contact.add(new CustomData(getString(R.string.phone), mData.getContactPhone()));
        contact.add(new CustomData(getString(R.string.email), mData.getContactEmail()));
        list.add(new OrderDetialsDataBean(OrderDetailsType.CONTACT, contact));
    }

    /**
     * Adds a travel section: the traveller row always, and time, address, purpose and reason rows
     * only when travel is non-null and the values are non-empty.
     */
    protected void initTravel(OrderDetails mData) {
        travelList.clear();
        // 出差人，出差开始、结束时间，出差地址
        OrderTravel travel = mData.getTravel();
        String names = "";
        List<OrderAirPassenger> passengers = mData.getPassengers();
        if (ListUtil.isNotEmpty(passengers)) {
            for (int i = 0; i < passengers.size(); i++) {
                // Each passenger adds getPsgName, or getPassengerName when that is null, plus a
                // comma; passengers A and B give "A,B,".
                names += (passengers.get(i).getPsgName() == null ?
                        passengers.get(i).getPassengerName() : passengers.get(i).getPsgName()) + ",";
            }
        }
        //出差人
        if (Validator.isNotEmpty(mData.getPsgName())) {
            travelList.add(new CustomData(getString(R.string.bussiness_man), mData.getPsgName()));
        } else {
            // The trailing comma is cut, so "A,B," becomes "A,B"; with no passengers the value is
            // an empty string.
            travelList.add(new CustomData(getString(R.string.bussiness_man), names.length() > 0 ? names.substring(0, names.length() - 1) : ""));
        }
        if (travel != null) {
            //出差时间
            if (Validator.isNotEmpty(travel.getStartTime()) && Validator.isNotEmpty(travel.getEndTime()))
                travelList.add(new CustomData(getString(R.string.listitem_order_top_details_business_time),
                        travel.getStartTime() + getString(R.string.zhi) + travel.getEndTime()));
            //出差地址
            if (Validator.isNotEmpty(travel.getAddress()))
                travelList.add(new CustomData(getString(R.string.re_check_order_business_address), travel.getAddress()));
            //出差目的
            if (Validator.isNotEmpty(travel.getTarget()))
                travelList.add(new CustomData(getString(R.string.re_check_order_business_purposes), travel.getTarget()));
            //出差事由
            if (Validator.isNotEmpty(travel.getReason())) {
                // For corp code "ttcc", compared ignoring case, the reason is labelled as a
                // business code rather than a reason.
                if (getTbiLoginConfig() != null && "ttcc".equalsIgnoreCase(getTbiLoginConfig().getUserBaseInfo().getCorpCode())) {
                    travelList.add(new CustomData(getString(R.string.c_new_hotel_reserve_business_code), travel.getReason()));
                } else {
                    travelList.add(new CustomData(getString(R.string.c_new_hotel_reserve_business_reason), travel.getReason()));
                }
            }
        }
        list.add(new OrderDetialsDataBean(OrderDetailsType.TRAVEL, travelList));
    }

    /**
     * Hides the seven action views. The train cancel button is not reset here; only the set-state
     * and fallback branches of initBtnStatus change it.
     */
    protected void resetBtnStatus() {
        tvSendApprove.setVisibility(View.GONE);
        tvCancelOrder.setVisibility(View.GONE);
        tvCancelApprove.setVisibility(View.GONE);
        tvCancelApply.setVisibility(View.GONE);
        tvRetreat.setVisibility(View.GONE);
        tvCancelTicket.setVisibility(View.GONE);
        tvCancelStatus.setVisibility(View.GONE);
    }

    /**
     * Opens the apply screen for this single order: its id goes in a one-element string list under
     * "C_ORDER_ID", together with flag "1" and the order type.
     */
    @Event(value = R.id.tv_send_approve)
    private void sendApprove(View view) {
        ArrayList list = new ArrayList();
        list.add(orderId + "");
        Intent intent = new Intent(ctx, CApplyActivity.class);
        intent.putStringArrayListExtra("C_ORDER_ID", list);
        intent.putExtra("flag", "1");
        intent.putExtra("orderType", orderType);
        startActivity(intent);
    }

    /**
     * Asks for confirmation, then sends a cancel request carrying only id, order number and the
     * type's cancelStatus.
     */
    @Event(value = R.id.tv_cancel_order)
    private void cancelOrder(View view) {
        final OrderDetails bean = new OrderDetails();
        bean.setId(orderId);
        bean.setOrderNo(orderNo);
        bean.setStatus(cancelStatus);
        DialogUtil.showAlertCusTitlel(ctx, getString(R.string.tishi),
                getString(R.string.c_old_order_details_warn_is_cancel),
                getString(R.string.yes),
                getString(R.string.no),
                new CommonCallback<Boolean>() {
                    @Override
                    public void onCallBack(Boolean data) {
                        if (data) {
                            getTbiService().orderCancel(bean, orderType, new CommonCallback<ApiResult<String>>() {
                                @Override
                                public void onCallBack(ApiResult<String> data) {
                                    // On success, the message is shown first and the follow-up
                                    // runs only after that alert is closed; a failure shows the
                                    // message and stays on the screen.
                                    if (data.getCode() == ApiCodeEnum.SUCCESS.getCode()) {
                                        DialogUtil.showAlert(ctx, data.getMessage(), new CommonCallback<Boolean>() {
                                            @Override
                                            public void onCallBack(Boolean data) {
                                                // Sets the shared preference flag winMainReLoad to
                                                // true before leaving.
                                                PrefManager.saveBoolean(ctx, "winMainReLoad", true);
                                                // Air orders go to relationOrderTips(true) instead
                                                // of finishing; this class does not close the screen
                                                // in that case.
                                                if (OrderTypeEnum.AIR.getCode().equals(orderType)) {
                                                    relationOrderTips(true);
                                                } else {
                                                    finish();
                                                }
                                            }
                                        });
                                    } else {
                                        DialogUtil.showAlert(ctx, data.getMessage(), null);
                                    }
                                }
                            });
                        }
                    }
                });
    }

    /**
     * 取消审批
     *
     * @param view
     */
    @Event(value = R.id.tv_cancel_approve)
    private void cancelApprove(View view) {
        // Sends a revoke for this one order with a progress dialog. After the reply message is
        // dismissed, only a content status of "0" triggers a reload.
        ApproveRevokeRequest requestVO = new ApproveRevokeRequest();
        List<ApproveOrderInfo> infos = new ArrayList();
        ApproveOrderInfo order = new ApproveOrderInfo();
        order.setOrderId(orderId + "");
        order.setOrderType(orderType);
        infos.add(order);
        requestVO.setOrderApproveInfos(infos);
        DialogUtil.showProgress(ctx, true);
        getTbiService().revokeApprove(requestVO, new CommonCallback<ApiResult<QueryApprovePeopleResponseVO>>() {
            @Override
            public void onCallBack(final ApiResult<QueryApprovePeopleResponseVO> data) {
                DialogUtil.showAlert(ctx, data.getMessage(),
                        new CommonCallback<Boolean>() {
                            @Override
                            public void onCallBack(Boolean confirmed) {
                                if (data.getContent().getStatus().equals("0")) {
                                    // clear() already clears the adapter when one exists; the
                                    // reload then rebuilds the sections through requestData.
                                    if (ListUtil.isNotEmpty(list)) {
                                        clear();
                                        orderDetailsAdapter.clear();
                                    }
                                    requestData();
                                }

                            }
                        }
                );
            }
        });
    }

    /**
     * Sends a cancel-apply request, type "0", with the current status.
     */
    @Event(value = R.id.tv_cancel_apply)
    private void cancelApply(View view) {
        ApplyRecord requireDto = new ApplyRecord();
        requireDto.setOrderId(orderId);
        requireDto.setStatus(status);
        requireDto.setOrderType(orderType);
        requestType = "0";
        requireDto.setType(requestType);
        // Greyed out and unclickable before the request so the user cannot submit it twice; a
        // reply lacking "未处理" is followed by a reload, which resets the button.
        tvCancelApply.setBackgroundColor(getResources().getColor(R.color.base_bg));
        tvCancelApply.setTextColor(getResources().getColor(R.color.base_con_txt));
        tvCancelApply.setClickable(false);
        getTbiService().handleRequire(requireDto, new CommonCallback<String>() {
            @Override
            public void onCallBack(String data) {
                // Any reply without "未处理" counts as accepted; otherwise the reply text itself is
                // shown as an alert.
                if (!data.contains("未处理")) {
                    DialogCenterView.showDialogOrderContact(ctx,
                            DisplayUtil.dipToPx(ctx, 800f),
                            getString(R.string.cancle_apply_submit),
                            new CommonCallback<Object>() {
                                @Override
                                public void onCallBack(Object data) {
                                    relationOrderTips(false);
                                }
                            }
                    );
                    // The reload starts at once and does not wait for the dialog to close.
                    clear();
                    requestData();
                } else {
                    DialogUtil.showAlert(ctx, data, new CommonCallback<Boolean>() {
                        @Override
                        public void onCallBack(Boolean data) {
                            relationOrderTips(false);
                        }
                    });
                }
            }
        });

    }

    /**
     * Sends a retreat request, type "2". An accepted reply disables the button and greys it; no
     * reload follows.
     */
    @Event(value = R.id.tv_retreat)
    private void retreat(View view) {
        ApplyRecord requireDto = new ApplyRecord();
        requireDto.setOrderId(orderId);
        requireDto.setStatus(status);
        requireDto.setOrderType(orderType);
        requestType = "2";
        requireDto.setType(requestType);
        getTbiService().handleRequire(requireDto, new CommonCallback<String>() {
            @Override
            public void onCallBack(String data) {
                if (!data.contains("未处理")) {
                    DialogCenterView.showDialogOrderContact(ctx,
                            DisplayUtil.dipToPx(ctx, 40f),
                            new CommonCallback() {
                                @Override
                                public void onCallBack(Object data) {
                                    relationOrderTips(false);
                                }
                            }
                    );
                    tvRetreat.setEnabled(false);
                    tvRetreat.setBackgroundColor(getResources().getColor(R.color.base_bg));
                } else {
                    DialogUtil.showAlert(ctx, data, new CommonCallback<Boolean>() {
                        @Override
                        public void onCallBack(Boolean data) {
                            relationOrderTips(false);
                        }
                    });
                }
            }
        });
    }

    /**
     * Handles both the ticket button and the train cancel button with a type "1" request.
     */
    @Event(value = {R.id.tv_cancel_ticket, R.id.tv_train_cancel_status})
    private void cancelTicket(final View view) {
        ApplyRecord requireDto = new ApplyRecord();
        requireDto.setOrderId(orderId);
        requireDto.setStatus(status);
        requireDto.setOrderType(orderType);
        requestType = "1";
        requireDto.setType(requestType);
        // Only the train button is greyed before sending; it is restored below if the reply is not
        // accepted.
        if (view.getId() == R.id.tv_train_cancel_status) {
            tvTeainCancelStatus.setBackgroundColor(getResources().getColor(R.color.base_bg));
            tvTeainCancelStatus.setTextColor(getResources().getColor(R.color.base_con_txt));
            tvTeainCancelStatus.setClickable(false);
        }
        getTbiService().handleRequire(requireDto, new CommonCallback<String>() {
            @Override
            public void onCallBack(String data) {
                // Reloads on every reply, accepted or not, before the result is checked.
                requestData();  //为了刷新状态
                if (!data.contains("未处理")) {
                    // Here 315f is passed as given, while the other handlers convert their size
                    // with dipToPx.
                    DialogCenterView.showDialogOrderContact(ctx, 315f, new CommonCallback() {
                        @Override
                        public void onCallBack(Object data) {
                            relationOrderTips(false);
                        }
                    });
                    tvCancelTicket.setEnabled(false);
                    tvTeainCancelStatus.setTextColor(getResources().getColor(R.color.base_con_txt));
                    tvCancelTicket.setBackgroundColor(getResources().getColor(R.color.base_bg));
                } else {
                    DialogUtil.showAlert(ctx, data, new CommonCallback<Boolean>() {
                        @Override
                        public void onCallBack(Boolean data) {
                            relationOrderTips(false);
                        }
                    });
                    // Restores the train button to clickable blue so the user can try again.
                    if (view.getId() == R.id.tv_train_cancel_status) {
                        tvTeainCancelStatus.setClickable(true);
                        tvTeainCancelStatus.setTextColor(getResources().getColor(R.color.white));
                        tvTeainCancelStatus.setBackgroundColor(getResources().getColor(R.color.blue));
                    }
                }
            }
        });

    }

    /**
     * 费用明细
     *
     * @param view
     */
    @Event(value = R.id.iv_price_details)
    private void priceDetails(View view) {
        // The dialog is created once, and its data is set only at creation; later taps reuse the
        // same instance.
        if (dialogOrderDetails == null) {
            dialogOrderDetails = new DialogOrderDetails(ctx);
            dialogOrderDetails.setData(priceDetails);
        }
        // The listener is replaced on each tap: the dropdown arrow shows while the flag is true,
        // and the gray up arrow when it is false.
        dialogOrderDetails.setDialogShow(new DialogOrderDetails.DialogShow() {
            @Override
            public void show(boolean flag) {
                if (flag) {
                    ivPriceDetails.setImageResource(R.mipmap.ic_dropdownarrow);
                } else {
                    ivPriceDetails.setImageResource(R.mipmap.ic_common_up_arrow_gray);
                }
            }
        });
        dialogOrderDetails.show(rl, linPrice);
    }

    /**
     * Empties every section list and the adapter. It does not reset list, status or mData, which
     * setData sets again on the next load.
     */
    protected void clear() {
        baseInfos.clear();
        hotelInfo.clear();
        carInfo.clear();
        driverInfo.clear();
        contact.clear();
        travelList.clear();
        priceDetails.clear();
        if (orderDetailsAdapter != null) {
            orderDetailsAdapter.clear();
        }
    }

    /**
     * 关联行程提示
     */
    protected void relationOrderTips(boolean isClose) {

    }

    /**
     * Only delegates to the default, which finishes the activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
