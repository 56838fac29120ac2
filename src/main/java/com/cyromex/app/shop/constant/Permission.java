/*
 * Maps each feature to the permission string checked for it, read through getValue. Approval and
 * OaApproval carry the same string, so a check by string cannot tell them apart.
 */
package com.cyromex.app.shop.constant;

public enum  Permission {
    Flight("app:front:order:flight"),//机票
    INTERFlight("front:menu:globalair"),//国际机票
    Hotel("app:front:order:hotel"),//酒店
    Car("app:front:order:car"),//用车
    Train("app:front:order:train"),//火车
    Approval("front:menu:shenpi"),//审批
    VIP("front:menu:vip"),
    OaApproval("front:menu:shenpi"),//oa审批
    Insurance("insurance"),//意外险
    InsuranceAll("insuranceAll");//全球险


    private String value;

    Permission(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
