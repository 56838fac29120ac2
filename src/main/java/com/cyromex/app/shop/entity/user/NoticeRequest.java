/*
 * Wraps a list of CNewNotice with a getter and setter; the field is package-private.
 */
package com.cyromex.app.shop.entity.user;

import java.util.List;

public class NoticeRequest {

    List<CNewNotice> notices;

    public List<CNewNotice> getNotices() {
        return notices;
    }

    public void setNotices(List<CNewNotice> notices) {
        this.notices = notices;
    }
}
