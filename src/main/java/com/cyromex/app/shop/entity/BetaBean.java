package com.cyromex.app.shop.entity;

import java.io.Serializable;

/**
 * 内测版本说明（assets 中的 JSON 数组的一项）。Passed to the details screen as a Serializable extra.
 */
public class BetaBean implements Serializable {

    private String title;
    private String createtime;
    /** 新功能 */
    private String context;
    /** 修复的问题 */
    private String bug;

    public String getTitle() {
        return title;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getContext() {
        return context;
    }

    public String getBug() {
        return bug;
    }
}
