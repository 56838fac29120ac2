/*
 * Request pairing a travel policy id with a list of flights to check, plus an international flag
 * stored as text.
 */
package com.cyromex.app.shop.entity.air;

import java.util.List;

public class RightFlightRequest {

    private String travelPolicyId;
    /**
     * Held as a String rather than a boolean.
     */
    private String isInter;
    private List<AirCommitBean> flights;

    public List<AirCommitBean> getFlights() {
        return flights;
    }

    public void setFlights(List<AirCommitBean> flights) {
        this.flights = flights;
    }

    public String getTravelPolicyId() {
        return travelPolicyId;
    }

    public void setTravelPolicyId(String travelPolicyId) {
        this.travelPolicyId = travelPolicyId;
    }

    public void setIsInter(String isInter) {
        this.isInter = isInter;
    }
}
