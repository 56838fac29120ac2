/*
 * Holds eight permission codes for the passenger detail view, one per service, as raw strings such
 * as "0". Only getters exist and none of them interpret the code, so callers compare the strings
 * themselves. A field that is never filled returns null.
 */
package com.cyromex.app.shop.entity.user;

/**
 * 类名 PMainPermiss
 * 功能 旅客详情的权限访问
 * <p>
 */
public class PMainPermiss {


    /**
     * visa : 0
     * cair : 0
     * hotel : 0
     * air : 0
     * chotel : 0
     * travel : 0
     * travelzyx : 0
     * travelzby : 0
     */

    private String visa;
    private String cair;
    private String hotel;
    private String air;
    private String chotel;
    private String travel;
    private String travelzyx;
    private String travelzby;

    public PMainPermiss() {
        super();
    }

    public String getVisa() {
        return visa;
    }

    public String getCair() {
        return cair;
    }

    public String getHotel() {
        return hotel;
    }

    public String getAir() {
        return air;
    }

    public String getChotel() {
        return chotel;
    }

    public String getTravel() {
        return travel;
    }

    public String getTravelzyx() {
        return travelzyx;
    }

    public String getTravelzby() {
        return travelzby;
    }
}
