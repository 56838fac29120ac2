/*
 * Wraps a list so it can travel as one Serializable extra; every element must be serializable as
 * well.
 */
package com.cyromex.app.shop.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 通过 Intent/Bundle 传递一个列表（Serializable 包装）。
 */
public class ParaBundle<T> implements Serializable {

    private List<T> datas;

    public List<T> getDatas() {
        return datas;
    }

    public void setDatas(List<T> datas) {
        this.datas = datas;
    }
}
