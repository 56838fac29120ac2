/*
 * Read-only nationality option: a country code and its display name, as received.
 */
package com.cyromex.app.shop.entity.air;

import java.io.Serializable;

/**
 * 国籍（国家）。
 */
public class Country implements Serializable {

    private String countryCode;
    private String countryName;

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryName() {
        return countryName;
    }
}
