/*
 * Feedback payload with setters only: the user id, contact details and opinion text are filled in
 * and handed on as a whole, and nothing here reads them back.
 */
package com.cyromex.app.shop.entity;

import java.io.Serializable;

/**
 * 意见反馈。
 */
public class FeedBack implements Serializable {

    /** 用户 id */
    private String id;
    /** 联系方式 */
    private String contact;
    /** 反馈内容 */
    private String opinion;

    public void setId(String id) {
        this.id = id;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setOpinion(String opinion) {
        this.opinion = opinion;
    }
}
