/*
 * Names push message types by string value; the only constant is FLIGHT, with "0".
 */
package com.cyromex.app.shop.constant;

public enum JPushTypeEnum {

    FLIGHT("0");


    private String value;

    JPushTypeEnum(String value){
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
