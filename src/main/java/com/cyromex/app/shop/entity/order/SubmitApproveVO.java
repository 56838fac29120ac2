/*
 * One approval submission: an id, a level, the orders and parties involved, and an SMS flag, all
 * kept as strings or lists.
 */
package com.cyromex.app.shop.entity.order;

import java.util.List;

public class SubmitApproveVO
{
    private String approveId;
    private String approveLevel;
    private List<ApproveOrderInfo> approveOrderInfos;
    private List<ApproveParInfo> approveParInfos;
    private String sendSms;

    public String getApproveId()
    {
        return this.approveId;
    }

    public void setApproveId(String approveId)
    {
        this.approveId = approveId;
    }

    public String getApproveLevel()
    {
        return this.approveLevel;
    }

    /**
     * Takes an int but stores its decimal text, so 2 becomes "2" and -1 becomes "-1". After any
     * call the getter can no longer return null, and there is no setter that accepts a String
     * directly.
     */
    public void setApproveLevel(int i)
    {
        this.approveLevel = (i + "");
    }

    public List<ApproveOrderInfo> getApproveOrderInfos()
    {
        return this.approveOrderInfos;
    }

    public void setApproveOrderInfos(List<ApproveOrderInfo> approveOrderInfos)
    {
        this.approveOrderInfos = approveOrderInfos;
    }

    public List<ApproveParInfo> getApproveParInfos()
    {
        return this.approveParInfos;
    }

    public void setApproveParInfos(List<ApproveParInfo> approveParInfos)
    {
        this.approveParInfos = approveParInfos;
    }

    public String getSendSms()
    {
        return this.sendSms;
    }

    public void setSendSms(String sendSms)
    {
        this.sendSms = sendSms;
    }
}
