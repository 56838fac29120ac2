/*
 * Value object for a promotional activity: its name, picture, link, start and end text, company
 * code and id. It has getters only, so nothing in this class changes the values once they are
 * filled in.
 */
package com.cyromex.app.shop.entity.persion.air;

public class BaseProForAppVo {

    private String activitiesEnd;
    private String activitiesName;
    private String activitiesPic;
    private String activitiesStart;
    private String activitiesUrl;
    private String companyCode;
    /**
     * Boxed, so a missing id reads as null.
     */
    private Integer id;

    public String getActivitiesEnd() {
        return activitiesEnd;
    }

    public String getActivitiesName() {
        return activitiesName;
    }

    public String getActivitiesPic() {
        return activitiesPic;
    }

    public String getActivitiesStart() {
        return activitiesStart;
    }

    public String getActivitiesUrl() {
        return activitiesUrl;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public Integer getId() {
        return id;
    }
}
