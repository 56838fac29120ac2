/*
 * Read-only pair of strings, herf and url, with no setters.
 */
package com.cyromex.app.shop.entity.user;

public class BannerBean {

    private String herf;

    private String url;

    public String getHerf() {
        return herf;
    }

    public String getUrl() {
        return url;
    }
}
