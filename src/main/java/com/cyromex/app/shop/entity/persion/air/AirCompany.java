/*
 * Read-only pair of a company name and its code, with getters but no setters or constructor.
 */
package com.cyromex.app.shop.entity.persion.air;

/**
 * 特惠机票的航空公司筛选项：公司名称和二字码。
 */
public class AirCompany {

    private String company;
    private String companyCode;

    public String getCompany() {
        return company;
    }

    public String getCompanyCode() {
        return companyCode;
    }
}
