/*
 * Holds the filter and paging fields for a hotel list query: region type, date range, star rate,
 * city code, hotel name and corp codes, plus count and page numbers. Every field except hotelName
 * has a getter and a setter.
 */
package com.cyromex.app.shop.entity.persion.request;

import java.util.List;

public class SpecialHotelListRequest {

    private String regionType;  //	查询类型
    private String dateStr;     //	日期范围
    private String starRate;    //	酒店标准
    private String cityCode;    //	城市CODE
    /**
     * The four paging fields are Integers, so each is null until set rather than zero.
     */
    private Integer startCount; //	起始数量
    private Integer endCount;   //	结束数量
    private Integer pageSize;   //	显示总条数
    private Integer pageNum;    //	页码
    private String hotelName;   //	酒店名称
    /**
     * The setter stores the caller's list reference, and the getter returns that same list.
     */
    private List<String> corpCode;     // 集团酒店code

    /**
     * Write-only: no getter exists for hotelName.
     */
    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public List<String> getCorpCode() {
        return corpCode;
    }

    public void setCorpCode(List<String> corpCode) {
        this.corpCode = corpCode;
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public Integer getEndCount() {
        return endCount;
    }

    public void setEndCount(Integer endCount) {
        this.endCount = endCount;
    }

    public Integer getPageNum() {
        return pageNum;
    }

    public void setPageNum(Integer pageNum) {
        this.pageNum = pageNum;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public String getRegionType() {
        return regionType;
    }

    public void setRegionType(String regionType) {
        this.regionType = regionType;
    }

    public String getStarRate() {
        return starRate;
    }

    public void setStarRate(String starRate) {
        this.starRate = starRate;
    }

    public Integer getStartCount() {
        return startCount;
    }

    public void setStartCount(Integer startCount) {
        this.startCount = startCount;
    }
}
