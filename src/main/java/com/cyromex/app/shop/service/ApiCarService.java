/*
 * Declares the Retrofit car endpoint: Com.createCarOrder posts a SubmitCarOrderVo and emits the
 * parsed ApiResult on subscription, while the nested Persion declares no methods.
 */
package com.cyromex.app.shop.service;

import com.cyromex.app.shop.entity.car.SubmitCarOrderResponse;
import com.cyromex.app.shop.entity.car.SubmitCarOrderVo;
import com.cyromex.app.shop.event.ApiResult;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface ApiCarService {

    /**
     * Rooted at the host by its leading slash; with the suffix it forms
     * /tbi-obt-car-api/api/v1/car/preSale/submitV2.
     */
    public static final String CAR_PATH="/tbi-obt-car-api/";

    public interface Com{
        /**
         * 毛车
         * 提交毛车订单
         *
         * @param commitForm
         * @return
         */
        @POST(CAR_PATH + "api/v1/car/preSale/submitV2")
        Observable<ApiResult<SubmitCarOrderResponse>> createCarOrder(@Body SubmitCarOrderVo commitForm);
    }

    public interface Persion{


    }

}
