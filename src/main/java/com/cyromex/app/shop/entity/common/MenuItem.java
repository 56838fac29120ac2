/*
 * Holds one fixed option of the map search range. The constructor sets all three values and only
 * getters follow, so an item never changes after it is created.
 */
package com.cyromex.app.shop.entity.common;

import com.cyromex.app.lib.entity.BaseBean;

/**
 * 地图找酒店的范围选项：文字、每页条数（flag）与半径（num，米）。
 */
public class MenuItem extends BaseBean {

    private String text;
    private int flag;
    private int num;

    public MenuItem(String text, int flag, int num) {
        this.text = text;
        this.flag = flag;
        this.num = num;
    }

    public String getText() {
        return text;
    }

    public int getFlag() {
        return flag;
    }

    public int getNum() {
        return num;
    }
}
