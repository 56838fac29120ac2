/*
 * Holds one page of hotel list results together with the total count; both are read-only here.
 */
package com.cyromex.app.shop.entity.hotel;

import com.cyromex.app.lib.entity.BaseBean;

import java.util.List;

/**
 * 酒店列表查询结果：总数与本页酒店。
 */
public class HotelQueryRequest extends BaseBean {

    /**
     * Stored as a String, so parse it before using it in any paging arithmetic.
     */
    private String count;
    private List<HotelNew> result;

    public String getCount() {
        return count;
    }

    public List<HotelNew> getResult() {
        return result;
    }
}
