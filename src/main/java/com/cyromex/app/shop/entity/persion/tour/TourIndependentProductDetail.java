/*
 * Holds a product's detail: descriptive text, price and stock summaries, and lists of stocks,
 * items, surance entries and invoices. Apart from surances and refundable, which have setters,
 * every field is exposed only through a getter. Each list getter returns the stored list itself,
 * so callers share it with this object rather than receiving a copy.
 */
package com.cyromex.app.shop.entity.persion.tour;

import com.cyromex.app.shop.entity.persion.order.OrderInvoiceBase;

import java.util.List;

/**
 * Description : 旅游独立产品详情bean
 */
public class TourIndependentProductDetail {


    private String dept;
    private String deptCN;
    private String desc;
    private String detail;
    private Integer id;
    private String minPrice;
    private String name;
    /**
     * An Integer here, while TourCreateOrder stores needTcConfirm as a String, so a value copied
     * across must be converted to text.
     */
    private Integer needTcConfirm;
    private String pic;
    private String type; // 产品类型
    private Integer stockCount; // 库存数量
    private String remind; // 价格说明
    private Integer refundable; // 是否可退款
    private List<TourIndependentStock> stocks; // 库存列表
    /**
     * Same element type that TourCreateOrder.setProducts accepts when it builds order lines.
     */
    private List<TourIndependentProduct> products;
    private Integer international; // 是否境外
    /**
     * setSurances replaces the whole list, and the getter returns that same list without copying.
     */
    private List<Surance> surances;

    private String repolicy; // 政策
    private List<OrderInvoiceBase> invoices; // 发票
    private String needExit;
    private String descText; // 产品说明

    public String getDept() {
        return dept;
    }

    public String getDeptCN() {
        return deptCN;
    }

    public String getDesc() {
        return desc;
    }

    public String getDetail() {
        return detail;
    }

    public Integer getId() {
        return id;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public String getName() {
        return name;
    }

    public Integer getNeedTcConfirm() {
        return needTcConfirm;
    }

    public String getPic() {
        return pic;
    }

    public List<TourIndependentProduct> getProducts() {
        return products;
    }

    public String getRemind() {
        return remind;
    }

    public Integer getStockCount() {
        return stockCount;
    }

    public List<TourIndependentStock> getStocks() {
        return stocks;
    }

    public String getType() {
        return type;
    }

    public Integer getInternational() {
        return international;
    }

    public List<Surance> getSurances() {
        return surances;
    }

    public void setSurances(List<Surance> surances) {
        this.surances = surances;
    }

    public String getNeedExit() {
        return needExit;
    }

    public List<OrderInvoiceBase> getInvoices() {
        return invoices;
    }

    public String getRepolicy() {
        return repolicy;
    }

    public String getDescText() {
        return descText;
    }

    public Integer getRefundable() {
        return refundable;
    }

    public void setRefundable(Integer refundable) {
        this.refundable = refundable;
    }
}
