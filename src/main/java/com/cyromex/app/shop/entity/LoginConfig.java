package com.cyromex.app.shop.entity;

import com.cyromex.app.lib.entity.ILoginConfig;
import com.cyromex.app.shop.entity.user.CUserBaseInfo;

import java.io.Serializable;

/**
 * 登录信息：企业账户（token、userId、userName）与个人账户（ptoken、pId、puserName）。
 * curVersion "1" is the company version of the app, "0" the personal one.
 */
public class LoginConfig implements ILoginConfig, Serializable {

    /** 企业 token */
    private String token;
    private String userId;
    private String userName;
    /** 个人 token */
    private String ptoken;
    /** 个人用户 id */
    private String pId;
    private String puserName;
    private String userStatus;
    private String phone;
    /** 当前版本："1" 企业，"0" 个人 */
    private String curVersion;
    private CUserBaseInfo userBaseInfo;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPtoken() {
        return ptoken;
    }

    public void setPtoken(String ptoken) {
        this.ptoken = ptoken;
    }

    public String getpId() {
        return pId;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }

    public String getPuserName() {
        return puserName;
    }

    public void setPuserName(String puserName) {
        this.puserName = puserName;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCurVersion(String curVersion) {
        this.curVersion = curVersion;
    }

    public CUserBaseInfo getUserBaseInfo() {
        return userBaseInfo;
    }

    public void setUserBaseInfo(CUserBaseInfo userBaseInfo) {
        this.userBaseInfo = userBaseInfo;
    }

    public String getCurVsersion() {
        return curVersion;
    }
}
