/*
 * Write-only request with the old password, the new password and its repeat; the class itself
 * never compares the two new values.
 */
package com.cyromex.app.shop.entity.user;

/**
 * 企业用户修改密码请求。
 */
public class EditPassword {

    private String oldPassword;
    private String newPassword;
    private String newPasswordAgain;

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setNewPasswordAgain(String newPasswordAgain) {
        this.newPasswordAgain = newPasswordAgain;
    }
}
