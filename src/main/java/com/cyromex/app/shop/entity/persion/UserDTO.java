/*
 * Request body of seven string fields that are only set and never read back here, because the
 * class has no getters. Which fields a caller fills depends on the call, for example login versus
 * account binding. Every field the caller leaves unset stays null.
 */
package com.cyromex.app.shop.entity.persion;

/**
 * 个人用户登录、注册、设置密码以及个人/企业账号互绑的请求体。
 */
public class UserDTO {

    private String id;
    private String userName;
    private String passWord;
    private String verifyCode;
    private String companyCode;
    private String parId;
    private String accountId;

    public void setId(String id) {
        this.id = id;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public void setParId(String parId) {
        this.parId = parId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }
}
