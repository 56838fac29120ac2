/*
 * Read-only destination card data: country, titles, picture and target address. The target address
 * is the only field with a setter, so it is the one value that can be rewritten after the object
 * is filled.
 */
package com.cyromex.app.shop.entity.persion;

/**
 * 个人首页的目的地推荐：标题、副标题、活动图和跳转的H5地址。
 */
public class DestinationForAppVo {

    private String country;
    private String mainTitle;
    private String subTitle;
    private String activitiesPic;
    private String destinationUrl;

    public String getCountry() {
        return country;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getActivitiesPic() {
        return activitiesPic;
    }

    public String getDestinationUrl() {
        return destinationUrl;
    }

    public void setDestinationUrl(String destinationUrl) {
        this.destinationUrl = destinationUrl;
    }
}
