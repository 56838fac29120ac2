/*
 * Tour list entry exposed mostly through getters. Only the two header fields, title and
 * titleImgUrl, have setters, so a caller can build a header row and leave the product fields
 * unset. id, type and employee are boxed Integers that may be null, while minPrice is a primitive
 * double that defaults to 0.0.
 */
package com.cyromex.app.shop.entity.persion.tour;

/**
 * 旅游产品列表项。列表中也夹带分组标题行：标题行只有 title 和 titleImgUrl。
 * type 为 2 时是跟团游，其他为自由行/当地游；employee 为 1 表示需要员工卡。
 */
public class SpecialTourProduct {

    private Integer id;
    private Integer type;
    private String name;
    private String pic;
    private String sideName;        // 副标题
    private String startPointText;  // 出发地
    private String deptCN;          // 目的地
    private String stopCity;
    private String spot;            // 亮点
    private String spotDesc;
    /**
     * Boxed field: unboxing a null value, as in getEmployee() == 1, throws NullPointerException.
     */
    private Integer employee;
    /**
     * Primitive field, so a missing price reads as 0.0 and cannot be told apart from a real zero.
     */
    private double minPrice;
    private String title;
    private String titleImgUrl;

    public Integer getId() {
        return id;
    }

    public Integer getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getSideName() {
        return sideName;
    }

    public String getStartPointText() {
        return startPointText;
    }

    public String getDeptCN() {
        return deptCN;
    }

    public String getStopCity() {
        return stopCity;
    }

    public String getSpot() {
        return spot;
    }

    public String getSpotDesc() {
        return spotDesc;
    }

    public Integer getEmployee() {
        return employee;
    }

    public double getMinPrice() {
        return minPrice;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleImgUrl() {
        return titleImgUrl;
    }

    public void setTitleImgUrl(String titleImgUrl) {
        this.titleImgUrl = titleImgUrl;
    }
}
