/*
 * Fetches paged notification-centre history from the push service, split into order messages and
 * all other messages, each page chosen by a pageNo query string that is omitted when null.
 */
package com.cyromex.app.shop.service;

import com.cyromex.app.shop.entity.persion.response.PushHistoryResponse;
import com.cyromex.app.shop.event.ApiResult;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiMsgService {
    String msg_path = "/tbi-cus-push-api/api/v1/";

    interface Persion{

        /** 通知中心获取订单消息接口 **/
        @GET(msg_path+"push/history/order")
        Observable<ApiResult<PushHistoryResponse>> getOrderMsg(@Query("pageNo") String pageNo);

        /** 通知中心获取其他消息接口 **/
        @GET(msg_path+"/push/history/others")
        Observable<ApiResult<PushHistoryResponse>> getOtherMsg(@Query("pageNo") String pageNo);
    }

}
