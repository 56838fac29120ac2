/*
 * Paged request; num and size are primitive ints, so an unset value is 0 rather than null.
 */
package com.cyromex.app.shop.entity.persion.request;

/**
 * 旅游产品列表请求：产品类型、页码和每页条数。
 */
public class SpecialTourRequest {

    private String type;
    private int num;
    private int size;

    public void setType(String type) {
        this.type = type;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
