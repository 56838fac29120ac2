/*
 * Holds three cache ids, for a flight, a cabin and all cabins, which are set through setters. The
 * class has no getters.
 */
package com.cyromex.app.shop.entity.persion.air;

public class CommitFlightVO {

    private String allCabinCacheId;
    private String cabinCacheId;
    private String flightCacheId;

    public void setAllCabinCacheId(String allCabinCacheId) {
        this.allCabinCacheId = allCabinCacheId;
    }

    public void setCabinCacheId(String cabinCacheId) {
        this.cabinCacheId = cabinCacheId;
    }

    public void setFlightCacheId(String flightCacheId) {
        this.flightCacheId = flightCacheId;
    }
}
