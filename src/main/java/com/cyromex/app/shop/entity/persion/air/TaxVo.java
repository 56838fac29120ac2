/*
 * Holds adult and child tax amounts as strings; the class has no setters.
 */
package com.cyromex.app.shop.entity.persion.air;

public class TaxVo
{
    private String	childTax;

    private String	tax;

    public String getChildTax() {
        return childTax;
    }

    public String getTax() {
        return tax;
    }
}
