/*
 * Groups four Boolean flags with a list of COrderCustomField and a list of strings, extends
 * BaseBean, and offers plain accessors.
 */
package com.cyromex.app.shop.entity.company;

import com.cyromex.app.lib.entity.BaseBean;

import java.util.List;

@SuppressWarnings("DefaultFileTemplate")
public class CompanyCustomConfig extends BaseBean {

    /**
     * Boxed Boolean, so each flag has three states: true, false, or null when never set. Unboxing
     * a null flag into a boolean, as in if (getTravelDateFlag()), throws NullPointerException.
     */
    private Boolean travelDateFlag;
    private Boolean travelDestFlag;
    private Boolean travelTargetFlag;
    private Boolean travelPurposeFlag;
    /**
     * Both lists are held by reference and may be null, so callers must check before iterating.
     */
    private List<COrderCustomField> customFields;
    private List<String> travelTargets;

    public Boolean getTravelDateFlag() {
        return travelDateFlag;
    }

    public void setTravelDateFlag(Boolean travelDateFlag) {
        this.travelDateFlag = travelDateFlag;
    }

    public Boolean getTravelDestFlag() {
        return travelDestFlag;
    }

    public void setTravelDestFlag(Boolean travelDestFlag) {
        this.travelDestFlag = travelDestFlag;
    }

    public Boolean getTravelTargetFlag() {
        return travelTargetFlag;
    }

    public void setTravelTargetFlag(Boolean travelTargetFlag) {
        this.travelTargetFlag = travelTargetFlag;
    }

    public Boolean getTravelPurposeFlag() {
        return travelPurposeFlag;
    }

    public void setTravelPurposeFlag(Boolean travelPurposeFlag) {
        this.travelPurposeFlag = travelPurposeFlag;
    }

    public List<COrderCustomField> getCustomFields() {
        return customFields;
    }

    public void setCustomFields(List<COrderCustomField> customFields) {
        this.customFields = customFields;
    }

    public List<String> getTravelTargets() {
        return travelTargets;
    }

    public void setTravelTargets(List<String> travelTargets) {
        this.travelTargets = travelTargets;
    }
}
