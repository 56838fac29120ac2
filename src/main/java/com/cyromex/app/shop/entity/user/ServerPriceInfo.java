/*
 * Holds two raw price codes, flightPrice and flightPriceInter, reached through
 * CUserBaseInfo.getServerPriceInfo; it has getters only.
 */
package com.cyromex.app.shop.entity.user;

public class ServerPriceInfo {


    /**
     * flightPrice : 1
     * flightPriceInter : 3
     */

    private String flightPrice;
    private String flightPriceInter;

    public String getFlightPrice() {
        return flightPrice;
    }

    public String getFlightPriceInter() {
        return flightPriceInter;
    }
}
