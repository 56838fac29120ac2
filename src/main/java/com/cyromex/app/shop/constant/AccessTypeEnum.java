/*
 * Four access types, each carrying a lower-case code string that getCode returns.
 */
package com.cyromex.app.shop.constant;

/**
 * 介入第三方登陆类型
 */

public enum AccessTypeEnum {

    REGISTER("register"), LOGIN("login"), BINDING("binding"),FORGOT_PASSWORD("forgot_password");
    AccessTypeEnum(String code) {
        this.code = code;
    }

    private  String code;

    public String getCode() {
        return code;
    }
}
