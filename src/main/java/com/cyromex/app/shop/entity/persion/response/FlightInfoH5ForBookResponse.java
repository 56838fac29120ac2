/*
 * Pairs two SpecialAirResponse values, fD and fR, exposed through getters only with no setters.
 */
package com.cyromex.app.shop.entity.persion.response;

public class FlightInfoH5ForBookResponse {
    SpecialAirResponse fD;
    SpecialAirResponse fR;

    public SpecialAirResponse getfD() {
        return fD;
    }

    public SpecialAirResponse getfR() {
        return fR;
    }

}
