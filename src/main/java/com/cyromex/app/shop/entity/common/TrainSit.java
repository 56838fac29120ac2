package com.cyromex.app.shop.entity.common;

import com.cyromex.app.lib.entity.BaseBean;

/**
 * 车次的一种席位：席别名称、余票、票价、差标与座位代码。
 * isFitPolicy is the over-policy flag of the seat: "1" breaks the travel policy, "0" fits it.
 */
public class TrainSit extends BaseBean {

    /** 席别名称，如 "二等座:" */
    private String type;
    /** 余票 */
    private String num;
    private String price;
    private String isFitPolicy;
    /** 座位代码，如 "O" */
    private String code;

    public TrainSit(String type, String num, String price, String isFitPolicy, String code) {
        this.type = type;
        this.num = num;
        this.price = price;
        this.isFitPolicy = isFitPolicy;
        this.code = code;
    }

    public String getType() {
        return type;
    }

    public String getNum() {
        return num;
    }

    public String getPrice() {
        return price;
    }

    public String getIsFitPolicy() {
        return isFitPolicy;
    }

    public String getCode() {
        return code;
    }

    /**
     * The price as a number; null when it is empty or not a number.
     */
    public Double getPriceDouble() {
        if (price == null) {
            return null;
        }
        try {
            return Double.valueOf(price.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * True when the seat breaks the travel policy, so an over-policy reason is needed.
     */
    public boolean isDisPolicy() {
        return "1".equals(isFitPolicy);
    }
}
