/*
 * A list entry that adds selling text, a label, a price, an old price and a hot value to the
 * image, title, description and product id fields inherited from BaseList. Each constructor fills
 * a different subset of these, and whatever a constructor skips stays null, or 0 for imgRes, until
 * a setter is called.
 */
package com.cyromex.app.shop.entity.persion;

import com.cyromex.app.shop.entity.BaseList;

public class HotSpot extends BaseList {
    private String sell;
    private String label;
    private Integer price;
    private Integer oldPrice;
    private Integer hot;

    /**
     * Fills nothing, so every field starts at its default.
     */
    public HotSpot() {

    }


    /**
     * Sets only the inherited imgRes, title and describe, leaving imgSrc, productId and all fields
     * of this class null.
     */
    public HotSpot(int imgRes, String title, String describe) {
        this.imgRes = imgRes;
        this.title = title;
        this.describe = describe;
    }

    public HotSpot(String imgSrc, String title, String describe, String productId) {
        this.imgSrc = imgSrc;
        this.title = title;
        this.describe = describe;
        this.productId = productId;
    }

    /**
     * Leaves oldPrice and hot null; the next constructor is the only one that fills every field.
     */
    public HotSpot(String imgSrc, String title, String describe, int imgRes, Integer price, String sell, String productId, String label) {
        this.imgSrc = imgSrc;
        this.title = title;
        this.describe = describe;
        this.imgRes = imgRes;
        this.price = price;
        this.sell = sell;
        this.productId = productId;
        this.label = label;
    }

    public HotSpot(String imgSrc, String title, String describe, int imgRes, Integer price, String sell, String productId, String label, Integer oldPrice, Integer hot) {
        this.imgSrc = imgSrc;
        this.title = title;
        this.describe = describe;
        this.imgRes = imgRes;
        this.price = price;
        this.sell = sell;
        this.productId = productId;
        this.label = label;
        this.hot = hot;
        this.oldPrice = oldPrice;
    }

    /**
     * price, oldPrice and hot are Integer, so they can be null, and unboxing a null one into an
     * int throws.
     */
    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public String getSell() {
        return sell;
    }

    public void setSell(String sell) {
        this.sell = sell;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }


    public Integer getHot() {
        return hot;
    }

    public void setHot(Integer hot) {
        this.hot = hot;
    }

    public Integer getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(Integer oldPrice) {
        this.oldPrice = oldPrice;
    }
}
