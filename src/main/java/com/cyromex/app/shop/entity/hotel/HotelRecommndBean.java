/*
 * Holds one recommended hotel entry as plain string fields, exposed through getters only.
 */
package com.cyromex.app.shop.entity.hotel;

/**
 * No constructor or setters are declared, so the private fields stay null unless they are filled
 * reflectively.
 */
public class HotelRecommndBean {

    private String activitiesName;
    private String activitiesPic;
    private String elongId;
    private String hotelCity;
    private String hotelCityId;
    private String hotelId;
    /**
     * Kept as a String, so callers that need a number must parse it themselves.
     */
    private String hotelPrice;
    private String isSp;
    private String regionType;
    private String corpCode;

    public String getActivitiesName() {
        return activitiesName;
    }

    public String getActivitiesPic() {
        return activitiesPic;
    }

    public String getElongId() {
        return elongId;
    }

    public String getHotelCity() {
        return hotelCity;
    }

    public String getHotelCityId() {
        return hotelCityId;
    }

    public String getHotelId() {
        return hotelId;
    }

    public String getHotelPrice() {
        return hotelPrice;
    }

    public String getIsSp() {
        return isSp;
    }

    public String getRegionType() {
        return regionType;
    }

    public String getCorpCode() {
        return corpCode;
    }
}
