/*
 * Holds a user's account data: ids, company and customer codes, a logo URL, a CNewTraveller, a
 * list of permission strings and several boolean flags. isPermission checks a Permission against
 * that list, and isFtms tests the company code; the rest are plain accessors with no validation.
 */
package com.cyromex.app.shop.entity.company;

import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.shop.constant.Permission;

import java.util.List;

@SuppressWarnings("DefaultFileTemplate")
public class CUser {

    private String uid;
    private String accountId;
    private String companyCode;
    //客户code
    private String corpCode;
    private String logoUrl;
    private CNewTraveller traveller;
    //权限list
    private List<String> permissions;
    //首次登录
    private boolean firstLogin;
    //是否是新版本的个户
    private boolean newVersion;
    //是否是秘书
    private boolean secretary;

    private String coDefTakeOffTimeStr;
    private String coHotelOrgCode;

    /**
     * Case-insensitive, so "FTMS" gives true; a null or empty code gives false either way.
     */
    public boolean isFtms() {
        return Validator.isNotEmpty(companyCode) && "ftms".equalsIgnoreCase(companyCode);
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public CNewTraveller getTraveller() {
        return traveller;
    }

    public void setTraveller(CNewTraveller traveller) {
        this.traveller = traveller;
    }

    /**
     * Returns the stored list itself, so isPermission sees any change a caller makes to it.
     */
    public List<String> getPermissions() {
        return permissions;
    }

    public void setPermissions(List<String> permissions) {
        this.permissions = permissions;
    }

    public boolean isFirstLogin() {
        return firstLogin;
    }

    public void setFirstLogin(boolean firstLogin) {
        this.firstLogin = firstLogin;
    }

    public boolean isNewVersion() {
        return newVersion;
    }

    public void setNewVersion(boolean newVersion) {
        this.newVersion = newVersion;
    }

    public boolean isSecretary() {
        return secretary;
    }

    public void setSecretary(boolean secretary) {
        this.secretary = secretary;
    }

    /**
     * Linear, case-sensitive scan that returns true as soon as an entry equals
     * permission.getValue(). It returns false when none match or when ListUtil.isNotEmpty rejects
     * the list. A null entry reached before a match throws NullPointerException from p.equals.
     * Permission must be non-null whenever the loop runs.
     */
    @SuppressWarnings("BooleanMethodIsAlwaysInverted")

    public boolean isPermission(Permission permission) {
        if (ListUtil.isNotEmpty(getPermissions())) {
            for (String p : getPermissions()) {
                if (p.equals(permission.getValue())) {
                    return true;
                }
            }
        }
        return false;
    }

    public String getCorpCode() {
        return corpCode;
    }

    public void setCorpCode(String corpCode) {
        this.corpCode = corpCode;
    }

    public String getCoDefTakeOffTimeStr() {
        return coDefTakeOffTimeStr;
    }

    public void setCoDefTakeOffTimeStr(String coDefTakeOffTimeStr) {
        this.coDefTakeOffTimeStr = coDefTakeOffTimeStr;
    }

    public String getCoHotelOrgCode() {
        return coHotelOrgCode;
    }

    public void setCoHotelOrgCode(String coHotelOrgCode) {
        this.coHotelOrgCode = coHotelOrgCode;
    }
}
