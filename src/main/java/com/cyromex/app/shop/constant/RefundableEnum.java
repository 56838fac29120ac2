package com.cyromex.app.shop.constant;

/**
 * 产品是否可退。Compared (==) with Integer refundable values, which unbox against the int code.
 */
public enum RefundableEnum {

    No(0);//不可退

    private int code;

    RefundableEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
