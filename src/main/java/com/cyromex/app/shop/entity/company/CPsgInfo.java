/*
 * Describes one traveller on an order: name, e-mail list and the cost centre, approval flow and
 * travel policy chosen for them. name and emails can only be read here. costCenterId, apvRuleId
 * and travelPolicyId can only be set, so those chosen ids are written but not read back through
 * this class; costCenterName has both accessors.
 */
package com.cyromex.app.shop.entity.company;

import com.cyromex.app.lib.entity.BaseBean;

import java.util.List;

/**
 * 订单中的出行人：成本中心、审批流与差旅标准。
 */
public class CPsgInfo extends BaseBean {

    private String name;
    private List<String> emails;
    private String costCenterId;
    private String costCenterName;
    /** 审批流 id */
    private String apvRuleId;
    /** 差旅标准 id */
    private String travelPolicyId;

    public String getName() {
        return name;
    }

    public List<String> getEmails() {
        return emails;
    }

    public void setCostCenterId(String costCenterId) {
        this.costCenterId = costCenterId;
    }

    public String getCostCenterName() {
        return costCenterName;
    }

    public void setCostCenterName(String costCenterName) {
        this.costCenterName = costCenterName;
    }

    public void setApvRuleId(String apvRuleId) {
        this.apvRuleId = apvRuleId;
    }

    public void setTravelPolicyId(String travelPolicyId) {
        this.travelPolicyId = travelPolicyId;
    }
}
