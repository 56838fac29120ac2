/*
 * Displayable notice that callers fill either through its own setters or from a CNewNotice via
 * setNoticeData. That method copies the name, text and start time into title, content and pubDate,
 * and setters called afterwards overwrite the copied values.
 */
package com.cyromex.app.shop.entity.user;

import java.io.Serializable;

/**
 * 列表和详情页显示的公告。pubDate 为毫秒时间戳，可为空。
 */
public class CNotice implements Serializable {

    private String title;
    private String content;
    private Long pubDate;
    private CNewNotice noticeData;   // 原始公告

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getPubDate() {
        return pubDate;
    }

    public void setPubDate(Long pubDate) {
        this.pubDate = pubDate;
    }

    /**
     * 保存原始公告，并由它填入标题、内容和发布时间。
     */
    public void setNoticeData(CNewNotice noticeData) {
        this.noticeData = noticeData;
        // A null argument stores null in noticeData but leaves title, content and pubDate
        // unchanged.
        if (noticeData != null) {
            this.title = noticeData.getNoticeName();
            this.content = noticeData.getNoticeText();
            // Copies the Long reference, so a missing start time makes pubDate null even if it was
            // set earlier.
            this.pubDate = noticeData.getNoticeStartTime();
        }
    }
}
