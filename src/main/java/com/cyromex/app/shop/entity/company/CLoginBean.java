/*
 * Serves as both the login request and the login reply for company and personal accounts.
 * corpCode, password and fromApp have only setters, so they can be written but never read back
 * through this class. token, errorMsg, userBaseInfo and resourceList have only getters and no
 * setter here. userName, curVersion, ptoken, pId, puserName, phoneNo and userStatus have both
 * accessors, so they may be carried in either direction.
 */
package com.cyromex.app.shop.entity.company;

import com.cyromex.app.lib.entity.BaseBean;
import com.cyromex.app.shop.entity.user.CUserBaseInfo;
import com.cyromex.app.shop.entity.user.PermissionResource;

import java.util.List;

/**
 * 登录请求与登录结果：企业账户（userName、password、corpCode、token）和个人账户（phoneNo、pId、ptoken）。
 * curVersion "1" 企业版，"0" 个人版。
 */
public class CLoginBean extends BaseBean {

    /** 企业代码 */
    private String corpCode;
    private String userName;
    private String password;
    /** "1" 来自 App */
    private String fromApp;
    private String curVersion;
    /**
     * Company session token, read-only here; it stays null unless filled by means other than these
     * accessors.
     */
    private String token;
    private String ptoken;
    private String pId;
    private String puserName;
    private String phoneNo;
    private String userStatus;
    /**
     * Error text of a failed login, read-only here; null when none was given.
     */
    private String errorMsg;
    /**
     * User details of a successful login; read-only, with no default object, so it can be null.
     */
    private CUserBaseInfo userBaseInfo;
    /** 权限 */
    private List<PermissionResource> resourceList;

    public void setCorpCode(String corpCode) {
        this.corpCode = corpCode;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setFromApp(String fromApp) {
        this.fromApp = fromApp;
    }

    public String getCurVersion() {
        return curVersion;
    }

    public void setCurVersion(String curVersion) {
        this.curVersion = curVersion;
    }

    public String getToken() {
        return token;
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

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public CUserBaseInfo getUserBaseInfo() {
        return userBaseInfo;
    }

    /**
     * Returns the stored permission list itself or null; no copy or empty default is made.
     */
    public List<PermissionResource> getResourceList() {
        return resourceList;
    }
}
