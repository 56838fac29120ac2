/*
 * Car order detail screen for company users, built on the shared order detail activity.
 * requestData sets the title, clears the shared lists and loads the details. The callback stores
 * mData, sets orderType and the button state, then calls setData. initCenterContent fills the car
 * and driver rows from mData and adds them as sections.
 */
package com.cyromex.app.shop.view.company.order;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.NumUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.OrderDetailsType;
import com.cyromex.app.shop.constant.OrderTypeEnum;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.entity.common.CustomData;
import com.cyromex.app.shop.entity.order.OrderDetails;
import com.cyromex.app.shop.entity.order.OrderDetialsDataBean;
import com.cyromex.app.shop.service.impl.OrderServiceImpl;
import com.cyromex.app.shop.view.commonview.order.CommonOrderDetailsActivity;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_common_order_details)
public class CCarOrderDetailsActivity extends CommonOrderDetailsActivity<OrderServiceImpl> {

    @Override
    public UserType getUserType() {
        return UserType.COM;
    }

    @Override
    protected void requestData() {
        title.setTitle(getString(R.string.special_car_title_details));
        clear();
        getTbiService().getCarDetails(orderNo, new CommonCallback<OrderDetails>() {
            @Override
            public void onCallBack(OrderDetails obj) {
                mData = obj;
                if (mData != null) {
                    tvTotalPrice.setText(NumUtil.formatStr(mData.getMoney()));
                    // orderType and the button state are set before setData.
                    orderType = getOrderType();
                    initBtnStatus(mData.getStatus());
                    setData();
                }
            }
        });
    }

    @Override
    protected String getOrderType() {
        return OrderTypeEnum.CAR.getCode();
    }

    @Override
    protected void initCenterContent() {
        // The price row cannot be tapped on this screen.
        linPrice.setClickable(false);
        carInfo.add(new CustomData(getString(R.string.dialog_common_trip_use_car_type), mData.getOrderTypeCH()));
        carInfo.add(new CustomData(getString(R.string.car_enum_car_type_plane), mData.getCarTypeCH()));
        carInfo.add(new CustomData(getString(R.string.use_car_time), mData.getStartTime()));
        carInfo.add(new CustomData(getString(R.string.use_car_address), mData.getStartAddress()));
        carInfo.add(new CustomData(getString(R.string.leave_car_address), mData.getEndAddress()));
        list.add(new OrderDetialsDataBean(OrderDetailsType.CAR, carInfo));
        driverInfo.add(new CustomData(getString(R.string.c_old_order_details_car_driver_name), mData.getDriverName()));
        driverInfo.add(new CustomData(getString(R.string.phone), mData.getDriverPhone()));
        driverInfo.add(new CustomData(getString(R.string.c_old_order_details_car_driver_number), mData.getCarNumber()));

        // The driver rows are always built, but the section is only added when the use status is
        // not "0".
        if (!mData.getUseStatus().equals("0")){
            list.add(new OrderDetialsDataBean(OrderDetailsType.DRIVER, driverInfo));
        }

    }
}
