package com.cyromex.app.shop.entity;

import java.io.Serializable;

/**
 * 上报到异常收集服务的异常信息。
 */
public class PostException implements Serializable {

}
