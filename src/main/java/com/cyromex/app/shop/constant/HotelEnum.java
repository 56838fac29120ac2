package com.cyromex.app.shop.constant;

public class HotelEnum {

    /**
     * 酒店价格体系。value is compared with a room's priceSystemType.
     */
    public enum HotelType {
        TBI("TBI");//协议价

        private String value;

        HotelType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
