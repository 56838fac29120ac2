/*
 * Binds YES and NO to the string codes "1" and "0", read through getCode.
 */
package com.cyromex.app.shop.constant;

public enum YesNoEnum {
    YES("1"),
    NO("0");

    private String code;

    public String getCode() {
        return code;
    }

    YesNoEnum(String code) {
        this.code = code;
    }
}
