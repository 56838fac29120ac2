/*
 * Holds one hotel guest booked by a company: identity and contact data, the cost center to charge,
 * the approval flow and travel policy that apply, and whether an over-policy booking is allowed.
 * Every field is a plain string set and read through accessors. The employee number can be set but
 * has no getter.
 */
package com.cyromex.app.shop.entity.common;

import com.cyromex.app.lib.entity.BaseBean;

/**
 * 酒店入住人（企业旅客）：成本中心、审批流、差旅标准。
 */
public class OrderHotelRoomCustomer extends BaseBean {

    /** 常旅客 id */
    private String customerId;
    /** 员工编号 */
    private String customerEmployeeNo;
    private String name;
    private String phone;
    private String email;
    private String gender;
    private String costCenterCode;
    private String costCenterName;
    /** 审批流 id */
    private String apvRuleId;
    /** 差旅标准 id */
    private String travelPolicyId;
    /** 酒店差标说明，逗号分隔 */
    private String hotelPolicyShow;
    /** 超标是否可订，"1" 可订 */
    private String canOrder;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    /**
     * There is no getter for this field, so the value cannot be read back through this class.
     */
    public void setCustomerEmployeeNo(String customerEmployeeNo) {
        this.customerEmployeeNo = customerEmployeeNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * The cost center code and name are set separately, and nothing here keeps them matching.
     */
    public String getCostCenterCode() {
        return costCenterCode;
    }

    public void setCostCenterCode(String costCenterCode) {
        this.costCenterCode = costCenterCode;
    }

    public String getCostCenterName() {
        return costCenterName;
    }

    public void setCostCenterName(String costCenterName) {
        this.costCenterName = costCenterName;
    }

    public String getApvRuleId() {
        return apvRuleId;
    }

    public void setApvRuleId(String apvRuleId) {
        this.apvRuleId = apvRuleId;
    }

    public String getTravelPolicyId() {
        return travelPolicyId;
    }

    public void setTravelPolicyId(String travelPolicyId) {
        this.travelPolicyId = travelPolicyId;
    }

    /**
     * Returns the joined string as stored; a caller that wants separate items has to split it on
     * commas itself.
     */
    public String getHotelPolicyShow() {
        return hotelPolicyShow;
    }

    public void setHotelPolicyShow(String hotelPolicyShow) {
        this.hotelPolicyShow = hotelPolicyShow;
    }

    /**
     * This is a string flag compared against "1", not a boolean, so it can be null and the caller
     * must handle that.
     */
    public String getCanOrder() {
        return canOrder;
    }

    public void setCanOrder(String canOrder) {
        this.canOrder = canOrder;
    }
}
