/*
 * Fetches the payment parameters for WeChat Pay and Alipay for an order, and reports Alipay client
 * errors and cancellations, all as string results. PAY_PATH has no leading slash, so these paths
 * resolve against the base URL's path rather than the host root.
 */
package com.cyromex.app.shop.service;

import com.cyromex.app.shop.event.ApiResult;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

public interface ApiPayService {

    String PAY_PATH = "tbi-cus-order-api/api/v1/";

    @GET(PAY_PATH + "weixinpay/{orderNo}/fetchWeixinPayOrderInfo")
    Observable<ApiResult<String>> fetchWeixinPayOrderInfo(@Path("orderNo")String orderId);

    @GET(PAY_PATH + "alipay/{orderNo}/fetchAlipayOrderInfo")
    Observable<ApiResult<String>> fetchAlipayOrderInfo(@Path("orderNo")String orderId);

    @GET("alipay/{orderNo}/{payStatus}/handleAlipayClientErrorMessage")
    Observable<ApiResult<String>> handleAlipayClientErrorMessage(@Path("orderNo") String flightOrderNo, @Path("payStatus") String status);

    @GET("alipay/{orderNo}/handleCancleOrder")
    Observable<ApiResult<String>> handleCancleOrder(@Path("orderNo")String orderId);

}
