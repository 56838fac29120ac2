package com.cyromex.app.shop.entity;

import java.io.Serializable;

/**
 * 可在文字列表（TextViewListViewAdapter、CPCommonTextViewList）中显示的数据：每一项给出要显示的文字。
 */
public abstract class BaseTextBean implements Serializable {

    /**
     * 列表中显示的文字
     */
    public abstract String getText();
}
