/*
 * Detail request for one hotel over a date range. corpCode is a list, so several codes can be sent
 * at once, and the setter stores the caller's list as given. Dates are plain strings with no
 * checks.
 */
package com.cyromex.app.shop.entity.persion.request;

import java.util.List;

/**
 * 特惠酒店详情请求：酒店id、供应商编码和查询的日期范围(yyyy-MM-dd)。
 */
public class SpecialHotelDetailRequest {

    private String hotelId;
    private List<String> corpCode;
    private String startDate;
    private String endDate;

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public void setCorpCode(List<String> corpCode) {
        this.corpCode = corpCode;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
