/*
 * Declares Retrofit endpoints for the travel back end, grouped into nested interfaces that a
 * Retrofit instance can create separately. Hot addresses products under special/mains, Travel
 * makes the same kinds of calls under special/travels and adds destination and advert lookups, and
 * Person holds the independent-trip calls. Each method returns an RxJava 1 Observable of
 * ApiResult, and with Retrofit's RxJava adapter the request is sent only when that Observable is
 * subscribed. Prices sit beneath a product's category path, so both a product id and a category id
 * are needed to ask for a price list.
 */
package com.cyromex.app.shop.service;

import com.cyromex.app.shop.entity.persion.DestinationForAppVo;
import com.cyromex.app.shop.entity.persion.POrderTravel;
import com.cyromex.app.shop.entity.persion.PSpecialCategoryListResponse;
import com.cyromex.app.shop.entity.persion.PSpecialPriceListResponse;
import com.cyromex.app.shop.entity.persion.PTravelAdv;
import com.cyromex.app.shop.entity.persion.PTravelDemandVO;
import com.cyromex.app.shop.entity.persion.PTravelDestCity;
import com.cyromex.app.shop.entity.persion.PTravelDestLocalGroupCity;
import com.cyromex.app.shop.entity.persion.PTravelListBase;
import com.cyromex.app.shop.entity.persion.PTravelOrderResult;
import com.cyromex.app.shop.entity.persion.PTravelOrderSpecialInfo;
import com.cyromex.app.shop.entity.persion.SpecialProductType;
import com.cyromex.app.shop.entity.persion.request.SpecialTourRequest;
import com.cyromex.app.shop.entity.persion.response.TourListResponse;
import com.cyromex.app.shop.entity.persion.response.TourOrderCreateResponse;
import com.cyromex.app.shop.entity.persion.tour.TopicBean;
import com.cyromex.app.shop.entity.persion.tour.TourCreateOrder;
import com.cyromex.app.shop.entity.persion.tour.TourIndependentProductDetail;
import com.cyromex.app.shop.event.ApiResult;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiTravelService {

    /**
     * Both constants end in a slash, and Retrofit resolves relative endpoint paths after the base
     * URL's last slash, so a base ending at v1/ or v2/ keeps that segment; the Person paths start
     * with a slash and replace the base path entirely.
     */
    String TRAVEL_PATH = "/tbi-cus-travel-api/api/v1/";
    String TRAVEL_PATH_V2 = "/tbi-cus-travel-api/api/v2/";

    /**
     * Travel declares methods with the same names and signatures, so which product set a call
     * reaches depends on which nested interface it goes through.
     */
    interface Hot {
        /**
         * Here orders post to special/orders, while Travel posts the same PTravelOrderSpecialInfo
         * body to special/orders/travel; a null body makes Retrofit throw rather than send.
         */
        @POST("special/orders")
        Observable<ApiResult<PTravelOrderResult>> postOrders(@Body PTravelOrderSpecialInfo travelOrderSpecialInfo);

        @GET("special/mains/{id}/categorys")
        Observable<ApiResult<List<PSpecialCategoryListResponse>>> getCategorys(@Path("id") String id);

        @GET("special/mains/productTypes")
        Observable<ApiResult<List<SpecialProductType>>> getProductTypes();

        /**
         * saleDate is a query value, so null simply drops it from the URL, but a null id or
         * category id makes Retrofit throw because path values must not be null.
         */
        @GET("special/mains/{id}/categorys/{specialProductsCategoryId}/prices")
        Observable<ApiResult<List<PSpecialPriceListResponse>>> getPricesByMM(@Path("id") String id, @Path("specialProductsCategoryId") String specialProductsCategoryId, @Query("saleDate") String saleDate);

        /**
         * Retrofit leaves out any query argument passed as null, so callers set only the filters
         * they need; for example, only pageIndex 1 and pageSize 10 gives
         * special/mains?pageIndex=1&pageSize=10.
         */
        @GET("special/mains")
        Observable<ApiResult<List<PTravelListBase>>> getSpecialMains(
                @Query("pageIndex") Integer pageIndex,
                @Query("pageSize") Integer pageSize,
                @Query("orderByKey") String orderByKey,
                @Query("orderByAscDesc") String orderByAscDesc,
                @Query("productType") String productType,
                @Query("startCity") String startCity,
                @Query("region") String region,
                @Query("saleDateBegin") String saleDateBegin,
                @Query("saleDateEnd") String saleDateEnd,
                @Query("searchKey") String searchKey);

        @GET("special/mains/{id}")
        Observable<ApiResult<PTravelListBase>> getProductById(@Path("id") String id);

        @GET("special/orders/{orderNo}")
        Observable<ApiResult<POrderTravel>> getOrderTravel(@Path("orderNo") String orderNo);
    }

    interface Travel {
        @GET("special/travels/{id}/categorys")
        Observable<ApiResult<List<PSpecialCategoryListResponse>>> getCategorys(@Path("id") String id);

        @GET("special/travels/{id}/categorys/{specialProductsCategoryId}/prices")
        Observable<ApiResult<List<PSpecialPriceListResponse>>> getPricesByMM(@Path("id") String id, @Path("specialProductsCategoryId") String specialProductsCategoryId, @Query("saleDate") String saleDate);

        /**
         * Sixteen nullable filters, each dropped from the URL when null; the day bounds are
         * Integer and the price bounds String, and both become plain query text.
         */
        @GET("special/travels")
        Observable<ApiResult<List<PTravelListBase>>> getSpecialMains(
                @Query("pageIndex") Integer pageIndex,
                @Query("pageSize") Integer pageSize,
                @Query("startCity") String startCity, //出团城市
                @Query("destId") String destId, //目的地城市
                @Query("arriveCity") String arriveCity, //目的地
                @Query("region") String region, //地区
                @Query("saleDateBegin") String saleDateBegin, //销售时间
                @Query("saleDateEnd") String saleDateEnd, //销售时间
                @Query("searchKey") String searchKey, //检索关键字
                @Query("type") String type,
                @Query("searchType") String searchType,//检索类型
                @Query("dayNumBegin") Integer dayNumBegin,
                @Query("dayNumEnd") Integer dayNumEnd,
                @Query("priceAreaBegin") String priceAreaBegin,
                @Query("priceAreaEnd") String priceAreaEnd,
                @Query("orderBy") String orderBy);

        @GET("special/travels/{id}")
        Observable<ApiResult<PTravelListBase>> getProductById(@Path("id") String id);

        @POST("special/orders/travel")
        Observable<ApiResult<PTravelOrderResult>> postOrders(@Body PTravelOrderSpecialInfo travelOrderSpecialInfo);

        @GET("cits/destinations")
        Observable<ApiResult<List<PTravelDestLocalGroupCity>>> getDestinationsByLocalGroup(
                @Query("type") String type, //类型 : 1 按地区搜索 2按地址组
                @Query("departure") String departure, //出发地id
                @Query("destId") String destId, //地区id
                @Query("keyWord") String keyWord //关键字
        );

        /**
         * Shares the cits/destinations path with getDestinationsByLocalGroup and differs only in
         * the extra destName query and in the element type the reply is converted into.
         */
        @GET("cits/destinations")
        Observable<ApiResult<List<PTravelDestCity>>> getDestinations(
                @Query("type") String type, //类型 : 1 按地区搜索 2按地址组
                @Query("departure") String departure, //出发地id
                @Query("destId") String destId, //地区id
                @Query("destName") String destName, //目的地名称
                @Query("keyWord") String keyWord //关键字
        );

        @GET("special/travels/advs")
        Observable<ApiResult<List<PTravelAdv>>> getAdvs(
                @Query("type") String type,
                @Query("departure") String departure); //出发地id
    }

    //我要自由行
    interface Person {
        /**
         * The leading slash makes this path absolute, so only the base URL's host is kept and the
         * service prefix is written into each path here.
         */
        @GET("/tbi-cus-travel-api/api/v2//destination/destinationApp")
        Observable<ApiResult<List<DestinationForAppVo>>> getDestinationForAppVo();

        @POST("/tbi-cus-travel-api/api/v1//travel/list")
        Observable<ApiResult<List<TourListResponse>>> tourProductList(@Body SpecialTourRequest specialTourRequest);

        /**
         * Both id and stockId are path segments and must be non-null; getAroundTourDetails returns
         * the same detail type using only an id.
         */
        @GET("/tbi-cus-travel-api/api/v1//travel/independent/detail/{id}/{stockId}")
        Observable<ApiResult<TourIndependentProductDetail>> getFreeTourDetails(@Path("id") String id, @Path("stockId") String stockId);

        @GET("/tbi-cus-travel-api/api/v1//travel/single/detail/{id}")
        Observable<ApiResult<TourIndependentProductDetail>> getAroundTourDetails(@Path("id") String id);

        @POST("/tbi-cus-travel-api/api/v1//travel/add")
        Observable<ApiResult<TourOrderCreateResponse>> createTourOrder(@Body TourCreateOrder tourCreateOrder);

        @GET("/tbi-cus-travel-api/api/v1//travel/topic/")
        Observable<ApiResult<List<TopicBean>>> getTravelTopic();

    }

    /**
     * This method sits on the outer interface with a relative path, so it resolves against the
     * base of whichever Retrofit instance creates ApiTravelService itself.
     */
    @POST("travel/custom")
    Observable<ApiResult<String>> postCustom(@Body PTravelDemandVO travelDemandVO);
}
