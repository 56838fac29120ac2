/*
 * Declares the Retrofit approval endpoints, each returning an RxJava 1 Observable that sends its
 * request when subscribed and parses the reply into ApiResult. Order-level calls are split between
 * the nested oldEdition and newEdition types, each of which needs its own Retrofit create call,
 * while getApver and revokeRequest sit on the outer interface. Paths without a leading slash
 * resolve against the base URL's own path, and those built on APPROVE_PATH start from the host
 * root.
 */
package com.cyromex.app.shop.service;

import com.cyromex.app.shop.entity.company.CApprove;
import com.cyromex.app.shop.entity.company.CApverParam;
import com.cyromex.app.shop.entity.company.CNewOrder;
import com.cyromex.app.shop.entity.company.COldOrder;
import com.cyromex.app.shop.entity.company.COrderLiteList;
import com.cyromex.app.shop.entity.order.ApproveRevokeRequest;
import com.cyromex.app.shop.entity.order.QueryApprovePeopleRequest;
import com.cyromex.app.shop.entity.order.QueryApprovePeopleResponseVO;
import com.cyromex.app.shop.entity.order.SubmitApproveRequest;
import com.cyromex.app.shop.event.ApiResult;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 审批网络请求
 */

public interface ApiApproveService {

    /**
     * A compile-time constant, which is what allows it to be concatenated inside the annotation
     * values below.
     */
    public static final String APPROVE_PATH="/tbi-obt-approve-api/api/v1/";
    public interface oldEdition{
        /**
         * offset and limit are primitives and so are always sent; a null state is left out of the
         * query string.
         */
        @GET("company/old_approvals/lite")
        Observable<ApiResult<COrderLiteList>> getOldApprovals(@Query("offset")int offset, @Query("limit")int limit, @Query("state")String state);

        @GET("company/old_orders/{orderNo}")
        Observable<ApiResult<COldOrder>> fetchOldApprovalOrderInfo(@Path("orderNo") String orderNo);

        //旧版获取领导
        @GET("company/old_approvals/{orderNo}/next_apver")
        Observable<ApiResult<String>> fetchNextApverOld(@Path("orderNo") String orderNo);


        /**
         * Reject and agree PATCH the same CApverParam body and differ only in the final path
         * segment.
         */
        @PATCH("company/old_approvals/{orderNo}/reject")
        Observable<ApiResult<COldOrder>> leaderRejectSubmitOld(@Path("orderNo") String orderNo, @Body CApverParam cApverParam);

        @PATCH("company/old_approvals/{orderNo}/agree")
        Observable<ApiResult<COldOrder>> leaderAgreeSubmitOld(@Path("orderNo") String orderNo, @Body CApverParam cApverParam);

        /**
         * Sends no body; the orderNo path segment alone identifies the order.
         */
        @PATCH("company/old_orders/{orderNo}/confirm")
        Observable<ApiResult<COldOrder>> confirm(@Path("orderNo") String orderNo);

        //旧版获取领导
        @GET("company/old_orders/{orderNo}/managers")
        Observable<ApiResult<List<CApprove>>> getOldApprovePerson(@Path("orderNo")String orderNo);

        //旧版提交申请信息
        @PATCH("company/old_orders/{orderNo}/submit")
        Observable<ApiResult<COldOrder>> submitApplyInformation(@Path("orderNo") String orderNo, @Body CApverParam cApverParam);
    }


    public interface newEdition{
        /**
         * 领导提交
         * @param commitForm
         * @return
         */
        @POST(APPROVE_PATH + "approve/submit")
        Observable<ApiResult<QueryApprovePeopleResponseVO>> submitApprovePersonal(@Body SubmitApproveRequest commitForm);

        //新版
        @GET("company/new_orders/{orderNo}")
        Observable<ApiResult<CNewOrder>> fetchApprovalOrderInfo(@Path("orderNo") String orderNo);



        //新版获取领导
        @GET("company/new_approvals/{orderNo}/next_apver")
        Observable<ApiResult<String>> fetchNextApverNew(@Path("orderNo") String orderNo);



        /**
         * Unlike agree below, reject's reply is parsed as QueryApprovePeopleResponseVO rather than
         * CNewOrder.
         */
        @PATCH("company/new_approvals/{orderNo}/reject")
        Observable<ApiResult<QueryApprovePeopleResponseVO>> leaderRejectSubmit(@Path("orderNo") String orderNo, @Body CApverParam cApverParam);


        @PATCH("company/new_approvals/{orderNo}/agree")
        Observable<ApiResult<CNewOrder>> leaderAgreeSubmit(@Path("orderNo") String orderNo, @Body CApverParam cApverParam);


        /**
         * Targets new_orders yet parses its reply as COldOrder, the same type as the old edition's
         * confirm.
         */
        @PATCH("company/new_orders/{orderNo}/confirm")
        Observable<ApiResult<COldOrder>> confirm(@Path("orderNo") String orderNo);


    }

    @POST(APPROVE_PATH+"approve/getApver")
    Observable<ApiResult<QueryApprovePeopleResponseVO>> getApver(@Body QueryApprovePeopleRequest request);


    /**
     * Shares getApver's shape: a request body in, a QueryApprovePeopleResponseVO out, under the
     * APPROVE_PATH prefix.
     */
    @POST(APPROVE_PATH+"approve/revoke")
    Observable<ApiResult<QueryApprovePeopleResponseVO>> revokeRequest(@Body ApproveRevokeRequest request);

}
