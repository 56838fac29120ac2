package com.cyromex.app.shop.constant;

/**
 * 超标是否允许预订。Codes are the strings "1" and "0", the same values as the user's canOrder.
 */
public enum HotelEnableOrderEnum {
    YES("1"),
    NO("0");

    private String code;

    HotelEnableOrderEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
