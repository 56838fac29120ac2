/*
 * Declares one Retrofit POST to the absolute /send path, whose reply is read as
 * WeiXinExceptionResponse rather than ApiResult.
 */
package com.cyromex.app.shop.service;

import com.cyromex.app.shop.entity.PostException;
import com.cyromex.app.shop.entity.WeiXinExceptionResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface SendExceptionService {


    @POST("/send")
    Observable<WeiXinExceptionResponse<String>> sendException(@Body PostException postException);
}
