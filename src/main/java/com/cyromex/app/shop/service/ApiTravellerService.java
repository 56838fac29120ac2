/*
 * Declares Retrofit endpoints for traveller data. Persion reads, deletes and updates a personal
 * user's saved travellers, and Company pages order summaries, searches company travellers and
 * fetches an order or a traveller's cost centres. Each call is an RxJava 1 Observable that sends
 * its request when subscribed.
 */
package com.cyromex.app.shop.service;

import com.cyromex.app.shop.entity.company.CCostCenter;
import com.cyromex.app.shop.entity.company.CLiteLists;
import com.cyromex.app.shop.entity.company.COrderDetail;
import com.cyromex.app.shop.entity.company.CTraveller;
import com.cyromex.app.shop.entity.persion.PTraveller;
import com.cyromex.app.shop.event.ApiResult;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 乘机人
 */

public interface ApiTravellerService {

    String USER_PATH = "/tbi-obt-user-api/api/v2/";

    interface Persion {
        @GET("travel/travellers")
        Observable<ApiResult<List<PTraveller>>> getTravellers();

        /**
         * guid travels in the query string, so a null guid is dropped and the DELETE carries no
         * guid at all.
         */
        @DELETE("travel/travellers")
        Observable<ApiResult<String>> delTraveller(@Query("guid") Integer guid);

        @PUT("travel/travellers")
        Observable<ApiResult<String>> updateTraveller(@Body PTraveller pt);
    }

    // 企业
    interface Company {
        @GET("company/new_orders/lite_lists")
        Observable<ApiResult<CLiteLists>> getCLiteLists(@Query("offset") Integer offset, @Query("limit") Integer limit, @Query("state") Boolean state);

        @GET("company/travellers/search")
        Observable<ApiResult<List<CTraveller>>> getCTravellerList(@Query("qname") String qname);

        @GET("company/new_orders/{orderNo}")
        Observable<ApiResult<COrderDetail>> getCOrder(@Path("orderNo") String orderNo);

        @GET("company/travellers/{uid}/cost_center")
        Observable<ApiResult<List<CCostCenter>>> getCCostCenterList(@Path("uid") String uid);


        /**
         * This overloads the GET search above with an absolute POST path, and name and pageNo go
         * in the query rather than in a body.
         */
        @POST("/tbi-obt-user-api/api/v2/users/passage/query")
        Observable<ApiResult<List<CTraveller>>> getCTravellerList(@Query("name") String name, @Query("pageNo") String pageNum);
    }
}
