/*
 * Declares Retrofit endpoints for visa products. Persion lists countries, reads a policy text,
 * searches products, loads one product and creates an order, while Com declares no methods. Each
 * method returns an RxJava 1 Observable of ApiResult.
 */
package com.cyromex.app.shop.service;

import com.cyromex.app.shop.entity.persion.request.VisaOrderAddResquest;
import com.cyromex.app.shop.entity.persion.request.VisaProductRequest;
import com.cyromex.app.shop.entity.persion.response.TourOrderCreateResponse;
import com.cyromex.app.shop.entity.persion.response.VisaProductResponse;
import com.cyromex.app.shop.entity.persion.tour.TourIndependentProductDetail;
import com.cyromex.app.shop.entity.persion.visa.VisaContinent;
import com.cyromex.app.shop.event.ApiResult;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

/**
 * 签证api
 * 目前 个人有接口
 * 企业暂无接口
 */

public interface ApiVisaService {

    /**
     * Neither constant nor any path below starts with a slash, so every visa path is relative; for
     * example, a base ending in /x/ gives /x/tbi-cus-travel-api/api/v1/visa/country.
     */
    String VISA = "tbi-cus-travel-api/api/v1/";
    String VISA_STATIC = "tbi-cus-subject-api/api/v2/";

    interface Persion {
        @GET("tbi-cus-travel-api/api/v1/visa/country")
        Observable<ApiResult<List<VisaContinent>>> getVisaCountry();

        @GET("tbi-cus-subject-api/api/v2/static/info")
        Observable<ApiResult<String>> getVisaPolicy();

        @POST("tbi-cus-travel-api/api/v1/visa/list")
        Observable<ApiResult<VisaProductResponse>> getVisaProduct(@Body VisaProductRequest visaProduct);

        @GET("tbi-cus-travel-api/api/v1//visa/detail/{id}")
        Observable<ApiResult<TourIndependentProductDetail>> getVisaDetails(@Path("id") String id);

        @POST("tbi-cus-travel-api/api/v1/visa/orderVisa")
        Observable<ApiResult<TourOrderCreateResponse>> createVisaOrder(@Body VisaOrderAddResquest visaOrderAddResquest);
    }

    interface Com {

    }
}
