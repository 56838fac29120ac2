package com.cyromex.app.shop.constant;

/**
 * 机票业务类型。Codes are compared as ints (==) with AirQueryBean's airBussinessTypeCode and the
 * "AIR_BUSSINESS_TYPE" intent extra (-1 when absent).
 */
public enum AirBussinessTypeEnum {

    ONE(1),//单程
    DOUBLE(2),//往返
    MORE(3);//多程

    private int code;

    AirBussinessTypeEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
