package com.cyromex.app.shop.entity.persion;

/**
 * 定制旅游需求提交请求体。
 */
public class PTravelDemandVO {
}
