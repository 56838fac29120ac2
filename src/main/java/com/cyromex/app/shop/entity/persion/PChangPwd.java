/*
 * Write-only password-change request: the caller sets the user name, old password and new
 * password, and no getters are offered.
 */
package com.cyromex.app.shop.entity.persion;

/**
 * 个人用户修改密码请求：用户名、原密码和新密码。
 */
public class PChangPwd {

    private String userName;
    private String oldPassword;
    private String passWord;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }
}
