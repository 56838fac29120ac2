/*
 * Declares the Retrofit endpoints for orders and approvals. The top-level methods cover approval
 * counts, file download, visa delivery updates and expense image upload. A Company interface
 * covers company trip orders, journeys, cancellation, relation orders and approving or rejecting,
 * and a Persion interface covers personal order counts, trips, order lists and points. Each method
 * describes one HTTP request whose Observable sends it on subscription, and each nested interface
 * needs its own Retrofit proxy.
 */
package com.cyromex.app.shop.service;

import com.cyromex.app.shop.entity.company.CJourneysCount;
import com.cyromex.app.shop.entity.company.CNewOrder;
import com.cyromex.app.shop.entity.company.CNewTraveOrder;
import com.cyromex.app.shop.entity.company.COldOrder;
import com.cyromex.app.shop.entity.company.COrderLiteList;
import com.cyromex.app.shop.entity.company.CTravel;
import com.cyromex.app.shop.entity.hotel.ReleationHotelOrder;
import com.cyromex.app.shop.entity.order.AddRelationOrderRequest;
import com.cyromex.app.shop.entity.order.AgreeApproveVO;
import com.cyromex.app.shop.entity.order.ApplyRecord;
import com.cyromex.app.shop.entity.order.ApproveDetailResponse;
import com.cyromex.app.shop.entity.order.ApproveResponse;
import com.cyromex.app.shop.entity.order.OrderDetails;
import com.cyromex.app.shop.entity.order.OrderListResponse;
import com.cyromex.app.shop.entity.order.QueryRelationOrderRequest;
import com.cyromex.app.shop.entity.persion.OrderVO;
import com.cyromex.app.shop.entity.persion.POrderHotelDetail;
import com.cyromex.app.shop.entity.persion.POrderList;
import com.cyromex.app.shop.entity.persion.PTravel;
import com.cyromex.app.shop.entity.persion.response.IntegralPersonalResponse;
import com.cyromex.app.shop.entity.persion.user.PTraveler;
import com.cyromex.app.shop.entity.persion.visa.DeliveryRequest;
import com.cyromex.app.shop.event.ApiResult;

import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

import rx.Observable;

public interface ApiOrderService {

    /**
     * ORDER_PATH and APPROVE_PATH prefix the company order and approval services. P_ORDER_PATH
     * prefixes the customer order service, and P_ORDER_PATH_UPLOAD reaches that same service under
     * an extra zuul segment and is used only by uploadPic.
     */
    String ORDER_PATH = "/tbi-obt-order-api/";
    String P_ORDER_PATH = "/tbi-cus-order-api/api/v1/";
    String P_ORDER_PATH_UPLOAD = "/zuul/tbi-cus-order-api/api/v1/";
    String APPROVE_PATH = "/tbi-obt-approve-api/";

    /**
     * Returns the count as a string. A null parId makes Retrofit throw instead of building the
     * URL, since path values must not be null.
     */
    @GET(ORDER_PATH + "/api/v2/approvelist/listcount/{parId}")
    Observable<ApiResult<String>> approveListCount(@Path("parId") String parId);

    /** 文件下载 **/
    @GET("{fileName}")
    @Streaming
    Observable<ResponseBody> downLoadFile(@Path("fileName") String fileName);

    /** 签证配送信息更新 **/
    @POST(P_ORDER_PATH + "order/visa/visa/update/delivery")
    Observable<ApiResult<String>> updateDelivery(@Body DeliveryRequest deliveryRequest);

    /** 报销图片上传 **/
    @Multipart
    @POST(P_ORDER_PATH_UPLOAD + "/order/expense/upload")
    Observable<ApiResult<String>> uploadPic(@Part("thumbnail\";filename=\"kd.png") RequestBody file);

    /**
     * The company/old_orders and company/new_orders methods use relative paths, so they depend on
     * the base URL's path, while the rest go from the host root through ORDER_PATH or
     * APPROVE_PATH.
     */
    interface Company {

        /**
         * Sends the edited CNewTraveOrder for orderNo with PUT and gets back the resulting
         * CNewOrder.
         */
        @PUT("company/new_orders/{orderNo}")
        Observable<ApiResult<CNewOrder>> updateNewOrders(@Path("orderNo") String orderNo, @Body CNewTraveOrder cTraveOrder);

        /**
         * Paged lite list of old-style orders: offset and limit are primitive ints, so they are
         * always sent, 0 included, while a null state is simply dropped from the query.
         */
        @GET("company/old_orders/lite")
        Observable<ApiResult<COrderLiteList>> oldOrdersLiteList(
                @Query("offset") int offset,
                @Query("limit") int limit,
                @Query("state") String state);

        /**
         * Revoking an old order's approval here and revoking a new order below both use PATCH with
         * no body, and both answer with a COldOrder.
         */
        @PATCH("company/old_orders/{orderNo}/approvals/revoke")
        Observable<ApiResult<COldOrder>> oldRevoke(@Path("orderNo") String orderNo);

        @PATCH("company/new_orders/{orderNo}/revoke")
        Observable<ApiResult<COldOrder>> newRevoke(@Path("orderNo") String orderNo);


        /**
         * Fetches one old-style order by number; the cancel call below PATCHes the same path with
         * /cancel appended.
         */
        @GET("company/old_orders/{orderNo}")
        Observable<ApiResult<COldOrder>> oldOrders(@Path("orderNo") String orderNo);

        @PATCH("company/old_orders/{orderNo}/cancel")
        Observable<ApiResult<COldOrder>> oldOrdersCancel(@Path("orderNo") String orderNo);

        @PATCH("company/new_orders/{orderNo}/cancel")
        Observable<ApiResult<COldOrder>> newOrdersCancel(@Path("orderNo") String orderNo);

        /**
         * Two overloads share the name newOrders: this GET reads an existing order by number, and
         * the POST below creates one from a CNewTraveOrder. Retrofit tells them apart by their own
         * annotations, not by the name.
         */
        @GET("company/new_orders/{orderNo}")
        Observable<ApiResult<CNewOrder>> newOrders(@Path("orderNo") String orderNo);

        @POST("company/new_orders")
        Observable<ApiResult<CNewOrder>> newOrders(@Body CNewTraveOrder cTraveOrder);

        /**
         * Each per-segment cancel PATCHes a path that names the parent order, then the segment
         * kind (trains, flights, hotels or cars), then the segment's own number. A null for either
         * number makes Retrofit throw.
         */
        @PATCH("company/new_orders/{orderNo}/trains/{trainOrderNo}/cancel")
        Observable<ApiResult<CNewOrder>> newTrainsOrderNoCancel(@Path("orderNo") String orderNo, @Path("trainOrderNo") String trainOrderNo);

        @PATCH("company/new_orders/{orderNo}/flights/{flightOrderNo}/cancel")
        Observable<ApiResult<CNewOrder>> newFlightsOrderNoCancel(@Path("orderNo") String orderNo, @Path("flightOrderNo") String flightOrderNo);

        @PATCH("company/new_orders/{orderNo}/hotels/{hotelOrderNo}/cancel")
        Observable<ApiResult<CNewOrder>> newHotelsOrderNoCancel(@Path("orderNo") String orderNo, @Path("hotelOrderNo") String hotelOrderNo);

        @PATCH("company/new_orders/{orderNo}/cars/{carOrderNo}/cancel")
        Observable<ApiResult<CNewOrder>> newCarsOrderNoCancel(@Path("orderNo") String orderNo, @Path("carOrderNo") String carOrderNo);

        /**
         * 展示行程
         **/
        @GET(ORDER_PATH + "api/v2/orders/personal/app/journey")
        Observable<ApiResult<CTravel>> getTravels(@Query("pageNo") String pageNo);

        /**
         * 展示车程信息
         **/
        @GET(ORDER_PATH + "api/v2/orders/personal/list/flight")
        Observable<ApiResult<CTravel>> getCarJourneys(@Query("pageNo") String pageNo);

        /**
         * Page of the personal order list: pageNo is a primitive int, so it is always sent, and a
         * null orderStatus is left out of the query.
         */
        @GET(ORDER_PATH + "/api/v2/orders/personal/app/list ")
        Observable<ApiResult<OrderListResponse>> newOrdersLiteList(
                @Query("pageNo") int pageNo,
                @Query("orderStatus") String status);

        /** 查询差标策略接口 **/
        @POST(ORDER_PATH + "/api/v2/orders/require")
        Observable<ApiResult<String>> handleRequire(@Body ApplyRecord record);

        /**
         * 查询个人账单数量
         */
        @GET(ORDER_PATH + "/api/v2/orders/personal/count")
        Observable<ApiResult<CJourneysCount>> journeysCount();

        /**
         * 根据飞机Id 查询飞机订单
         **/
        @GET(ORDER_PATH + "/api/v2/orders/personal/flight/{orderNo}")
        Observable<ApiResult<OrderDetails>> getAirOderDetaisl(@Path("orderNo") String orderNo);

        /**
         * 根据酒店Id 查询酒店订单
         **/
        @GET(ORDER_PATH + "/api/v2/orders/personal/hotel/{orderNo}")
        Observable<ApiResult<OrderDetails>> getHotelOderDetaisl(@Path("orderNo") String orderNo);

        /**
         * 根据火车Id 查询火车订单
         **/
        @GET(ORDER_PATH + "/api/v2/orders/personal/train/{orderNo}")
        Observable<ApiResult<OrderDetails>> getTrainOderDetaisl(@Path("orderNo") String orderNo);

        /**
         * 根据汽车Id 查询汽车订单
         **/
        @GET(ORDER_PATH + "/api/v2/orders/personal/car/{orderNo}")
        Observable<ApiResult<OrderDetails>> getCarOderDetaisl(@Path("orderNo") String orderNo);

        /**
         * 订单撤回接口
         */
        @POST(ORDER_PATH + "/api/v2/orders/delete")
        Observable<ApiResult<String>> airCancelOrder(@Body OrderDetails orderDetails);

        /**
         * Car, train and hotel orders are withdrawn through car_edit, train_edit and hotel_edit,
         * each posting the full OrderDetails, while airCancelOrder above posts to orders/delete.
         */
        @POST(ORDER_PATH + "/api/v2/orders/car_edit")
        Observable<ApiResult<String>> carCancelOrder(@Body OrderDetails orderDetails);

        @POST(ORDER_PATH + "/api/v2/orders/train_edit")
        Observable<ApiResult<String>> trainCancelOrder(@Body OrderDetails orderDetails);

        @POST(ORDER_PATH + "/api/v2/orders/hotel_edit")
        Observable<ApiResult<String>> hotelCancelOrder(@Body OrderDetails orderDetails);

        /**
         * 待审批接口
         */
        @GET(ORDER_PATH + "/api/v2/approvelist/app/list")
        Observable<ApiResult<ApproveResponse>> approveLis(@Query("pageNo") String pageNo, @Query("status") String status);

        /**
         * 审批详情接口
         */
        @GET(ORDER_PATH + "/api/v2/approvelist/detail")
        Observable<ApiResult<ApproveDetailResponse>> approveDetail(@Query("orderNo") String orderNo);

        /**
         * 审批通过接口
         */
        @POST(APPROVE_PATH + "/api/v1/approve/agree")
        Observable<ApiResult<AgreeApproveVO>> agree(@Body AgreeApproveVO agreeApproveVO);

        /**
         * 审批拒绝接口
         */
        @POST(APPROVE_PATH + "/api/v1/approve/reject")
        Observable<ApiResult<AgreeApproveVO>> refuse(@Body AgreeApproveVO agreeApproveVO);


        /**
         * 关联订单查询接口
         */
        @POST(ORDER_PATH + "/api/v2/orders/queryRelationOrders")
        Observable<ApiResult<List<ReleationHotelOrder>>> queryRelationOrders(@Body QueryRelationOrderRequest orderRequest);

        /**
         * 取消关联订单接口
         */
        @POST(ORDER_PATH + "/api/v2/orders/hotel/cancelRelationHotels")
        Observable<ApiResult<String>> cancelRelationOrderInfos(@Body AddRelationOrderRequest orderRequest);
    }

    /**
     * Only getOrderCount and getPointDetail use the P_ORDER_PATH prefix; the rest are paths
     * relative to the base URL. In getOrderList the page index and size are boxed Integers, so
     * passing null drops them from the query.
     */
    interface Persion {

        /** 全部订单数量**/
        @GET(P_ORDER_PATH + "/personal/order/count")
        Observable<ApiResult<String>> getOrderCount();

        /** 个人行程列表 **/
        @GET("orders/myTrip")
        Observable<ApiResult<List<PTravel>>> getTravelList();

        /** 订单查询 **/
        @GET("orders")
        Observable<ApiResult<List<POrderList>>> getOrderList(
                @Query("orderStatus") String orderStatus,
                @Query("orderType") String orderType,
                @Query("pageIndex") Integer pageIndex,
                @Query("pageSize") Integer pageSize
        );

        /** 酒店订单列表显示接口 **/
        @GET("hotel/orders/{orderNo}")
        Observable<ApiResult<POrderHotelDetail>> hotelOrdersByOrderNo(@Path("orderNo") String orderNo);

        /** 获取订单到期时间 **/
        @GET("orders/{orderNo}/time_remaining")
        Observable<ApiResult<OrderVO>> timeRemaining(@Path("orderNo") String orderNo);

        /** 查询个人积分明细接口**/
        @POST(P_ORDER_PATH+"/integral/queryDetail")
        Observable<ApiResult<IntegralPersonalResponse>> getPointDetail(@Body PTraveler pointParams);

    }

}
