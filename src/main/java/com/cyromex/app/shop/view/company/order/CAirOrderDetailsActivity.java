/*
 * Air order detail screen for company users, built on the shared order detail activity.
 * requestData loads the details by order number with this activity as the callback, and onCallBack
 * stores the result in mData and renders it. Each onResume after the first loads again.
 * relationOrderTips builds a related-order query from the first passenger and the first and last
 * flight segments, and opens BrelevanceOrderTipsActivity when linked hotel orders come back.
 */
package com.cyromex.app.shop.view.company.order;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.NumUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.OrderDetailsType;
import com.cyromex.app.shop.constant.OrderTypeEnum;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.entity.hotel.ReleationHotelOrder;
import com.cyromex.app.shop.entity.order.OrderAirPassenger;
import com.cyromex.app.shop.entity.order.OrderAirSegment;
import com.cyromex.app.shop.entity.order.OrderDetails;
import com.cyromex.app.shop.entity.order.OrderDetialsDataBean;
import com.cyromex.app.shop.entity.order.QueryRelationOrderRequest;
import com.cyromex.app.shop.service.impl.OrderServiceImpl;
import com.cyromex.app.shop.util.IntentUtil;
import com.cyromex.app.shop.view.commonview.order.CommonOrderDetailsActivity;

import java.util.List;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_common_order_details)
public class CAirOrderDetailsActivity extends CommonOrderDetailsActivity<OrderServiceImpl> implements CommonCallback<OrderDetails> {
    /**
     * Lets the first onResume skip requestData; every later resume calls it.
     */
    boolean isFirst = true;

    @Override
    public UserType getUserType() {
        return UserType.COM;
    }

    @Override
    protected void requestData() {
        // With an empty order number nothing is cleared or requested.
        if (Validator.isNotEmpty(orderNo)) {
            clear();
            // This activity is the callback, so the answer arrives in onCallBack.
            getTbiService().getAirDetails(orderNo, CAirOrderDetailsActivity.this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isFirst) {
            requestData();
        }
        // Cleared after the check so that only the first resume is skipped.
        isFirst = false;
    }


    @Override
    protected String getOrderType() {
        return OrderTypeEnum.AIR.getCode();
    }

    @Override
    protected void initCenterContent() {


        // The shared list, priceDetails, mData and orderNo are passed to the service; the
        // passenger section is added after, so it follows whatever that call adds.
        getTbiService().airPriceDetailsV3(list, priceDetails, mData,orderNo);
        list.add(new OrderDetialsDataBean(OrderDetailsType.PASSENGER, mData.getPassengers()));
    }

    /**
     * 请求回调
     *
     * @param obj
     */
    @Override
    public void onCallBack(OrderDetails obj) {
        // mData is replaced even when the answer is null; a null answer then skips rendering and
        // leaves the views as they were.
        mData = obj;
        if (mData != null) {
            tvTotalPrice.setText(NumUtil.formatStr(mData.getMoney()));
            setData();
        }
    }

    @Override
    protected void relationOrderTips(final boolean isFinish) {
        // Only TMCI users with loaded details are queried, and only then is the progress shown
        // until the answer. Otherwise isFinish has no effect here.
        if(userBaseInfo!=null&&userBaseInfo.isTMCI()&&mData!=null){
            DialogUtil.showProgress(ctx, true);
            final QueryRelationOrderRequest relationOrderRequest=new QueryRelationOrderRequest();
            relationOrderRequest.setOrderNo(orderNo);

            // psgId comes from the first passenger's getPsgParId; with no passengers it stays
            // unset.
            List<OrderAirPassenger> passengers=mData.getPassengers();
            if(ListUtil.isNotEmpty(passengers)){
                relationOrderRequest.setPsgId(passengers.get(0).getPsgParId());
            }

            List<OrderAirSegment> airSegments=mData.getSegments();
            // The route runs from the first segment's takeoff to the last segment's arrival; with
            // one segment both ends come from it. Without segments the id and route stay unset.
            if(ListUtil.isNotEmpty(airSegments)){

                OrderAirSegment firstSegment=airSegments.get(0);

                relationOrderRequest.setTakeoffAirport(firstSegment.getTakeoffAirport());
                relationOrderRequest.setTakeoffCity(firstSegment.getTakeoffCity());
                relationOrderRequest.setTakeoffTime(firstSegment.getTakeoffTime());
                relationOrderRequest.setId(mData.getId());

                OrderAirSegment lastSegment=airSegments.get(airSegments.size()-1);
                relationOrderRequest.setArrivalAirport(lastSegment.getArriveAirport());
                relationOrderRequest.setArrivalCity(lastSegment.getArriveCity());
                relationOrderRequest.setArrivalTime(lastSegment.getArriveTime());

            }

            getTbiService().queryRelationOrders(relationOrderRequest, new CommonCallback<List<ReleationHotelOrder>>() {
                @Override
                public void onCallBack(List<ReleationHotelOrder> data) {
                       if(ListUtil.isNotEmpty(data)){
                           // The request goes in as the extra that BrelevanceOrderTipsActivity
                           // reads back as its query and later copies into its cancel request.
                           IntentUtil.get().goActivity(ctx,BrelevanceOrderTipsActivity.class,relationOrderRequest);
                       }else {
                           if(isFinish) {
                               finish();
                           }
                       }
                }
            });
        }
    }
}
