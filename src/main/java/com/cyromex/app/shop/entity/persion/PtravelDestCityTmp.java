/*
 * Read-only holder for one city name; no setter or constructor in the class assigns it.
 */
package com.cyromex.app.shop.entity.persion;

/**
 * 旅游目的地选择页右侧的城市项。
 */
public class PtravelDestCityTmp {

    private String name;

    public String getName() {
        return name;
    }
}
