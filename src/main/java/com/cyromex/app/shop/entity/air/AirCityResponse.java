/*
 * Carries three lists of AirCityAndAirport entries: flight cities, international flight cities and
 * Taiwan airports. The class has only getters.
 */
package com.cyromex.app.shop.entity.air;

import java.util.List;

public class AirCityResponse {

    private List<AirCityAndAirport> flightCitys;
    private List<AirCityAndAirport> flightInterCitys;
    private List<AirCityAndAirport> flightTwAirport;

    public List<AirCityAndAirport> getFlightCitys() {
        return flightCitys;
    }

    public List<AirCityAndAirport> getFlightInterCitys() {
        return flightInterCitys;
    }

    public List<AirCityAndAirport> getFlightTwAirport() {
        return flightTwAirport;
    }
}
