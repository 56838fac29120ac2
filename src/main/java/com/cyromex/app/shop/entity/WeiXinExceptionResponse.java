package com.cyromex.app.shop.entity;

import java.io.Serializable;

/**
 * 异常收集服务的应答。
 */
public class WeiXinExceptionResponse<T> implements Serializable {

}
