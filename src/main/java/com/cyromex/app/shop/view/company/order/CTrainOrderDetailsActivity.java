/*
 * Shows a company user's train order. requestData fetches the details for orderNo through the
 * order service, keeps the result in mData, shows the formatted total and calls setData.
 * initCenterContent adds a route row and a passenger row to list and hands priceDetails and mData
 * to the service. It reads mData without a null check, so it relies on a successful fetch.
 */
package com.cyromex.app.shop.view.company.order;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.NumUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.OrderDetailsType;
import com.cyromex.app.shop.constant.OrderTypeEnum;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.entity.order.OrderDetails;
import com.cyromex.app.shop.entity.order.OrderDetialsDataBean;
import com.cyromex.app.shop.entity.order.OrderTrain;
import com.cyromex.app.shop.service.impl.OrderServiceImpl;
import com.cyromex.app.shop.view.commonview.order.CommonOrderDetailsActivity;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_common_order_details)
public class CTrainOrderDetailsActivity extends CommonOrderDetailsActivity<OrderServiceImpl> {

    @Override
    public UserType getUserType() {
        return UserType.COM;
    }

    @Override
    protected void requestData() {
        // The title is set before the request, so it appears even when no details come back.
        title.setTitle(getString(R.string.c_train_details));
        clear();
        getTbiService().getTrainDetails(orderNo, new CommonCallback<OrderDetails>() {
            @Override
            public void onCallBack(OrderDetails callbackObj) {
                // mData is assigned even when the result is null. Only a non-null result updates
                // the total and calls setData.
                mData = callbackObj;
                if (callbackObj != null) {
                    tvTotalPrice.setText(NumUtil.formatStr(callbackObj.getMoney()));
                    setData();
                }
            }
        });
    }

    @Override
    protected String getOrderType() {
        return OrderTypeEnum.TRAIN.getCode();
    }

    @Override
    protected void initCenterContent() {
        // Only the route and schedule fields are copied into a fresh OrderTrain, which backs the
        // train row.
        OrderTrain orderTrain = new OrderTrain();
        orderTrain.setStartTime(mData.getStartTime());
        orderTrain.setArriveTime(mData.getArriveTime());
        orderTrain.setStartStationName(mData.getStartStationName());
        orderTrain.setEndStationName(mData.getEndStationName());
        orderTrain.setTrainCode(mData.getTrainCode());
        orderTrain.setTrainDay(mData.getTrainDay());
        orderTrain.setRunTime(mData.getRunTime());
        list.add(new OrderDetialsDataBean(OrderDetailsType.TRAIN, orderTrain));
        // 乘车人信息
        list.add(new OrderDetialsDataBean(OrderDetailsType.TRAINPASSENGER, mData.getPassengers()));
        // The price breakdown comes from the service, which is given the base-class priceDetails
        // together with the fetched order.
        getTbiService().trainPriceDetails(priceDetails, mData);
    }
}
