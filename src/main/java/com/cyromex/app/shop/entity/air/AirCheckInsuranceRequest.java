/*
 * Pairs a list of chosen flights, each given as AirCommitBean cache ids, with the travellers whose
 * insurance is checked. The class checks nothing about how the two lists relate, and either list
 * may be null.
 */
package com.cyromex.app.shop.entity.air;

import com.cyromex.app.shop.entity.common.InsuranceTraveler;

import java.util.List;

public class AirCheckInsuranceRequest {

    private List<AirCommitBean> flights;
    private List<InsuranceTraveler> passangers;


    public List<AirCommitBean> getFlights() {
        return flights;
    }

    public void setFlights(List<AirCommitBean> flights) {
        this.flights = flights;
    }

    public List<InsuranceTraveler> getPassangers() {
        return passangers;
    }

    public void setPassangers(List<InsuranceTraveler> passangers) {
        this.passangers = passangers;
    }
}
