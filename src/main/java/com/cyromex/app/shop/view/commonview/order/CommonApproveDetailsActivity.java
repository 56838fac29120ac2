/*
 * Abstract base screen that shows an order's approval details as a vertical list of sections in a
 * RecyclerView. onCreate reads the approval number and a bottom-button flag from the intent, then
 * calls the subclass's requestData. setData reads mData, so mData must be assigned before setData
 * runs. setData appends section beans to the shared list in display order: base info, the
 * subclass's center content, contact, travel, then approvals and requirements. It then hands that
 * list to a new OrderDetailsAdapter. clear() empties the per-section row lists and the adapter's
 * data.
 */
package com.cyromex.app.shop.view.commonview.order;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.sys.LogMe;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.adapter.company.OrderDetailsAdapter;
import com.cyromex.app.shop.constant.OrderDetailsType;
import com.cyromex.app.shop.core.BaseCommonActivity;
import com.cyromex.app.shop.entity.common.CustomData;
import com.cyromex.app.shop.entity.order.OrderAirPassenger;
import com.cyromex.app.shop.entity.order.OrderDetails;
import com.cyromex.app.shop.entity.order.OrderDetialsDataBean;
import com.cyromex.app.shop.entity.order.OrderTravel;
import com.cyromex.app.shop.service.impl.OrderServiceImpl;
import com.cyromex.app.shop.util.view.CommonTitleView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public abstract class CommonApproveDetailsActivity<S extends OrderServiceImpl> extends BaseCommonActivity<OrderServiceImpl> {

    @ViewInject(R.id.ct_title)
    protected CommonTitleView title;
    @ViewInject(R.id.rv_content)
    protected RecyclerView rvContent;
    @ViewInject(R.id.tv_total_price)
    protected TextView tvTotalPrice;
    @ViewInject(R.id.lin_price)
    LinearLayout linPrice;
    @ViewInject(R.id.tv_send_approve)
    TextView tvSendApprove;
    @ViewInject(R.id.tv_cancel_apply)
    TextView tvCancelApply;
    @ViewInject(R.id.tv_cancel_approve)
    TextView tvCancelApprove;
    @ViewInject(R.id.tv_cancel_ticket)
    TextView tvCancelTicket;
    @ViewInject(R.id.tv_cancel_order)
    TextView tvCancelOrder;
    @ViewInject(R.id.tv_cancel_status)
    TextView tvCancelStatus;
    @ViewInject(R.id.v_bottom_line)
    View vBottomLine;
    @ViewInject(R.id.lin_bottom)
    LinearLayout linBtnBotttom;
    @ViewInject(R.id.tv_retreat)
    TextView tvRetreat;
    /**
     * Order record that every section is built from; setData dereferences it straight away, so it
     * must be non-null by then.
     */
    protected OrderDetails mData;
    protected int orderId;
    protected String status;
    protected OrderDetailsType orderDetailsType;
    protected OrderDetailsAdapter orderDetailsAdapter;
    protected String approveNO;



    /**
     * Ordered section beans given to the adapter; each init method appends one entry, so the order
     * of appends is the order sections appear on screen.
     */
    protected List<OrderDetialsDataBean> list = new ArrayList<>();
    protected List<CustomData> baseInfos = new ArrayList<>();
    protected List<CustomData> hotelInfo = new ArrayList<>();
    protected List<CustomData> carInfo = new ArrayList<>();
    protected List<CustomData> driverInfo = new ArrayList<>();
    protected List<CustomData> contact = new ArrayList<>();
    protected List<CustomData> travelList = new ArrayList<>();
    protected List<CustomData> priceDetails = new ArrayList<>();

    protected String orderType;
    /**
     * Defaults to true when the intent carries no "isVisableBottomBtn" extra, so the bottom bar
     * shows unless a caller turns it off.
     */
    private boolean isVisableBottomBtn;


    private String requestType;

    protected abstract String getOrderType();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the launching intent has no "approveNo" extra.
        approveNO=getIntent().getStringExtra("approveNo");
        isVisableBottomBtn=getIntent().getBooleanExtra("isVisableBottomBtn",true);
        LogMe.e("状态"+isVisableBottomBtn);
        // The bottom-bar views are hidden after requestData returns, and the hiding does not
        // depend on what requestData does.
        requestData();
        if(!isVisableBottomBtn){
            vBottomLine.setVisibility(View.GONE);
            linBtnBotttom.setVisibility(View.GONE);
        }
    }

    protected void setData() {
        orderType = getOrderType();
        orderId = mData.getId();
        // The call order fixes the section order: base info, center content, contact, travel, then
        // the optional approve and require sections.
        initBaseInfo(mData);
        initCenterContent();
        initContact(mData);
        initTravel(mData);
        // Approval and requirement sections are added only when their lists have entries, so an
        // order without them shows no empty section.
        if (ListUtil.isNotEmpty(mData.getApproves())) {
            list.add(new OrderDetialsDataBean(OrderDetailsType.APPROVE, mData.getApproves()));
        }
        if (ListUtil.isNotEmpty(mData.getRequires())) {
            list.add(new OrderDetialsDataBean(OrderDetailsType.REQUIRE, mData.getRequires()));
        }
        rvContent.setLayoutManager(new LinearLayoutManager(ctx));
        orderDetailsAdapter = new OrderDetailsAdapter(list);
        orderDetailsAdapter.setOrderNo(mData.getOrderNo());
        // The token is set on the adapter only when a login config exists; otherwise the adapter
        // gets no authorization value.
        if (getTbiLoginConfig() != null) {
            orderDetailsAdapter.setAuthorization(getTbiLoginConfig().getToken());
        }


        rvContent.setAdapter(orderDetailsAdapter);
    }

    protected abstract void initCenterContent();

    /**
     * 基本信息
     */
    private void initBaseInfo(OrderDetails data) {
        // Emptied first so this rows list holds only the current order's rows.
        baseInfos.clear();
        baseInfos.add(new CustomData(getString(R.string.order_no), data.getOrderNo()));
        baseInfos.add(new CustomData(getString(R.string.listitem_order_top_details_creat_time), data.getCreateTime()));
        baseInfos.add(new CustomData(getString(R.string.c_new_hotel_reserve_cost_center), data.getCostCenter()));
        baseInfos.add(new CustomData(getString(R.string.advance_man), data.getOrderName()));
        // Policy row for train and hotel: "0" adds not-fit followed by the disPolicyReason, "1"
        // adds fit, and any other value adds no row.
        if (orderDetailsType == OrderDetailsType.TRAIN || orderDetailsType == OrderDetailsType.HOTEL) {
            if ("0".equals(data.getAccordPolicy())) {
                baseInfos.add(new CustomData(getString(R.string.standard_travel), getString(R.string.not_fit_string) + " " + data.getDisPolicyReason()));
            }
            if ("1".equals(data.getAccordPolicy())) {
                baseInfos.add(new CustomData(getString(R.string.standard_travel), getString(R.string.c_string_fit)));
            }
        }
        // For air the codes map the other way: "1" adds not-fit with the reason, for example "1"
        // with reason "X" gives the not-fit string, a space, then "X", while "0" adds fit.
        if (orderDetailsType == OrderDetailsType.AIR ) {
            if ("1".equals(data.getAccordPolicy())) {
                baseInfos.add(new CustomData(getString(R.string.standard_travel), getString(R.string.not_fit_string) + " " + data.getDisPolicyReason()));
            }
            if ("0".equals(data.getAccordPolicy())) {
                baseInfos.add(new CustomData(getString(R.string.standard_travel), getString(R.string.c_string_fit)));
            }

        }
        // Car orders always get the fit row, whatever accordPolicy holds; when orderDetailsType is
        // null or another type, no policy row is added.
        if (orderDetailsType == OrderDetailsType.CAR ) {
                baseInfos.add(new CustomData(getString(R.string.standard_travel), getString(R.string.c_string_fit)));
        }
        list.add(new OrderDetialsDataBean(OrderDetailsType.BSAEINFO, baseInfos));

    }

    protected void initContact(OrderDetails data) {
        contact.clear();

        // All three contact rows are added even when the values are empty or null, so the section
        // always has three rows.
        contact.add(new CustomData(getString(R.string.c_old_common_order_details_below_tv_name), data.getContactName()));
        contact.add(new CustomData(getString(R.string.phone), data.getContactPhone()));
        contact.add(new CustomData(getString(R.string.email), data.getContactEmail()));
        list.add(new OrderDetialsDataBean(OrderDetailsType.CONTACT, contact));
    }

    /**
     * 出差信息
     */
    protected void initTravel(OrderDetails orderDetails) {
        travelList.clear();
        OrderTravel travel = orderDetails.getTravel();
        List<OrderAirPassenger> passengers = orderDetails.getPassengers();
        // Joins the passenger names with commas, using psgName and falling back to passengerName
        // when psgName is null; for "A" and "B" this builds "A,B,".
        String passengersName = "";
        if (ListUtil.isNotEmpty(passengers)) {
            for (OrderAirPassenger passenger : passengers) {
                passengersName += (passenger.getPsgName() == null ? passenger.getPassengerName() : passenger.getPsgName()) + ",";
            }
        }
        // An order-level psgName takes precedence over the passenger list.
        if (Validator.isNotEmpty(orderDetails.getPsgName())){
            travelList.add(new CustomData(getString(R.string.bussiness_man), orderDetails.getPsgName()));
        }else {
            // The trailing comma is cut off, turning "A,B," into "A,B"; with no passengers the row
            // shows an empty string.
            travelList.add(new CustomData(getString(R.string.bussiness_man), passengersName.length() > 0 ? passengersName.substring(0, passengersName.length() - 1) : ""));
        }


        // The travel rows need a travel object, and each row is added only when its own value is
        // non-empty; the time row needs both the start and the end, joined by the zhi string.
        if (travel != null) {
            if (Validator.isNotEmpty(travel.getStartTime()) && Validator.isNotEmpty(travel.getEndTime())) {
                travelList.add(new CustomData(getString(R.string.listitem_order_top_details_business_time), travel.getStartTime() + getString(R.string.zhi) + travel.getEndTime()));
            }
            if (Validator.isNotEmpty(travel.getAddress())) {
                travelList.add(new CustomData(getString(R.string.re_check_order_business_address), travel.getAddress()));
            }
            if (Validator.isNotEmpty(travel.getTarget())) {
                travelList.add(new CustomData(getString(R.string.re_check_order_business_purposes), travel.getTarget()));
            }
            //业务原因
            if (Validator.isNotEmpty(travel.getReason())) {
                // The corp code, compared without regard to case, picks between the business-code
                // label and the business-reason label for the same reason value.
                if (getTbiLoginConfig() != null && "ttcc".equalsIgnoreCase(getTbiLoginConfig().getUserBaseInfo().getCorpCode())){
                    travelList.add(new CustomData(getString(R.string.c_new_hotel_reserve_business_code), travel.getReason()));
                }else {
                    travelList.add(new CustomData(getString(R.string.c_new_hotel_reserve_business_reason), travel.getReason()));
                }
            }

        }
        // The travel section is appended even when travel is null, and then holds only the
        // traveller row.
        list.add(new OrderDetialsDataBean(OrderDetailsType.TRAVEL, travelList));
    }


    protected void clear() {
        baseInfos.clear();
        hotelInfo.clear();
        carInfo.clear();
        driverInfo.clear();
        contact.clear();
        travelList.clear();
        priceDetails.clear();
        // The adapter exists only after setData has run, so it is null-checked before its data is
        // cleared.
        if (orderDetailsAdapter != null) {
            orderDetailsAdapter.clear();
        }
    }

    protected abstract void requestData();



}
