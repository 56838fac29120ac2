/*
 * Write-only request holding a user id, a corporate code, a login name and a password. All four
 * are strings with setters only, and nothing here validates them.
 */
package com.cyromex.app.shop.entity.persion.request;

/**
 * 个人账号绑定企业账号请求。
 */
public class BindBusAccountRequest {

    private String userId;
    private String corpCode;
    private String loginName;
    private String pwd;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCorpCode(String corpCode) {
        this.corpCode = corpCode;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
