/*
 * Fixed at construction: the constructor sets both strings, and nothing in the class changes them
 * later.
 */
package com.cyromex.app.shop.entity.user;

/**
 * 查询企业用户是否可进入个人版的请求：企业编码和用户id。
 */
public class CLoginV2Request {

    private String corpCode;
    private String userId;

    public CLoginV2Request(String corpCode, String userId) {
        this.corpCode = corpCode;
        this.userId = userId;
    }
}
