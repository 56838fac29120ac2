/*
 * Read-only account data: user id, name, token, phone number and a status string. All five are
 * strings with getters and no setters, so the status is compared as text with equals.
 */
package com.cyromex.app.shop.entity.persion.user;

/**
 * 登录返回中的个人端账号信息。userStatus 为 "1" 时不带出个人账号。
 */
public class PersonInfo {

    private String userId;
    private String userName;
    private String token;
    private String phoneNo;
    private String userStatus;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getUserStatus() {
        return userStatus;
    }
}
