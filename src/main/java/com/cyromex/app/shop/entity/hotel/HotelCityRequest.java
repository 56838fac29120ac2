/*
 * Builds the query for hotel cities. The caller sets the list of company codes and an optional
 * source flag, and only the source can be read back.
 */
package com.cyromex.app.shop.entity.hotel;

import com.cyromex.app.lib.entity.BaseBean;

import java.util.List;

/**
 * 酒店城市查询。source "DT" 查询定投城市。
 */
public class HotelCityRequest extends BaseBean {

    /** 协议公司代码 */
    private List<String> corpCode;
    /**
     * Null unless setSource is called.
     */
    private String source;

    public void setCorpCode(List<String> corpCode) {
        this.corpCode = corpCode;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
