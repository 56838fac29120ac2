/*
 * Read-only status and message strings, where the status is text and is compared with equals.
 */
package com.cyromex.app.shop.entity.user;

/**
 * 修改密码结果：status "0" 为成功，msg 为提示信息。
 */
public class EditPwdResponse {

    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
