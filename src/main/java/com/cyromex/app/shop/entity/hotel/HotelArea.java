/*
 * Holds one selectable city area as an id and a display name, both readable but not settable
 * through this class.
 */
package com.cyromex.app.shop.entity.hotel;

import com.cyromex.app.lib.entity.BaseBean;

/**
 * 城市的行政区、地标或商圈。
 */
public class HotelArea extends BaseBean {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
