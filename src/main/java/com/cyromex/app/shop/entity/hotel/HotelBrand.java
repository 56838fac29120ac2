/*
 * Carries one hotel brand as a numeric code and a name. Only the name can be changed through this
 * class.
 */
package com.cyromex.app.shop.entity.hotel;

import com.cyromex.app.lib.entity.BaseBean;

/**
 * 酒店品牌。
 */
public class HotelBrand extends BaseBean {

    /** 品牌编码 */
    private int brandElongId;
    private String brandName;

    public int getBrandElongId() {
        return brandElongId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }
}
