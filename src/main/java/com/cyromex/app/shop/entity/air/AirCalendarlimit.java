/*
 * Holds the booking calendar limits as strings, and each getter falls back to "365" when its value
 * is null or empty.
 */
package com.cyromex.app.shop.entity.air;

import com.cyromex.app.lib.util.Validator;

public class AirCalendarlimit {

    private String calendarLimit;
    private String calendarLimitInter;

    public String getCalendarLimit() {
        return Validator.isNotEmpty(calendarLimit)?calendarLimit:"365";
    }

    public String getCalendarLimitInter() {
        return Validator.isNotEmpty(calendarLimitInter)?calendarLimitInter:"365";
    }
}
