package com.cyromex.app.shop.core;

import com.cyromex.app.shop.event.ApiResult;

/**
 * 接口返回回调：Subscribe 在主线程把后台的 ApiResult 交给 run。
 */
public interface IApiReturn<T> {

    void run(ApiResult<T> apiResult);
}
