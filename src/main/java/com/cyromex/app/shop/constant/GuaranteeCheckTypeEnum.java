/*
 * Hotel guarantee check types, each carrying a camel-case code string. There is no reverse lookup,
 * so a server value has to be compared against getCode.
 */
package com.cyromex.app.shop.constant;

/**
 * 担保类型
 */

public enum GuaranteeCheckTypeEnum {
  
	NO_NEED_GUARANTEE("noNeedGuarantee"),
    MUST_GUARANTEE("mustGuarantee"),
    ROOM_GUARANTEE("roomGuarantee"),
    LASTARRIAVALTIME_GUARANTEE("lastArrivalTimeGuarantee"),
    TWOCHOOSEONE_GUARANTEE("towChooseOneGuarantee");

    GuaranteeCheckTypeEnum(String code){
        this.code = code;
    }
    private String code;

    public String getCode() {
        return code;
    }
}
