/*
 * Request body that carries a list of ApproveOrderInfo, stored and returned as given and null
 * until set.
 */
package com.cyromex.app.shop.entity.order;

import java.util.List;

public class QueryApprovePeopleRequest
{
    private List<ApproveOrderInfo> approveOrderInfos;

    public List<ApproveOrderInfo> getApproveOrderInfos()
    {
        return this.approveOrderInfos;
    }

    public void setApproveOrderInfos(List<ApproveOrderInfo> approveOrderInfos)
    {
        this.approveOrderInfos = approveOrderInfos;
    }
}
