/*
 * Holds the invoices, insurance entries and tax value returned for an air order; there are getters
 * only, so nothing in this class ever assigns the three fields.
 */
package com.cyromex.app.shop.entity.persion.response;

import com.cyromex.app.shop.entity.persion.air.TaxVo;
import com.cyromex.app.shop.entity.persion.order.OrderInvoiceBase;
import com.cyromex.app.shop.entity.persion.tour.Surance;

import java.util.List;

public class AirInvoiceAndSuranceResponse {
    private List<OrderInvoiceBase> invoices;
    private List<Surance> surances;
    private TaxVo taxVo;

    public List<OrderInvoiceBase> getInvoices() {
        return invoices;
    }

    public List<Surance> getSurances() {
        return surances;
    }

    public TaxVo getTaxVo() {
        return taxVo;
    }
}
