/*
 * Describes a push message with its title, content, next step, target, type, user and related
 * order, exposed only through getters; nothing in this class assigns the fields.
 */
package com.cyromex.app.shop.entity.persion.user;

import com.cyromex.app.lib.util.Validator;

public class PushMsgBase {


    private String gmtCreate;
    private String msgContent;
    private String msgNext;
    private Integer msgOrderId;
    private String msgOrderNo;
    private String msgOrderType;
    private String msgTarget;
    private String msgTitle;
    private String msgType;
    private String userId;

    public String getMsgContent() {
        return msgContent;
    }

    public String getMsgNext() {
        return msgNext;
    }

    public Integer getMsgOrderId() {
        return msgOrderId;
    }

    public String getMsgOrderNo() {
        return msgOrderNo;
    }

    public String getMsgOrderType() {
        return msgOrderType;
    }

    public String getMsgTarget() {
        return msgTarget;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getUserId() {
        return userId;
    }

    public String getGmtCreate() {
        // Returns the string "0" in place of any gmtCreate that Validator.isNotEmpty rejects,
        // unlike the other getters here, which return their field unchanged.
        return Validator.isNotEmpty(gmtCreate) ? gmtCreate : "0";
    }
}
