/*
 * Holds one traveller's id and name with plain getters and setters and no checks, so either field
 * may be null.
 */
package com.cyromex.app.shop.entity.company;

import com.cyromex.app.lib.entity.BaseBean;

/**
 * 出行人（新版旅客）。
 */
public class CNewTraveller extends BaseBean {

    private String uid;
    private String name;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
