package com.cyromex.app.shop.entity;

import java.io.Serializable;

/**
 * 列表项基类：图片（本地资源或网络地址）、标题、描述和产品 id。
 * Subclasses such as HotSpot set these fields directly in their constructors.
 */
public class BaseList implements Serializable {

    /** 本地图片资源 id */
    protected int imgRes;
    /** 网络图片地址 */
    protected String imgSrc;
    protected String title;
    protected String describe;
    protected String productId;
}
