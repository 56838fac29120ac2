/*
 * Data holder with one Chinese-name field that can only be read through its getter.
 */
package com.cyromex.app.shop.entity.persion;

/**
 * 个人常用旅客。
 */
public class PTraveller {

    private String nameChi;   // 中文姓名

    public String getNameChi() {
        return nameChi;
    }
}
