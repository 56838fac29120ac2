/*
 * Declares the Retrofit endpoints for flight search, fare detail, insurance, static reference data
 * and order submission. Every call returns an RxJava 1 Observable that performs its request on
 * subscription. Persion mostly posts under PERSION_AIR_PATH plus a few paths relative to the base
 * URL, while Com calls the air and static-info services. The outer interface holds only path
 * constants and no endpoint methods, so callers create Persion or Com with Retrofit, each as its
 * own type. Responses parse into ApiResult, except getAirCityJson, which alone returns the raw
 * ResponseBody.
 */
package com.cyromex.app.shop.service;

import com.cyromex.app.shop.entity.TrainNewCity;
import com.cyromex.app.shop.entity.air.AirCalendarlimit;
import com.cyromex.app.shop.entity.air.AirCheckInsuranceRequest;
import com.cyromex.app.shop.entity.air.AirCityResponse;
import com.cyromex.app.shop.entity.air.AirCitySearchBean;
import com.cyromex.app.shop.entity.air.AllAirportListRequest;
import com.cyromex.app.shop.entity.air.CFlightOrderVOResponse;
import com.cyromex.app.shop.entity.air.CFlightTicketSearchResult;
import com.cyromex.app.shop.entity.air.Country;
import com.cyromex.app.shop.entity.air.FitPolicyFlightResponse;
import com.cyromex.app.shop.entity.air.RightFlightRequest;
import com.cyromex.app.shop.entity.common.FlightOrderDetailsResponse;
import com.cyromex.app.shop.entity.common.InsuranceBean;
import com.cyromex.app.shop.entity.company.CFlightOrderCommitForm;
import com.cyromex.app.shop.entity.company.COldOrder;
import com.cyromex.app.shop.entity.hotel.HotelCity;
import com.cyromex.app.shop.entity.persion.PFlightMainVo;
import com.cyromex.app.shop.entity.persion.POrderFlight;
import com.cyromex.app.shop.entity.persion.air.BaseProForAppVo;
import com.cyromex.app.shop.entity.persion.request.AirActiveSubmitRequest;
import com.cyromex.app.shop.entity.persion.request.AirCommitOrderRequest;
import com.cyromex.app.shop.entity.persion.request.AirInfoListRequest;
import com.cyromex.app.shop.entity.persion.request.AirInvoiceAndSuranceRequest;
import com.cyromex.app.shop.entity.persion.request.FlightAlertViewRequest;
import com.cyromex.app.shop.entity.persion.request.FlightSaleStartCheckRequest;
import com.cyromex.app.shop.entity.persion.request.GeneralAirRequest;
import com.cyromex.app.shop.entity.persion.request.InterFlightAllCabinsRequest;
import com.cyromex.app.shop.entity.persion.request.SpecialAirProductListRequest;
import com.cyromex.app.shop.entity.persion.response.AirCreateOrderResponse;
import com.cyromex.app.shop.entity.persion.response.AirInvoiceAndSuranceResponse;
import com.cyromex.app.shop.entity.persion.response.FlightAlertViewAllResponse;
import com.cyromex.app.shop.entity.persion.response.FlightInfoH5ForBookResponse;
import com.cyromex.app.shop.entity.persion.response.OnSaleAirProductListResponse;
import com.cyromex.app.shop.entity.persion.response.SpecialAirProductResponse;
import com.cyromex.app.shop.entity.persion.response.SpecialAirResponse;
import com.cyromex.app.shop.event.ApiResult;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface ApiFlightService {


    /**
     * Static-info service prefix with a trailing slash, so the suffix "static/airport" joins to
     * /tbi-obt-staticinfo-api/api/v2/static/airport, the path getQueryAirportList requests.
     */
    public static final String AIRPORT_PATH="/tbi-obt-staticinfo-api/api/v2/";
    /**
     * Air service prefix used by the Com searches. AIR_PATH + "airs" yields
     * /tbi-obt-air-api/api/v2/airs for the domestic search, the same path submitAirOrder posts to
     * by literal string, so the HTTP method separates searching from submitting there.
     */
    public static final String AIR_PATH="/tbi-obt-air-api/api/v2/";
    /**
     * Prefix for the Persion fare calls. PERSION_AIR_PATH + "api/v2/promotion/promotionApp" yields
     * /tbi-cus-gds-api/api/v2/promotion/promotionApp, and every Persion endpoint built on this
     * prefix is a POST except promotionApp, a parameterless GET.
     */
    public  static final String PERSION_AIR_PATH="/tbi-cus-gds-api/";
    /**
     * Order service prefix, used only by alertAirViewDetail, which posts a FlightAlertViewRequest
     * and reads a FlightAlertViewAllResponse.
     */
    public static final String PERSION_ORDER="/tbi-cus-order-api/api/v1/";

    /**
     * Three calls use paths without a leading slash, "flights" twice and
     * "flight/orders/{orderNo}", so they resolve against the base URL's own path; the rest are
     * rooted under PERSION_AIR_PATH or PERSION_ORDER. In the flight search, any null query value
     * is left out of the URL. Several calls share types: getSpecialAirInfo and getSpecialReturnAir
     * both map an AirInfoListRequest to SpecialAirResponse. getOGeneralAirInfo,
     * getOnSaleAndGeneralAirInfo and getOnSaleGjCabin return OnSaleAirProductListResponse from
     * three different request types. submitAirOrder and submitReOrder send the same
     * AirCommitOrderRequest to different paths.
     */
    public interface Persion{
        /**
         * 查询机票 国内
         * @param departCityCode
         * @param arriveCityCode
         * @param departDate
         * @return
         */
        @GET("flights")
        Observable<ApiResult<PFlightMainVo>> getQueryPFlightTicketsList(@Query("departCityCode") String departCityCode,
                                                                        @Query("arriveCityCode") String arriveCityCode,
                                                                        @Query("departDate") String departDate);

        /**
         * 查询机票详情
         * @param orderNo
         * @return
         */
        @GET("flight/orders/{orderNo}")
        Observable<ApiResult<FlightOrderDetailsResponse>>showFlightTicketDetail(@Path("orderNo") String orderNo);


        /**
         * 特价机票 查询
         * @param request
         * @return
         */
        @POST(PERSION_AIR_PATH+"/gds/flight/query/list")
        Observable<ApiResult<SpecialAirProductResponse>> getSpecialAir(@Body SpecialAirProductListRequest request);

        /**
         * 特价机票 飞机详情
         * @param request
         * @return
         */
        @POST(PERSION_AIR_PATH+"/gds/flight/query/flightInfo")
        Observable<ApiResult<SpecialAirResponse>> getSpecialAirInfo(@Body AirInfoListRequest request);

        /**
         * 特价机票 往返机票详情
         * @param request
         * @return
         */
        @POST(PERSION_AIR_PATH+"/gds/flight/query/flightReturnInfo ")
        Observable<ApiResult<SpecialAirResponse>> getSpecialReturnAir(@Body AirInfoListRequest request);

        /**
         * 获取国际机票或者国内机场信息
         * @param request
         * @return
         */
        @POST(PERSION_AIR_PATH+"/gds/flight/query/personal")
        Observable<ApiResult<OnSaleAirProductListResponse>> getOGeneralAirInfo(@Body GeneralAirRequest request);

        /**
         * 获取国际机票
         * @param request
         * @return
         */
        @POST(PERSION_AIR_PATH+"/gds/flight/query/flightOnsaleInfo")
        Observable<ApiResult<OnSaleAirProductListResponse>> getOnSaleAndGeneralAirInfo(@Body AirInfoListRequest request);

        /**
         *获取国际机票 舱位
         * @param request
         * @return
         */
        @POST(PERSION_AIR_PATH+"/gds/flight/query/flightOnsaleInfoCabins")
        Observable<ApiResult<OnSaleAirProductListResponse>> getOnSaleGjCabin(@Body InterFlightAllCabinsRequest request);

        /**
         * 特价机票 基础详情
         * @return
         */
        @GET(PERSION_AIR_PATH+"api/v2/promotion/promotionApp")
        Observable<ApiResult<List<BaseProForAppVo>>> promotionApp();


        /**
         * 保险信息
         * @param request
         * @return
         */
        @POST(PERSION_AIR_PATH+"/gds/flight/query/invoiceAndSurance/")
        Observable<ApiResult<AirInvoiceAndSuranceResponse>> getInvoiceAndSurance(@Body AirInvoiceAndSuranceRequest request);


        /**
         * 提交非特价机票订单
         * @param request
         * @return
         */
        @POST(PERSION_AIR_PATH+"/gds/flight/submit")
        Observable<ApiResult<AirCreateOrderResponse>> submitAirOrder(@Body AirCommitOrderRequest request);


        /**
         * 提交H5 重新下单
         * @param request
         * @return
         */
        @POST(PERSION_AIR_PATH+"/gds/flight/submit/reorder")
        Observable<ApiResult<AirCreateOrderResponse>> submitReOrder(@Body AirCommitOrderRequest request);

        /**
         * 第三步 下单之后
         * @param request
         * @return
         */
        @POST(PERSION_AIR_PATH+"/gds/flight/query/flightH5ForBook")
        Observable<ApiResult<FlightInfoH5ForBookResponse>> flightH5ForBook(@Body AirActiveSubmitRequest request);

        /**
        * 第二部，点继续预定的时候校验行程的可操作性
         **/
        @POST(PERSION_AIR_PATH+"/gds/flight/query/saleStartCheck ")
        Observable<ApiResult<String>> saleStartCheck(@Body FlightSaleStartCheckRequest request);


        /**
         * 特价机票，行程变单提示
         * @param request
         * @return
         */
        public @POST(PERSION_ORDER+"/personal/order/flight/alertViewDetail/")
        Observable<ApiResult<FlightAlertViewAllResponse>> alertAirViewDetail(@Body FlightAlertViewRequest request);


        /**
         * POSTs a POrderFlight to the same relative "flights" path that getQueryPFlightTicketsList
         * reads with GET, so the HTTP method alone tells the two apart; the result is a bare
         * ApiResult<String> rather than an order object. As with every method here, nothing is
         * sent until the returned Observable is subscribed, and each new subscription sends the
         * request again.
         */
        @POST("flights")
        Observable<ApiResult<String>> submitFlight(@Body POrderFlight request);
    }


    public interface Com{
        /**
         * 国内机票
         * @param takeOffairPortCode
         * @param arrivaAirportCode
         * @param departureDate
         * @param returnDate
         * @param lowestPriceInterval
         * @param type   往返 1 单程 0
         * @param travelPolicyId
         * @param travellerUids
         * @param preArrTime
         * @param needFilterPolicy
         * @param corpCode
         * @return
         */
        @GET(AIR_PATH+"airs")
        Observable<ApiResult<CFlightTicketSearchResult>> getQueryFlightTicketsList(@Query("takeOffAirportCode")String takeOffairPortCode,
                                                                                                               @Query("arriveAirportCode")String arrivaAirportCode,
                                                                                                               @Query("departureDate")Long departureDate,
                                                                                                               @Query("returnDate")Long returnDate,
                                                                                                               @Query("lowestPriceInterval")int lowestPriceInterval,
                                                                                                               @Query("type")int type,
                                                                                                               @Query("travelPolicyId")String travelPolicyId,
                                                                                                               @Query("travellerUids")List<String> travellerUids,
                                                                                                               @Query("preArrTime")String preArrTime,
                                                                                                               @Query("needFilterPolicy")String needFilterPolicy,
                                                                                                               @Query("corpCode")String corpCode);


        /**
         * 国际机票
         * @param takeOffairPortCode
         * @param arrivaAirportCode
         * @param departureDate
         * @param returnDate
         * @param lowestPriceInterval
         * @param type   往返 1 单程 0
         * @param travelPolicyId
         * @param travellerUids
         * @param preArrTime
         * @param needFilterPolicy
         * @param corpCode
         * @return
         */
        @GET(AIR_PATH+"/inter/airs")
        Observable<ApiResult<CFlightTicketSearchResult>> getQueryInterFlightList(@Query("takeOffAirportCode")String takeOffairPortCode,
                                                                                                               @Query("arriveAirportCode")String arrivaAirportCode,
                                                                                                               @Query("departureDate")Long departureDate,
                                                                                                               @Query("returnDate")Long returnDate,
                                                                                                               @Query("lowestPriceInterval")int lowestPriceInterval,
                                                                                                               @Query("type")int type,
                                                                                                               @Query("travelPolicyId")String travelPolicyId,
                                                                                                               @Query("travellerUids")List<String> travellerUids,
                                                                                                               @Query("preArrTime")long preArrTime,
                                                                                                               @Query("needFilterPolicy")String needFilterPolicy,
                                                                                                               @Query("corpCode")String corpCode);

        /**
         * 国际往返
         * @param takeOffairPortCode
         * @param arrivaAirportCode
         * @param departureDate
         * @param returnDate
         * @param lowestPriceInterval
         * @param type   往返 1 单程 0
         * @param travelPolicyId
         * @param travellerUids
         * @param preArrTime
         * @param needFilterPolicy
         * @param corpCode
         * @return
         */
        @GET(AIR_PATH+"/inter/airs/round")
        Observable<ApiResult<CFlightTicketSearchResult>> getQueryInterGoAndBackFlightList(@Query("takeOffAirportCode")String takeOffairPortCode,
                                                                                          @Query("arriveAirportCode")String arrivaAirportCode,
                                                                                          @Query("departureDate")Long departureDate,
                                                                                          @Query("returnDate")Long returnDate,
                                                                                          @Query("lowestPriceInterval")int lowestPriceInterval,
                                                                                          @Query("type")int type,
                                                                                          @Query("travelPolicyId")String travelPolicyId,
                                                                                          @Query("travellerUids")List<String> travellerUids,
                                                                                          @Query("preArrTime")long preArrTime,
                                                                                          @Query("needFilterPolicy")String needFilterPolicy,
                                                                                          @Query("corpCode")String corpCode,
                                                                                          @Query("goFlightNos")String goFlightNos,
                                                                                          @Query("queryCacheId")String queryCacheId,
                                                                                          @Query("cabinCacheId")String cabinCacheId);

        /**
         * 国际机票所有舱位
         * @param flightCacheId
         * @param airFareCacheId 去程
         *
         * @return
         */
        @GET(AIR_PATH+"/inter/airs/allCabins")
        Observable<ApiResult<CFlightTicketSearchResult>> getInterFlightAndCabin(@Query("flightCacheId")String flightCacheId,
                                                                             @Query("airFareCacheId")String airFareCacheId);


        /**
         * 查询机票机场信息列表
         * @return
         */
        @GET("/tbi-obt-staticinfo-api/api/v2/static/airport")
        Observable<ApiResult<AllAirportListRequest>> getQueryAirportList();


        /**
         * 查询机票机场信息列表
         * @return
         */
        @Headers({"Cache-Control:public, max-stale=2419200"})
        @GET("/tbi-obt-staticinfo-api/api/v2/static/airport/terminal")
        Observable<ApiResult<AllAirportListRequest>> getQueryAirportListCar(@Query("version")String version);



        /**
         * Reads train station data from the static-info service with no parameters. Unlike
         * getQueryAirportListCar just above, it sends no Cache-Control header. That call's
         * max-stale=2419200 lets a client with an HTTP cache accept a stored airport list up to
         * 2419200 seconds, that is 28 days, past its expiry instead of fetching a new one.
         */
        @GET("/tbi-obt-staticinfo-api/api/v2//static/train")
        Observable<ApiResult<List<TrainNewCity>>>  getStationInfo();

        /**
         * 校验保险信息
         * @param request
         * @return
         */
        @POST("/tbi-obt-air-api/api/v2/airs/checkInsurance")
        Observable<ApiResult<InsuranceBean>>  checkInsurance(@Body AirCheckInsuranceRequest request);

        /**
         * 提交非特价机票订单
         * @param request
         * @return
         */
        @POST("company/old_flights")
        Observable<ApiResult<COldOrder>> companyOldFlightReserve(@Body CFlightOrderCommitForm request);



        /**
         * 提交非特价机票订单
         * @param request
         * @return
         */
        @POST("/tbi-obt-air-api/api/v2/airs")
        Observable<ApiResult<CFlightOrderVOResponse>> submitAirOrder(@Body CFlightOrderCommitForm request);


        /**
         * Parameterless GET returning AirCalendarlimit. Above it, companyOldFlightReserve and
         * submitAirOrder post the same CFlightOrderCommitForm, the first to the relative
         * company/old_flights path, which depends on the base URL's path, and the second to the
         * rooted airs path. Their replies parse into COldOrder and CFlightOrderVOResponse
         * respectively, and createInterOrder below posts that same form type as well.
         */
        @GET("/tbi-obt-air-api/api/v2//airs/calendarlimit")
        Observable<ApiResult<AirCalendarlimit>> calendarlimit();


        /**
         * Returns the raw ResponseBody with no conversion, so the caller reads the text itself and
         * must close the body. getAirCity below requests the identical URL with the same header
         * but lets the converter parse it into ApiResult<AirCityResponse>. The max-age=6000
         * request header accepts a cached copy at most 6000 seconds, that is 100 minutes, old when
         * the client has an HTTP cache.
         */
        @Headers({"Cache-Control: max-age=6000"})
        @GET("/tbi-obt-staticinfo-api/api/v2//static/city/cityInfoForApp/{type}")
        Observable<ResponseBody> getAirCityJson(@Path("type")String type);

        /**
         * 国际机票
         * @param request
         * @return
         */
        @POST("/tbi-obt-air-api/api/v2//inter/airs")
        Observable<ApiResult<CFlightOrderVOResponse>> createInterOrder(@Body CFlightOrderCommitForm request);

        /**
         * 获取飞机城市
         * @return
         */
        @Headers({"Cache-Control: max-age=6000"})
        @GET("/tbi-obt-staticinfo-api/api/v2//static/city/cityInfoForApp/{type}")
        Observable<ApiResult<AirCityResponse>> getAirCity(@Path("type")String type);


        /**
         * 获取飞机城市
         * @return
         */
        @GET("/tbi-obt-staticinfo-api/api/v2//static/city/cityAndAirportForApp/{name}")
        Observable<ApiResult<List<AirCitySearchBean>>> searchAirCity(@Path("name")String name);


        /**
         * 获取国家的信息
         * @return
         */
        @GET("/tbi-obt-staticinfo-api/api/v2//static/country/getCountrySelShow")
        Observable<ApiResult<List<Country>>> getAirCountry();


        /**
         * POSTs a RightFlightRequest and reads a list of FitPolicyFlightResponse. The calls just
         * above, getAirCity, searchAirCity and getAirCountry, are GETs on the static-info service.
         * searchAirCity places its name argument in the path, where Retrofit percent-encodes
         * characters such as spaces and non-ASCII text.
         */
        @POST("/tbi-obt-air-api/api/v2/airs/getRightFlight")
        Observable<ApiResult<List<FitPolicyFlightResponse>>> getRightFlight(@Body RightFlightRequest request);


        /**
         * 获取酒店城市/static/hotelcity/hotelCitys
         * @return
         */
        @GET("/tbi-obt-staticinfo-api/api/v2//static/hotelcity/hotelCitys")
        Observable<ApiResult<List<HotelCity>>>  getHotelCity();



        @GET
        Observable<ApiResult<String>>testNetWork(@Url String url);
    }
}
