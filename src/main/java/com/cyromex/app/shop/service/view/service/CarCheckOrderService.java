/*
 * Backs a car order confirmation page by loading the company's custom configuration, opening the
 * date picker and submitting the car order. Each method shows or closes dialogs on the Activity
 * returned by getActivtiy(). Network calls go through Subscribe, and results are handled in
 * IApiReturn callbacks, so each method returns before its outcome is known.
 */
package com.cyromex.app.shop.service.view.service;

import android.content.Intent;
import android.os.Bundle;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.shop.constant.ApiCodeEnum;
import com.cyromex.app.shop.constant.OrderTypeEnum;
import com.cyromex.app.shop.constant.Permission;
import com.cyromex.app.shop.core.IApiReturn;
import com.cyromex.app.shop.entity.car.SubmitCarOrderResponse;
import com.cyromex.app.shop.entity.car.SubmitCarOrderVo;
import com.cyromex.app.shop.entity.company.CompanyCustomConfig;
import com.cyromex.app.shop.event.ApiResult;
import com.cyromex.app.shop.service.ApiCarService;
import com.cyromex.app.shop.service.ApiUserService;
import com.cyromex.app.shop.service.impl.OrderServiceImpl;
import com.cyromex.app.shop.util.view.DatePickerActivity;

import java.util.ArrayList;

public class CarCheckOrderService extends ExtandsBaseService {

    /**
     * Calls the callback only when the result code equals ApiCodeEnum.SUCCESS. On any other code
     * the callback is never called, and the page closes after the alert, so callers must not wait
     * for a failure callback.
     */
    public void loadCustomConfig(final CommonCallback<CompanyCustomConfig> callback) {
        DialogUtil.showProgressByApi(getActivtiy(), false);
        this.Subscribe(getTbiApplication().getApiService(ApiUserService.class).companyCustomConfig(), new IApiReturn<CompanyCustomConfig>() {
            @Override
            public void run(ApiResult<CompanyCustomConfig> result) {
                if(result.getCode() == ApiCodeEnum.SUCCESS.getCode()) {
                    callback.onCallBack(result.getContent());
                }else{
                    // Show the error and close the page once it is dismissed
                    DialogUtil.showAlert(getActivtiy(), result.getMessage(), new CommonCallback<Boolean>() {
                        @Override
                        public void onCallBack(Boolean res) {
                            getActivtiy().finish();
                        }
                    });
                }
            }
        });
    }

    /**
     * Does nothing when no Activity is attached. The picked date goes back to the Activity's
     * onActivityResult, not to this service.
     */
    public void selectDate(String beginDate, String endDate, boolean isEndDateInput) {
        if (getActivtiy() != null) {
            Intent intent = new Intent(getActivtiy(), DatePickerActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isEndDateInput", isEndDateInput);
            bundle.putString("selectdateStartDate", beginDate);

            // The end date is sent only in end-date mode, so the picker gets just the start date
            // otherwise.
            if (isEndDateInput) {
                bundle.putString("selectdateEndDate", endDate);
            }
            bundle.putString("typeMark", Permission.Train.getValue());
            intent.putExtras(bundle);
            // 1003: request code of the date picker result
            getActivtiy().startActivityForResult(intent, 1003);
        }
    }

    public void submitOrder(SubmitCarOrderVo submitCarOrderVo) {
        DialogUtil.showProgressByApi(getActivtiy(), false);
        Subscribe(getApiExService(ApiCarService.Com.class).createCarOrder(submitCarOrderVo), new IApiReturn<SubmitCarOrderResponse>() {
            @Override
            public void run(ApiResult<SubmitCarOrderResponse> result) {
                SubmitCarOrderResponse res = result.getContent();
                // A successful code with null content still takes the failure path, so getOrderId
                // is never called on null.
                if(isSuccess(result) && res != null) {
                    // The single new order id is wrapped in a list because createOrderShowTips
                    // takes a list of ids.
                    ArrayList<String> ids = new ArrayList<>();
                    ids.add(res.getOrderId());
                    createOrderShowTips(res.getAlertMsg(), ids, null, OrderTypeEnum.CAR.getCode());
                }else{
                    // An empty message is passed as null, so judgeIsApprove gets either a
                    // non-empty message or null.
                    if(Validator.isNotEmpty(result.getMessage())) {
                        new OrderServiceImpl().judgeIsApprove(getActivtiy(), null, result.getMessage(), OrderTypeEnum.CAR.getCode());
                    }else{
                        new OrderServiceImpl().judgeIsApprove(getActivtiy(), null, null, OrderTypeEnum.CAR.getCode());
                    }
                }
            }
        });
    }
}
