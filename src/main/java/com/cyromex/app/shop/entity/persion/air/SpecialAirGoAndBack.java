/*
 * Pairs a list of SpecialAirSegment entries with a transit city name through plain accessors. The
 * list is held by reference and is null until setSegments is called.
 */
package com.cyromex.app.shop.entity.persion.air;

import java.util.List;

public class SpecialAirGoAndBack {

    private List<SpecialAirSegment> segments;
    private String transitCityName;

    public List<SpecialAirSegment> getSegments() {
        return segments;
    }

    public void setSegments(List<SpecialAirSegment> segments) {
        this.segments = segments;
    }

    public String getTransitCityName() {
        return transitCityName;
    }

    public void setTransitCityName(String transitCityName) {
        this.transitCityName = transitCityName;
    }
}
