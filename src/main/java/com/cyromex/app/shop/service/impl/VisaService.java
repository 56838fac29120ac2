/*
 * Wraps the visa API calls: continent and country list, product search, product details, visa
 * policy text and order creation. The query methods subscribe with an IApiReturn that passes
 * content to the caller's CommonCallback, each with its own rule for failures. createOrder instead
 * drives the UI: it shows a progress dialog, then opens the result screen or the payment dialog
 * depending on the response.
 */
package com.cyromex.app.shop.service.impl;

import com.cyromex.app.lib.core.CommonCallback;
import com.cyromex.app.lib.util.HashMapUtil;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.util.ui.DialogUtil;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.core.IApiReturn;
import com.cyromex.app.shop.entity.persion.request.VisaOrderAddResquest;
import com.cyromex.app.shop.entity.persion.request.VisaProductRequest;
import com.cyromex.app.shop.entity.persion.response.TourOrderCreateResponse;
import com.cyromex.app.shop.entity.persion.response.VisaProductResponse;
import com.cyromex.app.shop.entity.persion.tour.TourIndependentProductDetail;
import com.cyromex.app.shop.entity.persion.visa.VisaContinent;
import com.cyromex.app.shop.event.ApiResult;
import com.cyromex.app.shop.service.ApiVisaService;
import com.cyromex.app.shop.service.view.service.ExtandsBaseService;
import com.cyromex.app.shop.util.IntentUtil;
import com.cyromex.app.shop.view.dialog.DialogSelectPay;
import com.cyromex.app.shop.view.persion.order.PPayResultActivity;

import java.util.List;

public class VisaService extends ExtandsBaseService {

    public VisaService() {
    }


    /**
     * Data comes from the getVisaCountry endpoint. A failure or an empty list calls back with
     * null.
     */
    public void getVisaContinent(final CommonCallback<List<VisaContinent>> commonCallback) {
        Subscribe(getApiExService(ApiVisaService.Persion.class).getVisaCountry(), new IApiReturn<List<VisaContinent>>() {
            @Override
            public void run(ApiResult<List<VisaContinent>> apiResult) {
                if (isSuccess(apiResult) && ListUtil.isNotEmpty(apiResult.getContent())) {
                    commonCallback.onCallBack(apiResult.getContent());
                } else {
                    commonCallback.onCallBack(null);
                }
            }
        });
    }

    /**
     * 查询签证产品列表
     *
     * @param request
     * @param commonCallback
     */
    public void getVisaProductList(VisaProductRequest request, final CommonCallback<VisaProductResponse> commonCallback) {
        Subscribe(getApiExService(ApiVisaService.Persion.class).getVisaProduct(request), new IApiReturn<VisaProductResponse>() {
            @Override
            public void run(ApiResult<VisaProductResponse> apiResult) {
                // Success alone triggers the callback, even if content is null. On failure the
                // callback is not invoked.
                if (isSuccess(apiResult)) {
                    commonCallback.onCallBack(apiResult.getContent());
                }
            }
        });
    }


    /**
     * 获取签证详情
     *
     * @param itemId
     * @param commonCallback
     */
    public void getVisaDetails(String itemId, final CommonCallback<TourIndependentProductDetail> commonCallback) {
        Subscribe(getApiExService(ApiVisaService.Persion.class).getVisaDetails(itemId), new IApiReturn<TourIndependentProductDetail>() {
            @Override
            public void run(ApiResult<TourIndependentProductDetail> apiResult) {
                // Same rule as the product list: the callback runs only on success, and content
                // may still be null.
                if (isSuccess(apiResult)) {
                    commonCallback.onCallBack(apiResult.getContent());
                }
            }
        });
    }


    public void getVisaPolicy(final CommonCallback<String> commonCallback) {
        Subscribe(getApiExService(ApiVisaService.Persion.class).getVisaPolicy(), new IApiReturn<String>() {
            @Override
            public void run(ApiResult<String> apiResult) {
                // Forwards content unconditionally, whatever the outcome of the call.
                commonCallback.onCallBack(apiResult.getContent());
            }
        });
    }

    public void createOrder(final VisaOrderAddResquest resquest) {
        DialogUtil.showProgress(getActivtiy(),true);
        Subscribe(getApiExService(ApiVisaService.Persion.class).createVisaOrder(resquest), new IApiReturn<TourOrderCreateResponse>() {
            @Override
            public void run(ApiResult<TourOrderCreateResponse> apiResult) {
                // Here an order counts as created when orderNo is non-empty, whereas the tour
                // createOrder checks orderId. Status "1" opens the result screen with the
                // pay_success_visa tips text.
                if (isSuccess(apiResult) && apiResult.getContent() != null && Validator.isNotEmpty(apiResult.getContent().getOrderNo())) {
                    if ("1".equals(apiResult.getContent().getOrderStatus())) {
                        /**无需支付**/
                        IntentUtil.get().skipAnotherActivity(getActivtiy(), PPayResultActivity.class, HashMapUtil.createMap("result", "true", "status", "nendConfirm", "tips", getString(R.string.pay_success_visa)));
                    } else {
                        DialogSelectPay dialogSelectPay = new DialogSelectPay(getActivtiy());
                        // The price is the request's total rate turned into a string with + "",
                        // with no NumUtil formatting.
                        dialogSelectPay.setPrice(resquest.getTotalRate() + "");
                        dialogSelectPay.setOrderNo(apiResult.getContent().getOrderNo());
                        dialogSelectPay.show();
                    }
                } else {
                    // A failed call, missing content or an empty orderNo all lead to the result
                    // screen with status createOrderFail.
                    IntentUtil.get().skipAnotherActivity(getActivtiy(), PPayResultActivity.class, HashMapUtil.createMap("result", "true", "status", "createOrderFail"));
                }
            }
        });
    }
}
