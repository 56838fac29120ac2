package com.cyromex.app.shop.constant;

import com.cyromex.app.shop.R;

public class PFlightEnum {

    /**
     * 航程类型：去程或返程。value is the string resource of the label shown on the flight card.
     */
    public enum FlightTypeEnum {
        Depart(R.string.p_flight_enum_flight_type_depart),//去程
        Return(R.string.p_flight_enum_flight_type_return);//返程

        private int value;

        FlightTypeEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
