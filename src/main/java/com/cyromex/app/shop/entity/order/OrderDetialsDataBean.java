/*
 * Pairs a payload object with an OrderDetailsType tag, an optional extra object and two flags. The
 * tag is the only information here about what object holds, so a reader must choose the cast from
 * it.
 */
package com.cyromex.app.shop.entity.order;

import com.cyromex.app.shop.constant.OrderDetailsType;

public class OrderDetialsDataBean
{
    private Object extra;
    private boolean isInter;
    private boolean isShowHead;
    private OrderDetailsType orderDetailsType;
    private Object object;

    /**
     * Leaves extra null; both flags start false in either constructor.
     */
    public OrderDetialsDataBean(OrderDetailsType orderDetailsType, Object object)
    {
        this.orderDetailsType = orderDetailsType;
        this.object = object;
    }

    public OrderDetialsDataBean(OrderDetailsType orderDetailsType, Object extra, Object object)
    {
        this.orderDetailsType = orderDetailsType;
        this.extra = extra;
        this.object = object;
    }

    public Object getExtra()
    {
        return this.extra;
    }

    public void setExtra(Object extra)
    {
        this.extra = extra;
    }

    public OrderDetailsType getOrderDetailsType()
    {
        return this.orderDetailsType;
    }

    public void setOrderDetailsType(OrderDetailsType orderDetailsType)
    {
        this.orderDetailsType = orderDetailsType;
    }

    public Object getObject()
    {
        return this.object;
    }

    public void setObject(Object object)
    {
        this.object = object;
    }

    public boolean isInter()
    {
        return this.isInter;
    }

    public void setInter(boolean isInter)
    {
        this.isInter = isInter;
    }

    public void setShowHead(boolean isShowHead)
    {
        this.isShowHead = isShowHead;
    }

    public boolean isShowHead()
    {
        return this.isShowHead;
    }
}
