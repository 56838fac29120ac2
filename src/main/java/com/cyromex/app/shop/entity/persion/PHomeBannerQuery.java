/*
 * Single-field query whose type is fixed at construction and has neither a getter nor a setter.
 */
package com.cyromex.app.shop.entity.persion;

/**
 * 首页轮播图查询条件：type 为查询的端("c" 为个人端)。
 */
public class PHomeBannerQuery {

    private String type;

    public PHomeBannerQuery(String type) {
        this.type = type;
    }
}
