/*
 * Response wrapper with a status code, a message and an AirCityResponse body, of which only the
 * body has a getter.
 */
package com.cyromex.app.shop.entity.air;

public class AirCityResponseJson {
    private AirCityResponse content;
    private int code;
    private String message;

    public AirCityResponse getContent() {
        return content;
    }
}
