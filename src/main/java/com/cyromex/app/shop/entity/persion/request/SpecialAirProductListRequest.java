/*
 * Paged list request whose page number and page size are carried as strings, so a caller converts
 * them first, for example String.valueOf(1). The remaining three strings filter by flight type,
 * product type and company code.
 */
package com.cyromex.app.shop.entity.persion.request;

/**
 * 特惠机票产品列表请求。num 为页码，size 为每页条数，flightType "0" 国内、"1" 国际。
 */
public class SpecialAirProductListRequest {

    private String num;
    private String size;
    private String flightType;
    private String productType;
    private String companyCode;

    public void setNum(String num) {
        this.num = num;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setFlightType(String flightType) {
        this.flightType = flightType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }
}
