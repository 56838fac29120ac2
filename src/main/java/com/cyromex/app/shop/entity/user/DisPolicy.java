/*
 * Policy entry with a boxed type and two descriptions, where only chDesc has a setter.
 */
package com.cyromex.app.shop.entity.user;

/**
 * 企业差旅政策/出差事由。type 对应订单类型编码(OrderTypeEnum)，chDesc 中文描述，jpDesc 日文描述。
 */
public class DisPolicy implements Cloneable {

    private Integer type;
    private String chDesc;
    private String jpDesc;

    public Integer getType() {
        return type;
    }

    public String getChDesc() {
        return chDesc;
    }

    public void setChDesc(String chDesc) {
        this.chDesc = chDesc;
    }

    public String getJpDesc() {
        return jpDesc;
    }

    /**
     * 浅拷贝，供按语言替换描述时不改动原对象。
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies field references. Since Strings are immutable, calling setChDesc on
        // the copy leaves the original untouched, and implementing Cloneable is what keeps this
        // call from throwing.
        return super.clone();
    }
}
