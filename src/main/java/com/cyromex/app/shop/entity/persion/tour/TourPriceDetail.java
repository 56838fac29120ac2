package com.cyromex.app.shop.entity.persion.tour;

/**
 * 旅游下单的一行价格明细：名称和显示的价格文字(如 "¥100x2")，以 Gson 转成 JSON 随订单提交。
 */
public class TourPriceDetail {

    private String name;
    private String price;

    public TourPriceDetail(String name, String price) {
        this.name = name;
        this.price = price;
    }
}
