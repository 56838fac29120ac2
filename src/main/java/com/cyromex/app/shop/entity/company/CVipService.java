/*
 * Simple holder of a city name, a plane name and an int array named serviceIcon, with plain
 * accessors.
 */
package com.cyromex.app.shop.entity.company;

public class CVipService {

    private String cityName;
    private String airPlaneName;
    private int[] serviceIcon;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAirPlaneName() {
        return airPlaneName;
    }

    public void setAirPlaneName(String airPlaneName) {
        this.airPlaneName = airPlaneName;
    }

    /**
     * Returns the stored array itself, so writes to its elements change this object.
     */
    public int[] getServiceIcon() {
        return serviceIcon;
    }

    public void setServiceIcon(int[] serviceIcon) {
        this.serviceIcon = serviceIcon;
    }
}
