/*
 * Declares the company train endpoints: checking whether a train order already exists within a
 * bill period, searching trains between two stations on a date, loading every station, reading
 * calendar limits and submitting an order.
 */
package com.cyromex.app.shop.service;

import com.cyromex.app.shop.entity.TrainNewCity;
import com.cyromex.app.shop.entity.air.AirCalendarlimit;
import com.cyromex.app.shop.entity.common.TrainQuery;
import com.cyromex.app.shop.entity.common.TrainSubmit;
import com.cyromex.app.shop.entity.common.TrainSubmitResponse;
import com.cyromex.app.shop.entity.company.CTrainTripStatus;
import com.cyromex.app.shop.event.ApiResult;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiTrainService {

    /**
     * Prefix for the v2 train service; it starts with a slash, so it resolves from the host root.
     */
    String TRAIN_PATH = "/tbi-obt-train-api/api/v2/";

    interface Persion{

    }

    /**
     * getStationInfo does not use TRAIN_PATH and reads from the separate static-info service, and
     * trainCalendarlimit reuses the AirCalendarlimit type. In trains, a null policyId is omitted,
     * while null station or date path values make Retrofit throw.
     */
    interface Com {

        /**
         * 查询账单时间段内是否已有火车订单
         */
        @POST(TRAIN_PATH + "/trains/checkStatus")
        Observable<ApiResult<CTrainTripStatus>> checkStatus(@Body Map<String, String> map);

        /**
         * 描述: 查询车次
         */
        @GET(TRAIN_PATH + "trains/{fromStation}/{toStation}/{travelDate}")
        Observable<ApiResult<TrainQuery>> trains(@Path("fromStation") String fromStation, @Path("toStation") String toStation,
                                                 @Path("travelDate") String travelDate, @Query("policyId") String policyId);

        /**
         * 描述: 获取所有火车站
         */
        @GET("/tbi-obt-staticinfo-api/api/v2/static/train")
        Observable<ApiResult<List<TrainNewCity>>> getStationInfo();

        /**
         * 描述: 商务版读取月历
         */
        @GET(TRAIN_PATH + "/trains/calendarlimit")
        Observable<ApiResult<AirCalendarlimit>> trainCalendarlimit();

        /**
         * 长公客火车订单提交
         */
        @POST(TRAIN_PATH + "/trains")
        Observable<ApiResult<TrainSubmitResponse>> submitTrains(@Body TrainSubmit trainSubmit);

    }
}
