/*
 * Write-only request of six strings: a code and phone number, the fromApp value, and a corporate
 * code, user name and password. Nothing is read back or validated here, so any format checks must
 * come from the caller.
 */
package com.cyromex.app.shop.entity.user;

/**
 * 手机号登录后绑定企业账号的请求。
 */
public class BindUserRequest {

    private String code;
    private String phoneNo;
    private String fromApp;
    private String corpCode;
    private String userName;
    private String password;

    public void setCode(String code) {
        this.code = code;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setFromApp(String fromApp) {
        this.fromApp = fromApp;
    }

    public void setCorpCode(String corpCode) {
        this.corpCode = corpCode;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
