/*
 * Describes one sellable item of a product: rates, counts, supplier and start data, plus a few
 * setters such as those for selCount and isCheck. TourCreateOrder.setProducts reads these getters
 * to build its order lines. Several getters return primitives for boxed fields, so those fields
 * must be set before the getter is called.
 */
package com.cyromex.app.shop.entity.persion.tour;

import com.cyromex.app.lib.util.Validator;

/**
 * Description : 旅游独立产品，商品Bean(商品Bean)
 */
public class TourIndependentProduct {

    /**
     * Primitive, so it defaults to 0.0 when never set and its getter cannot fail, unlike profits,
     * roomRate and saleRate.
     */
    private double costRate; // 成本价
    private Integer id;
    private Integer nightNum; // 晚数
    private Integer personNum; // 人数
    private String productName; // 商品名称
    private Integer productType; // 商品类型
    private Double profits; // 利润
    private Double roomRate; // 房间价格
    private Double saleRate; // 售卖价
    private String supplier; // 供应商
    private String supplierName; // 供应商名称
    private Integer type;
    private Integer selCount; // 数量
    private Integer isCheck; // 状态


    /**
     * Only stored and returned here; this class does not check selCount against it.
     */
    private Integer setBuyMax; // 子商品的最大采购数量

    private String startPoint; // 子商品的出发地
    private String startTime; // 子商品的出发时间

    private String currency; // 货币码


    private String productNo; // 产品编号
    private String saleNo; // 售卖编号
    private String childNum; // 儿童数量
    private String saleDesc; // 售卖说明

    public double getCostRate() {
        return costRate;
    }

    public Integer getId() {
        return id;
    }

    public Integer getNightNum() {
        return nightNum;
    }

    public Integer getPersonNum() {
        return personNum;
    }

    public String getProductName() {
        return productName;
    }

    public Integer getProductType() {
        return productType;
    }

    /**
     * Unboxes profits, so a null value throws NullPointerException. getRoomRate and getSaleRate
     * below behave the same way.
     */
    public double getProfits() {
        return profits;
    }

    public double getRoomRate() {
        return roomRate;
    }

    public double getSaleRate() {
        return saleRate;
    }

    public String getSupplier() {
        return supplier;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public Integer getType() {
        return type;
    }

    public Integer getSelCount() {
        return selCount;
    }

    public void setSelCount(Integer selCount) {
        this.selCount = selCount;
    }

    public Integer getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(Integer isCheck) {
        this.isCheck = isCheck;
    }

    public void setNightNum(Integer nightNum) {
        this.nightNum = nightNum;
    }

    /**
     * childNum is stored as text but returned as a double: "2" gives 2.0, text that
     * Validator.isNotEmpty rejects gives 0, and non-numeric text throws NumberFormatException.
     */
    public double getChildNum() {
        if (Validator.isNotEmpty(childNum)) {
            return Double.valueOf(childNum);
        } else {
            return 0;
        }
    }

    public Integer getSetBuyMax() {
        return setBuyMax;
    }

    public void setSetBuyMax(Integer setBuyMax) {
        this.setBuyMax = setBuyMax;
    }

    public String getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(String startPoint) {
        this.startPoint = startPoint;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getProductNo() {
        return productNo;
    }

    public String getSaleNo() {
        return saleNo;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }


    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getSaleDesc() {
        return saleDesc;
    }
}
