package com.cyromex.app.shop.constant;

/**
 * Result codes of the booking service, compared with ApiResult.getCode() by value (int ==).
 * 400 (and 4000000 in one call) are checked as plain numbers by some callers, so SUCCESS uses the
 * HTTP-like 200.
 */
public enum ApiCodeEnum {

    SUCCESS(200),//成功
    HAVE_BOUND(4001001),//手机号已绑定
    HAVE_BEEN_VALIDATED(4001002);//手机号已验证

    private int code;

    ApiCodeEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
