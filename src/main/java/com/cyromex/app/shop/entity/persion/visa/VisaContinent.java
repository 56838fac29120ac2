/*
 * Groups a list of VisaCountry entries under a continent id and name for the visa page, and all
 * three fields are read-only here.
 */
package com.cyromex.app.shop.entity.persion.visa;

import java.util.List;

/**
 * 类名 VisaContinent
 * 功能 签证页 洲信息Bean
 * <p>
 */
public class VisaContinent {

    private String ctId;//id
    private String ctName;//名字
    private List<VisaCountry> data;//国家

    public VisaContinent() {
        super();
    }

    public String getCtId() {
        return ctId;
    }

    public String getCtName() {
        return ctName;
    }

    /**
     * Exposes the data field under the name getCountry, and toString reads the countries through
     * this getter too.
     */
    public List<VisaCountry> getCountry() {
        return data;
    }

    @Override
    public String toString() {
        return "洲{" +
                "ctId='" + ctId + '\'' +
                ", ctName='" + ctName + '\'' +
                ", 国家=" + getCountry() +
                '}';
    }
}
