/*
 * Read-only notice with a name, a text and a boxed Long start time. The start time can be null, so
 * unboxing it without a check throws.
 */
package com.cyromex.app.shop.entity.user;

import java.io.Serializable;

/**
 * 服务端返回的公告。noticeStartTime 为毫秒时间戳。
 * 会被包在 CNotice 里随 Intent 传递，所以可序列化。
 */
public class CNewNotice implements Serializable {

    private String noticeName;
    private String noticeText;
    private Long noticeStartTime;

    public String getNoticeName() {
        return noticeName;
    }

    public String getNoticeText() {
        return noticeText;
    }

    public Long getNoticeStartTime() {
        return noticeStartTime;
    }
}
