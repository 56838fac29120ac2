/*
 * Builds the body of a business-trip request: travellers, cost centres, approval rule, dates,
 * reason, purpose, destinations and custom-field answers. Scalar and list fields are set directly.
 * Custom fields are only appended through addCustomFielPara, which creates each COrderCustomField
 * from an id, a comma-joined value and a result id. apvRuleId and orderCustomFields have no getter
 * here, so they are written but not read back through this class.
 */
package com.cyromex.app.shop.entity.company;

import com.cyromex.app.lib.entity.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 出差申请（新建或修改出差单时提交）。
 */
public class CNewTraveOrder extends BaseBean {

    /** 出行人 id */
    private List<String> uids;
    /**
     * costCenterIds and costCenterNames are two separate lists; nothing here checks that their
     * sizes or orders match.
     */
    private List<String> costCenterIds;
    private List<String> costCenterNames;
    /** 审批流 id */
    private String apvRuleId;
    /** 出发日期（毫秒） */
    private Long departureDate;
    /** 返回日期（毫秒） */
    private Long returnDate;
    /** 出差原因 */
    private String reason;
    /** 出差目的 */
    private String purpose;
    /** 目的地 */
    private List<String> destinations;
    /** 自定义字段的值 */
    private List<COrderCustomField> orderCustomFields;

    public List<String> getUids() {
        return uids;
    }

    public void setUids(List<String> uids) {
        this.uids = uids;
    }

    public List<String> getCostCenterIds() {
        return costCenterIds;
    }

    public void setCostCenterIds(List<String> costCenterIds) {
        this.costCenterIds = costCenterIds;
    }

    public List<String> getCostCenterNames() {
        return costCenterNames;
    }

    public void setCostCenterNames(List<String> costCenterNames) {
        this.costCenterNames = costCenterNames;
    }

    public void setApvRuleId(String apvRuleId) {
        this.apvRuleId = apvRuleId;
    }

    /**
     * Epoch milliseconds as a boxed Long, so null means not set; nothing here checks that it comes
     * before returnDate.
     */
    public Long getDepartureDate() {
        return departureDate;
    }

    public void setDepartureDate(Long departureDate) {
        this.departureDate = departureDate;
    }

    public Long getReturnDate() {
        return returnDate;
    }

    public void setReturnDate(Long returnDate) {
        this.returnDate = returnDate;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public List<String> getDestinations() {
        return destinations;
    }

    public void setDestinations(List<String> destinations) {
        this.destinations = destinations;
    }

    /**
     * Adds the value of one custom field. A multi-choice value is "a,b" and becomes ["a", "b"]; a
     * null value is sent as an empty selection.
     */
    public void addCustomFielPara(String id, String value, String resultId) {
        // The list is created on the first call, so it stays null when no custom field is ever
        // added.
        if (orderCustomFields == null) {
            orderCustomFields = new ArrayList<>();
        }
        COrderCustomField field = new COrderCustomField();
        field.setId(id);
        field.setResultId(resultId);
        List<String> values = new ArrayList<>();
        // A null value leaves the list empty rather than skipping the field, so the field id is
        // still sent.
        if (value != null) {
            // String.split drops trailing empty strings, so "a,b," gives ["a", "b"]. An empty
            // string gives [""], one empty entry, and ",a" gives ["", "a"]. Spaces around commas
            // are kept.
            for (String v : value.split(",")) {
                values.add(v);
            }
        }
        field.setSelectValue(values);
        // Fields are appended in call order; two calls with the same id add two entries.
        orderCustomFields.add(field);
    }
}
