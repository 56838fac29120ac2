/*
 * Holds special air fare entries and a list of departure date strings. The date list is typed as
 * ArrayList and can be set, while responses has a getter only.
 */
package com.cyromex.app.shop.entity.persion.response;

import com.cyromex.app.shop.entity.persion.air.SpecialAirInfo;

import java.util.ArrayList;
import java.util.List;

public class SpecialAirResponse {
    private List<SpecialAirInfo> responses;
    private ArrayList<String> deaprtureDates;


    public ArrayList<String> getDeaprtureDates() {
        return deaprtureDates;
    }

    public void setDeaprtureDates(ArrayList<String> deaprtureDates) {
        this.deaprtureDates = deaprtureDates;
    }

    public List<SpecialAirInfo> getResponses() {
        return responses;
    }


}
