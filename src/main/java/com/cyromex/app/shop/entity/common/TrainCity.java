/*
 * Holds one station for the city picker: id, name, code, city, pinyin and a hot flag, all plain
 * strings with accessors. The id can be set but has no getter.
 */
package com.cyromex.app.shop.entity.common;

import com.cyromex.app.lib.entity.BaseBean;

/**
 * 火车站（城市选择列表使用）。
 */
public class TrainCity extends BaseBean {

    private String id;
    private String name;
    private String code;
    private String city;
    /** 拼音 */
    private String py;
    /** 热门 "1" */
    private String ifhot;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPy() {
        return py;
    }

    public void setPy(String py) {
        this.py = py;
    }

    public String getIfhot() {
        return ifhot;
    }

    /**
     * The hot flag is a string, not a boolean; comparing it with "1".equals(ifhot) also treats
     * null as not hot.
     */
    public void setIfhot(String ifhot) {
        this.ifhot = ifhot;
    }
}
