/*
 * Declares the Retrofit endpoints for hotel features: city and area lookup, keyword suggestions,
 * hotel lists, details and special offers, guarantee amounts, branch lookup, card-number checks
 * and order submission. Each method only describes one HTTP request, and because every method
 * returns an rx Observable, nothing is sent until that Observable is subscribed. The top-level
 * methods, the Company interface and the Persion interface are separate types, so each needs its
 * own Retrofit proxy. Paths that start with a slash resolve from the host root, while the few
 * without one resolve against the base URL's own path.
 */
package com.cyromex.app.shop.service;

import com.cyromex.app.shop.entity.common.CVVReturn;
import com.cyromex.app.shop.entity.common.HotelDetailEx;
import com.cyromex.app.shop.entity.common.OrderHotelInfo;
import com.cyromex.app.shop.entity.company.CFiliale;
import com.cyromex.app.shop.entity.hotel.GeoKeysRequest;
import com.cyromex.app.shop.entity.hotel.GeoSearchReponse;
import com.cyromex.app.shop.entity.hotel.GuaranteeAmountRequest;
import com.cyromex.app.shop.entity.hotel.HotelAreaResponse;
import com.cyromex.app.shop.entity.hotel.HotelCity;
import com.cyromex.app.shop.entity.hotel.HotelCityRequest;
import com.cyromex.app.shop.entity.hotel.HotelDetailsRequest;
import com.cyromex.app.shop.entity.hotel.HotelDetailsResponse;
import com.cyromex.app.shop.entity.hotel.HotelNew;
import com.cyromex.app.shop.entity.hotel.HotelOrderSubmit;
import com.cyromex.app.shop.entity.hotel.HotelQueryRequest;
import com.cyromex.app.shop.entity.hotel.HotelRecommndBean;
import com.cyromex.app.shop.entity.hotel.HotelSecondCity;
import com.cyromex.app.shop.entity.hotel.SubmitOrderResponse;
import com.cyromex.app.shop.entity.persion.request.SpecialHotelDetailRequest;
import com.cyromex.app.shop.entity.persion.request.SpecialHotelListRequest;
import com.cyromex.app.shop.entity.persion.request.SubmitHotelOrderRequest;
import com.cyromex.app.shop.entity.persion.response.GeneralHotelCityResponse;
import com.cyromex.app.shop.entity.persion.response.SpecialHotelDetailResponse;
import com.cyromex.app.shop.entity.persion.response.SpecialHotelListResponse;
import com.cyromex.app.shop.entity.persion.response.SubmitHotelOrderResponse;
import com.cyromex.app.shop.event.ApiResult;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface ApiHotelService {

    /**
     * As interface fields these are implicitly public static final compile-time constants, which
     * is what lets them be concatenated inside annotation values. HOTEL_SUPPOTR_CONTROLLER_C and
     * HOTEL_SUPPOTR_CONTROLLER hold the same prefix, as do HOTEL_PATH and HOTEL_PATH_C, so methods
     * that differ only in which of a pair they use reach the same endpoint.
     */
    String HOTEL_SUPPOTR_CONTROLLER_C = "/tbi-obt-adapter-api-hotel/";
    String HOTEL_SUPPOTR_CONTROLLER = "/tbi-obt-adapter-api-hotel/";
    String HOTEL_PATH = "/tbi-obt-hotel-api-hotel/";
    String HOTEL_PATH_C = "/tbi-obt-hotel-api-hotel/";
    /**
     * CUS_HOTEL_PATH and CUS_HOTEL_PATHV1 address versions v2 and v1 of the same customer hotel
     * service, while CUS_HOTEL_PATHV2 points at tbi-cus-subject-api at v2.
     */
    String CUS_HOTEL_PATH = "/tbi-cus-hotel-api-hotel/api/v2/";
    String CUS_HOTEL_PATHV1 = "/tbi-cus-hotel-api-hotel/api/v1/";
    String CUS_HOTEL_PATHV2= "/tbi-cus-subject-api/api/v2/";

    /** 常客区域信息 **/
    @GET(HOTEL_SUPPOTR_CONTROLLER_C + "/api/v1/adapter/hotel/support/geoForAppV3")
    Observable<ApiResult<HotelAreaResponse>> getCityArea(@Query("cityId") String cityId,@Query("travelPolicyId") String travelPolicyId,@Query("types") String types);
    /**
     * Same URL as getCityArea with an extra hotelType query, whereas getCityAreaV2C below calls
     * geoForAppV2. Any null argument is left out of the query string rather than sent empty.
     */
    @GET(HOTEL_SUPPOTR_CONTROLLER_C + "/api/v1/adapter/hotel/support/geoForAppV3")
    Observable<ApiResult<HotelAreaResponse>> getCityAreaV2(@Query("cityId") String cityId,@Query("travelPolicyId") String travelPolicyId,@Query("types") String types,@Query("hotelType") String hotelType);
    /** 常客区域信息 **/
    @GET(HOTEL_SUPPOTR_CONTROLLER_C + "/api/v1/adapter/hotel/support/geoForAppV2")
    Observable<ApiResult<HotelAreaResponse>> getCityAreaV2C(@Query("cityId") String cityId,@Query("travelPolicyId") String travelPolicyId,@Query("types") String types,@Query("hotelType") String hotelType);

    /**
     * 类擦查询
     */
    @POST(HOTEL_SUPPOTR_CONTROLLER_C + "/api/v1/adapter/hotel/support/geoKeysSuggest")
    Observable<ApiResult<List<GeoSearchReponse>>> geoKeysSuggest(@Body GeoKeysRequest geoKeysRequest);

    /**
     * 类擦查询
     */
    @POST(HOTEL_SUPPOTR_CONTROLLER + "/api/v1/adapter/hotel/support/geoKeysSuggest")
    Observable<ApiResult<List<GeoSearchReponse>>> geoKeysSuggestC(@Body GeoKeysRequest geoKeysRequest);

    /** 城市区域列表接口 **/
    @GET("citys/{cityId}")
    Observable<ApiResult<List<Map<String, String>>>> getArea(@Path("cityId") String cityId);

    /**
     * This method and the one below both use HOTEL_PATH_C and the same query, so they send
     * identical requests.
     */
    @GET(HOTEL_PATH_C + "/api/v1/hotel/preSale/getElongCityInfo")
    Observable<ApiResult<HotelSecondCity>> getSecondCityByElongIdC(@Query("cityElongId")String cityElongId);

    @GET(HOTEL_PATH_C + "/api/v1/hotel/preSale/getElongCityInfo")
    Observable<ApiResult<HotelSecondCity>> getSecondCityByElongId(@Query("cityElongId")String cityElongId);

    /**
     * Company-edition hotel calls; most go through HOTEL_PATH_C or the support adapter, while
     * getHotelsProduct uses a relative company/hotels path and getHotelDetailsCus uses the v1
     * customer service.
     */
    interface Company{
        /**
         *常客酒店列表查询
         */
        @POST(HOTEL_PATH_C + "/api/v1/hotel/preSale/list")
        Observable<ApiResult<HotelQueryRequest>> getHotels(@Body HotelNew hotelnew);

        /**
         * 酒店详情查询
         * @param hotelId
         */
        @GET("company/hotels/{hotelid}")
        Observable<ApiResult<HotelDetailEx>> getHotelsProduct(@Path("hotelid") String hotelId, @QueryMap Map<String, Object> params);

        /** 长城客酒店详情接口 **/
        @POST( HOTEL_PATH_C+"/api/v1/hotel/preSale/detail")
        Observable<ApiResult<HotelDetailsResponse>> getHotelDetails(@Body HotelDetailsRequest hotelDetailsRequest);

        /**
         * Takes the same HotelDetailsRequest and returns the same HotelDetailsResponse as
         * getHotelDetails, but posts to the v1 customer hotel service instead of the company
         * pre-sale path.
         */
        @POST( CUS_HOTEL_PATHV1+"/nomalHotel/detailForCus")
        Observable<ApiResult<HotelDetailsResponse>> getHotelDetailsCus(@Body HotelDetailsRequest hotelDetailsRequest);

        /**
         * 长公客预订提交
         * @param guranteeOrder
         */
        @POST( HOTEL_PATH_C + "/api/v1/hotel/preSale/submitOrderV2")
        Observable<ApiResult<SubmitOrderResponse>> submitCompanyHotelOrder(@Body HotelOrderSubmit guranteeOrder);

        /** 长公客获取担保信息接口 **/
        @POST( HOTEL_PATH_C + "/api/v1/hotel/preSale/getGuaranteeAmount")
        Observable<ApiResult<String>> getCompanyCalcprice(@Body GuaranteeAmountRequest request);

        /**
         *  获取分公司信息（会议,公司内部获取下属分公司信息）
         */
        @GET(HOTEL_SUPPOTR_CONTROLLER_C + "/api/v1/adapter/hotel/support/branch")
        Observable<ApiResult<List<CFiliale>>> getFiliale(@Query("corpCode")String corpCode, @Query("cityName")String cityName);

        //获取城市列表接口V2
        @GET(HOTEL_SUPPOTR_CONTROLLER_C + "/api/v1/adapter/hotel/support/hotelCitysV2")
        Observable<ResponseBody> getHotelCityV2Json();
        /**
         * Same endpoint as getHotelCityV2Json above. This variant lets the converter parse the
         * body into GeneralHotelCityResponse, whereas the Json variant hands back the raw OkHttp
         * ResponseBody, which the caller must read and close itself.
         */
        @GET(HOTEL_SUPPOTR_CONTROLLER_C + "/api/v1/adapter/hotel/support/hotelCitysV2")
        Observable<ApiResult<GeneralHotelCityResponse>> getHotelCityV2();
    }

    /******************个人*************************/
    interface Persion{
        /**
         *  酒店预订提交
         */
        @Deprecated
        @POST("hotels")
        Observable<ApiResult<OrderHotelInfo>> submitPersonHotelOrder(@Body OrderHotelInfo orderHotelInfo);

        /**
         * 获取卡类型接口
         */
        @GET(HOTEL_SUPPOTR_CONTROLLER + "/api/v1/adapter/hotel/support/luhnCheck\n")
        Observable<ApiResult<CVVReturn>> validateCVVCode(@Query("cardNo") String cardNo);

        /** 个人全部城市列表 **/
        @POST(CUS_HOTEL_PATH + "/hotel/hotelSupport/allCitysWithHot")
        Observable<ApiResult<GeneralHotelCityResponse>> getCusHotelCityWithHot(@Body HotelCityRequest hotelCityRequest);

        /**
         * The header asks for cached responses up to 5184000 seconds old, which is 60 days (60 ×
         * 86400); the other two city-list methods send no such header.
         */
        @Headers("Cache-Control:public, max-age=5184000")
        @POST(CUS_HOTEL_PATH + "/hotel/hotelSupport/allCitysWithHotNormal")
        Observable<ApiResult<GeneralHotelCityResponse>> getCusHotelCityHotNormal(@Body HotelCityRequest hotelCityRequest);

        /**
         * Returns a plain list of HotelCity rather than the GeneralHotelCityResponse that the two
         * WithHot variants return.
         */
        @POST(CUS_HOTEL_PATH + "/hotel/hotelSupport/allCitys")
        Observable<ApiResult<List<HotelCity>>> getCusHotelCity(@Body HotelCityRequest hotelCityRequest);

        /**
         * 个人专业版 酒店列表
         */
        @POST(CUS_HOTEL_PATHV1+"/nomalHotel/list")
        Observable<ApiResult<HotelQueryRequest>> getHotels(@Body HotelNew hotelnew);

        /**
         * The path is relative, so it resolves under the base URL rather than the host root. Each
         * map entry becomes a query parameter, and Retrofit rejects a null key or value in the
         * map, as it does a null hotelid path value.
         */
        @GET("hotels/{hotelid}")
        Observable<ApiResult<HotelDetailEx>> getHotelsProduct(@Path("hotelid")String hotelId, @QueryMap Map<String, Object> params);
        /**
         * 个人专业版 推荐酒店
         */
        @GET(CUS_HOTEL_PATHV2+"/promotionHotel/promotionHotelApp")
        Observable<ApiResult<List<HotelRecommndBean>>> findRecommendHotel();

        /**
         * 个人专业标准价格查询
         */
        @GET("hotels/calcprice")
        Observable<ApiResult<String>> getCalcprice(@Query("hotelId") String hotelId, @Query("ArrivalDate") String ArrivalDate, @Query("DepartureDate") String DepartureDate,
                                          @Query("roomTypeId") String roomTypeId, @Query("ratePlanId") int ratePlanId, @Query("roomNum") int roomNum);

        /**
         * 个人专业版酒店预订提交
         * @param submitHotelOrderRequest
         */
        @POST("/tbi-cus-hotel-api-hotel/api/v2//hotel/hotelOrder/submit")
        Observable<ApiResult<SubmitHotelOrderResponse>> submitHotelOrder(@Body SubmitHotelOrderRequest submitHotelOrderRequest);


        /**
         * 酒店特惠接口
         */
        @POST(CUS_HOTEL_PATH+"hotel/special/productList")
        Observable<ApiResult<SpecialHotelListResponse>> getSpeciaHotelList(@Body SpecialHotelListRequest specialHotelrequest);

        /**
         * 特惠详情
         */

        @POST(CUS_HOTEL_PATH+"hotel/special/productDetail")
        Observable<ApiResult<SpecialHotelDetailResponse>> getSpecialHotelDetails(@Body SpecialHotelDetailRequest specialHotelDetailRequest);

    }


}
