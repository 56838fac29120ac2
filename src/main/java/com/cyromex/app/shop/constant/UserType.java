package com.cyromex.app.shop.constant;

/**
 * 用户类型：企业(差旅)用户或个人用户。
 * The index is stored under "mainUserType"; neither index is 0, so an unset value never reads as
 * COM or PERSION.
 */
public enum UserType {

    COM(1),//企业
    PERSION(2);//个人

    private int index;

    UserType(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
