/*
 * Stored login state, kept as one xUtils database row. The company account (token, userId,
 * userName) and the personal account (ptoken, pId, puserName) sit side by side with status, phone
 * and curVersion. The class implements ILoginConfig and also carries the user's base profile in
 * memory.
 */
package com.cyromex.app.shop.entity;

import com.cyromex.app.lib.entity.ILoginConfig;
import com.cyromex.app.shop.entity.user.CUserBaseInfo;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 登录信息：企业账户（token、userId、userName）与个人账户（ptoken、pId、puserName）。
 * curVersion "1" is the company version of the app, "0" the personal one.
 */
@Table(name = "LoginConfig")
public class LoginConfig implements ILoginConfig, Serializable {

    /**
     * Primary key that the database generates on insert; there is no accessor for it here.
     */
    @Column(name = "id", isId = true, autoGen = true)
    private int id;
    /** 企业 token */
    @Column(name = "token")
    private String token;
    @Column(name = "userId")
    private String userId;
    @Column(name = "userName")
    private String userName;
    /** 个人 token */
    @Column(name = "ptoken")
    private String ptoken;
    /** 个人用户 id */
    @Column(name = "pId")
    private String pId;
    @Column(name = "puserName")
    private String puserName;
    @Column(name = "userStatus")
    private String userStatus;
    @Column(name = "phone")
    private String phone;
    /** 当前版本："1" 企业，"0" 个人 */
    @Column(name = "curVersion")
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

    /**
     * The personal token is read and written separately from the company token, so one login can
     * change while the other is kept.
     */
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

    /**
     * Returns curVersion, the same field that setCurVersion writes.
     */
    public String getCurVsersion() {
        return curVersion;
    }
}
