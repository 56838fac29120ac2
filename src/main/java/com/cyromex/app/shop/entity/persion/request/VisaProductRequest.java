/*
 * Paged query with two string filters; num is a primitive int, so leaving it unset gives 0 and
 * never null.
 */
package com.cyromex.app.shop.entity.persion.request;

/**
 * 签证产品列表请求：按国家或签证名称筛选，num 为页码。
 */
public class VisaProductRequest {

    private String country;
    private String visaName;
    private int num;

    public void setCountry(String country) {
        this.country = country;
    }

    public void setVisaName(String visaName) {
        this.visaName = visaName;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
