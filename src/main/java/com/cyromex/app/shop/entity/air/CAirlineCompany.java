/*
 * Read-only airline filter option: the two-letter carrier code and its display name.
 */
package com.cyromex.app.shop.entity.air;

import java.io.Serializable;

/**
 * 航空公司（航班查询结果中的筛选项）。
 */
public class CAirlineCompany implements Serializable {

    /** 航司二字码 */
    private String code;
    /** 航司名称 */
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
