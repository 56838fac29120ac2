/*
 * Holds the logged-in user's profile and company settings, mostly as raw strings and lists, and
 * turns some coded strings into plain answers. The flag readers compare codes exactly: isSecretary
 * accepts "1" or "3", while getIsSpecial, getIsInterSpecial and isOaCrop accept only "1". The
 * corp-code checks compare corpCode while ignoring case. getDisPolicy is the one method that
 * depends on outside state, since it reads the current app language and may return translated
 * copies instead of the stored list. isPermission searches resourceList, so it answers false until
 * that list is set.
 */
package com.cyromex.app.shop.entity.user;

import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.shop.TbiApplication;
import com.cyromex.app.shop.constant.Permission;
import com.cyromex.app.shop.entity.company.CNewCertificate;
import com.cyromex.app.shop.entity.company.CTravelConfig;
import com.cyromex.app.shop.util.LanguageSeting;

import java.util.ArrayList;
import java.util.List;

/**
 * 类名: CUserBaseInfo
 * 功能: 用户基本信息 bean
 */
public class CUserBaseInfo {

    public CUserBaseInfo() {
    }

    private String uid;

    private String address;

    private String birthday;

    /**
     * Stored as given; only isFtms, isTMCI and isFTRD fold case when they compare it.
     */
    private String corpCode;
    private String airPolicyShow;
    private String aprvId;
    private String canOrder;
    private String carPolicyShow;

    private String corpLogo;//公司logo

    private String costCenterId;//公司的部门ID
    private String costCenterName;
    private String hotelPolicyShow;//酒店政策展现方式

    private String hotelType;//酒店类别
    private String trainPolicyShow;

    /**
     * isSecretary : 0 (0.不是秘书，1.是秘书，2.是管理员，3.是秘书且是管理员）
     * 当isSecretary为0时userId为登录人id，不为'0'时为被代理人的userId
     * isSpecial : 0|1(控制是否显示酒店预约单)
     * loginName : 客户端登陆的userName
     * userId : 登录人id
     * userName : 名字
     * userPolicyId : 差旅政策id
     * userSex : 1/2 （1 男， 2 女）
     */


    private String isSecretary;//秘书标识
    /**
     * Raw code; getIsSpecial reports true only for exactly "1", so null or any other value reads
     * as false.
     */
    private String isSpecial;
    private String name;
    private String policyId;
    /**
     * Raw code as received; getSex maps it to "1", "2" or an empty string.
     */
    private String sex;


    /**
     * certType : 1
     * ctId : 12
     * ctforSale : 1
     */

    private List<CNewCertificate> certInfos;
    private List<DisPolicy> disPolicy;//差旅政策
    private List<String> emails;

    private List<PermissionResource> resourceList;//权限
    private List<String> mobiles;


    private List<DisPolicy> travelPurposes;//出差事由
    private CTravelConfig travelConfig;


    private CompanyPhone corpBsaeInfo;


    /**
     * These fields, like loginName, nation and serverPriceInfo, have getters but no setters in
     * this class.
     */
    private String defultInsurance;//国内保险
    private String needInsurance;
    private String oaCorp;//是否是OA公司
    private String loginName;


    /**
     * 用户ID
     */
    private String userId;
    private String interAirPolicyShow;//国际机票政策展现方式

    private String isInterSpecial;//是否显示国际机票预定

    private String nation;

    private String enHostName;//个性化字段

    /**
     * flightPrice : 1
     * flightPriceInter : 3
     */


    private ServerPriceInfo serverPriceInfo;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBirthday() {
        return birthday;
    }

    public List<PermissionResource> getResourceList() {
        return resourceList;
    }

    public void setResourceList(List<PermissionResource> resourceList) {
        this.resourceList = resourceList;
    }

    /**
     * Returns the same birthday field as getBirthday, because no separate value is kept.
     */
    public String getAirBirthday() {
        return birthday;
    }

    /**
     * 是否是Ftms客户 三方展示客户
     */
    public boolean isFtms() {
        // True only when corpCode equals "ftms" ignoring case, so "FTMS" gives true and null gives
        // false.
        return Validator.isNotEmpty(corpCode) && "ftms".equalsIgnoreCase(corpCode) ? true : false;
    }

    /**
     * 是否是Tmci客户 三方展示客户
     */
    public boolean isTMCI() {
        // Same rule as isFtms, but against "tmci".
        return Validator.isNotEmpty(corpCode) && "tmci".equalsIgnoreCase(corpCode) ? true : false;
    }

    /**
     * 是否是Ftrd客户
     */
    public boolean isFTRD() {
        // Matches "ftrd" ignoring case without an emptiness check; a null corpCode still gives
        // false, because equalsIgnoreCase returns false for null.
        if ("ftrd".equalsIgnoreCase(corpCode)) {
            return true;
        }
        return false;
    }

    /**
     * @param permiss 权限值
     * @return 是否有权限
     */
    public boolean isPermission(Permission permiss) {
        // An empty or unset list gives false without touching permiss. Otherwise the first
        // resource whose resourceRegex equals permiss.getValue() by plain string equality gives
        // true, so the stored text is compared literally and is not used as a pattern.
        if (ListUtil.isNotEmpty(getResourceList()))
            for (PermissionResource res : getResourceList()) {
                if (permiss.getValue().equals(res.getResourceRegex()))
                    return true;
            }

        return false;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCorpCode() {
        return corpCode;
    }

    public void setCorpCode(String corpCode) {
        this.corpCode = corpCode;
    }

    public String getAirPolicyShow() {
        return airPolicyShow;
    }

    public void setAirPolicyShow(String airPolicyShow) {
        this.airPolicyShow = airPolicyShow;
    }

    public String getAprvId() {
        return aprvId;
    }

    public void setAprvId(String aprvId) {
        this.aprvId = aprvId;
    }

    public String getCanOrder() {
        return canOrder;
    }

    public void setCanOrder(String canOrder) {
        this.canOrder = canOrder;
    }

    public String getCarPolicyShow() {
        return carPolicyShow;
    }

    public void setCarPolicyShow(String carPolicyShow) {
        this.carPolicyShow = carPolicyShow;
    }


    public String getCorpLogo() {
        return corpLogo;
    }

    public void setCorpLogo(String corpLogo) {
        this.corpLogo = corpLogo;
    }

    public String getCostCenterId() {
        return costCenterId;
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


    public String getHotelPolicyShow() {
        return hotelPolicyShow;
    }

    public void setHotelPolicyShow(String hotelPolicyShow) {
        this.hotelPolicyShow = hotelPolicyShow;
    }

    public String getHotelType() {
        return hotelType;
    }

    public void setHotelType(String hotelType) {
        this.hotelType = hotelType;
    }


    public String getTrainPolicyShow() {
        return trainPolicyShow;
    }

    public void setTrainPolicyShow(String trainPolicyShow) {
        this.trainPolicyShow = trainPolicyShow;
    }

    public boolean isSecretary() {
        // Codes 1 (secretary) and 3 (secretary and admin) count; 2 (admin only), 0 and null do
        // not.
        return "1".equals(isSecretary) || "3".equals(isSecretary);
    }

    /**
     * setSecretary and setIsSecretary both write the same isSecretary field, so either name can
     * fill it.
     */
    public void setSecretary(String secretary) {
        isSecretary = secretary;
    }

    public void setIsSecretary(String secretary) {
        isSecretary = secretary;
    }

    public boolean getIsSpecial() {
        return "1".equals(isSpecial);
    }

    public void setIsSpecial(String special) {
        isSpecial = special;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPolicyId() {
        return policyId;
    }

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }

    public String getSex() {
        // Normalises several encodings. "1", "M" or "m" give "1"; "2", "F" or "f" give "2";
        // anything else, including null, gives an empty string. Example: "f" returns "2".
        return "1".equals(sex) || "M".equalsIgnoreCase(sex) ? "1" : ("2".equalsIgnoreCase(sex) || "F".equalsIgnoreCase(sex) ? "2" : "");
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public List<CNewCertificate> getCertInfos() {
        return certInfos;
    }

    public void setCertInfos(List<CNewCertificate> certInfos) {
        this.certInfos = certInfos;
    }

    /**
     * @return 政策列表
     */
    public List<DisPolicy> getDisPolicy() {

        // The first pass only detects whether any policy carries a Japanese description, and it
        // stops at the first one found.
        boolean haveJapanPolicyDes = false;
        if (ListUtil.isNotEmpty(disPolicy)) {
            for (DisPolicy policy : disPolicy) {
                if (Validator.isNotEmpty(policy.getJpDesc())) {
                    haveJapanPolicyDes = true;//包含日文政策
                    break;
                }
            }
        }

        // The language is read on every call, so the result can change after the user switches
        // language.
        String language = LanguageSeting.getCurLanguage(TbiApplication.mContext);

        // Both conditions are needed. A Japanese UI with no Japanese descriptions falls through to
        // the stored list, and so do Japanese descriptions under any other language.
        if (haveJapanPolicyDes && "ja".equalsIgnoreCase(language)) {
            // A new list is built so that the stored disPolicy list is not changed. Example: three
            // policies, two of them with jpDesc, under "ja" yield a list of two copies.
            List<DisPolicy> disPolicyList = new ArrayList<>();//需要返回的政策

            if (ListUtil.isNotEmpty(disPolicy)) {
                for (DisPolicy policy : disPolicy) {
                    try {

                        // setChDesc is applied to the clone rather than to the stored policy
                        // object.
                        DisPolicy copyPolicy = (DisPolicy) policy.clone();

                        // Policies without a Japanese description are left out of the result
                        // rather than shown in Chinese.
                        if (Validator.isNotEmpty(copyPolicy.getJpDesc())) {
                            copyPolicy.setChDesc(copyPolicy.getJpDesc());//替换中文描述
                            disPolicyList.add(copyPolicy);
                        }

                    } catch (CloneNotSupportedException e) {
                        // A policy that cannot be cloned is skipped after its stack trace is
                        // printed, and the remaining policies are still processed.
                        e.printStackTrace();
                    }
                }
            }

            return disPolicyList;
        }


        // In every other case the stored list itself is returned, which may be null, and changes a
        // caller makes to it affect this object.
        return disPolicy;
    }

    public void setDisPolicy(List<DisPolicy> disPolicy) {
        this.disPolicy = disPolicy;
    }

    public List<String> getEmails() {
        return emails;
    }

    public void setEmails(List<String> emails) {
        this.emails = emails;
    }

    public List<String> getMobiles() {
        return mobiles;
    }

    public void setMobiles(List<String> mobiles) {
        this.mobiles = mobiles;
    }

    public List<DisPolicy> getTravelPurposes() {
        return travelPurposes;
    }

    public void setTravelPurposes(List<DisPolicy> travelPurposes) {
        this.travelPurposes = travelPurposes;
    }

    public CTravelConfig getTravelConfig() {
        return travelConfig;
    }

    public void setTravelConfig(CTravelConfig travelConfig) {
        this.travelConfig = travelConfig;
    }


    public CompanyPhone getCorpBsaeInfo() {
        return corpBsaeInfo;
    }

    public void setCorpBsaeInfo(CompanyPhone corpBsaeInfo) {
        this.corpBsaeInfo = corpBsaeInfo;
    }


    public String getDefultInsurance() {
        return defultInsurance;
    }

    public String getNeedInsurance() {
        return needInsurance;
    }


    public String getOaCorp() {
        return oaCorp;
    }

    public String getLoginName() {
        return loginName;
    }

    /**
     * 是不是Oa公司
     */
    public boolean isOaCrop() {

        // Only the exact string "1" counts as an OA company; null, empty or any other code gives
        // false.
        if (Validator.isNotEmpty(oaCorp))
            return oaCorp.equals("1") ? true : false;//1OA


        return false;
    }


    /**
     * 登录人的
     * <p>
     * 当isSecretary为0时userId为登录人id，不为'0'时为被代理人的userId
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getInterAirPolicyShow() {
        return interAirPolicyShow;
    }

    public void setInterAirPolicyShow(String interAirPolicyShow) {
        this.interAirPolicyShow = interAirPolicyShow;
    }

    public boolean getIsInterSpecial() {
        // True only for exactly "1"; the raw isInterSpecial value has no other accessor.
        return "1".equals(isInterSpecial);
    }

    public void setIsInterSpecial(String isInterSpecial) {
        this.isInterSpecial = isInterSpecial;
    }

    public String getNation() {
        return nation;
    }

    public String getEnHostName() {
        return enHostName;
    }

    public void setEnHostName(String enHostName) {
        this.enHostName = enHostName;
    }

    public ServerPriceInfo getServerPriceInfo() {
        return serverPriceInfo;
    }
}
