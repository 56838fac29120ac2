/*
 * Pairs a service platform with its customer service phone number. Both are plain strings, and the
 * platform is not checked against any fixed set of values.
 */
package com.cyromex.app.shop.entity.common;

import com.cyromex.app.lib.entity.BaseBean;

/**
 * 客服电话：平台（air、hotel、train、car）与号码。
 */
public class ServiceBean extends BaseBean {

    private String platform;
    private String phoneNum;

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }
}
