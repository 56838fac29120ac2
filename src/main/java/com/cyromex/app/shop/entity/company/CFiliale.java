/*
 * Describes one company branch office by its name and coordinates, all kept as strings. getText
 * returns branchName, so wherever the bean is shown by its text, the branch name appears.
 */
package com.cyromex.app.shop.entity.company;

import com.cyromex.app.shop.entity.BaseTextBean;

/**
 * 企业在某城市的分公司，酒店查询时可按分公司位置搜索。The list shows and JoSQL filters on branchName.
 */
public class CFiliale extends BaseTextBean {

    /** 分公司名称 */
    private String branchName;
    /** 纬度 */
    private String lat;
    /** 经度 */
    private String lng;

    public String getBranchName() {
        return branchName;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    /**
     * Returns null when branchName is unset; no fallback text is given.
     */
    @Override
    public String getText() {
        return branchName;
    }
}
