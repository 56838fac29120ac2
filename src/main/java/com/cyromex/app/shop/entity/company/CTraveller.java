/*
 * Carries a traveller's identity, contact lists, certificate list, and policy and cost fields as
 * Serializable strings. The fields are filled either through setters or by init copying from a
 * CUserBaseInfo. Most string getters treat the literal text "null", in any letter case, as absent:
 * they return null and also overwrite the field with null, so reading changes stored state. The
 * two flag getters turn a stored string into a boolean, and getSex folds several encodings into
 * "1", "2" or an empty string.
 */
package com.cyromex.app.shop.entity.company;

import com.cyromex.app.shop.entity.user.CUserBaseInfo;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("DefaultFileTemplate")
public class CTraveller implements Serializable {
    /**
     * Fixed so that serialized instances stay readable after recompiling while the fields stay
     * compatible; change it only on an incompatible field change.
     */
    private static final long serialVersionUID = 1483445248389914558L;
    private String approveId;
    private String approveName;
    private String birthday;
    private List<CNewCertificate> certInfos;
    private String costInfoId;
    private String costInfoName;
    private List<String> emails;
    private String isSpecial;
    private List<String> mobiles;
    private String name;
    private String passagerId;
    private String policyId;
    private String policyName;
    /**
     * sex : 1
     */

    private String sex;

    /**
     * The fields from here on have getters but no setter in this class, apart from enHostName;
     * nation is written only by the direct assignment in init.
     */
    private String employeeNo;
    private String airPolicyShow;
    private String canOrder;
    private String carPolicyShow;
    private String trainPolicyShow;
    private String hotelPolicyShow;
    private String isInterSpecial;
    private String interAirPolicyShow;
    private String depFull;
    private String nation;
    private String enHostName;

    public CTraveller() {
    }

    public String getApproveId() {
        return approveId;
    }

    public void setApproveId(String approveId) {
        this.approveId = approveId;
    }

    public String getApproveName() {
        return approveName;
    }

    public void setApproveName(String approveName) {
        this.approveName = approveName;
    }

    public String getBirthday() {
        // Example: a stored "NULL" makes this return null and sets birthday to null, so later
        // reads and serialization no longer carry the text. Any other value is returned unchanged.
        return "null".equalsIgnoreCase(birthday) ? (birthday = null) : birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public List<CNewCertificate> getCertInfos() {
        return certInfos;
    }

    public void setCertInfos(List<CNewCertificate> certInfos) {
        this.certInfos = certInfos;
    }

    public String getCostInfoId() {
        return "null".equalsIgnoreCase(costInfoId) ? (costInfoId = null) : costInfoId;
    }

    public void setCostInfoId(String costInfoId) {
        this.costInfoId = costInfoId;
    }

    public String getCostInfoName() {
        return "null".equalsIgnoreCase(costInfoName) ? (costInfoName = null) : costInfoName;
    }

    public void setCostInfoName(String costInfoName) {
        this.costInfoName = costInfoName;
    }

    public List<String> getEmails() {
        return emails;
    }

    public void setEmails(List<String> emails) {
        this.emails = emails;
    }

    /**
     * True only for exactly "1"; null, "0", " 1" or "true" all give false. The getter returns
     * boolean while the setter takes a String, so the property's read and write types differ.
     */
    public boolean getIsSpecial() {
        return "1".equals(isSpecial);
    }

    public void setIsSpecial(String isSpecial) {
        this.isSpecial = isSpecial;
    }

    public List<String> getMobiles() {
        return mobiles;
    }

    public void setMobiles(List<String> mobiles) {
        this.mobiles = mobiles;
    }

    public String getName() {
        return "null".equalsIgnoreCase(name) ? (name = null) : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassagerId() {
        return "null".equalsIgnoreCase(passagerId) ? (passagerId = null) : passagerId;
    }

    public void setPassagerId(String passagerId) {
        this.passagerId = passagerId;
    }

    public String getPolicyId() {
        return "null".equalsIgnoreCase(policyId) ? (policyId = null) : policyId;
    }

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }

    public String getPolicyName() {
        return "null".equalsIgnoreCase(policyName) ? (policyName = null) : policyName;
    }

    public void setPolicyName(String policyName) {
        this.policyName = policyName;
    }

    public String getSex() {
        // Example: "m" and "1" both give "1", while "f" and "2" give "2". Null, "0" or "X" fall
        // through to an empty string, never null.
        if ("1".equals(sex) || "M".equalsIgnoreCase(sex)) {
            return "1";
        }
        if ("2".equalsIgnoreCase(sex) || "F".equalsIgnoreCase(sex)) {
            return "2";
        }
        return "";
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getEmployeeNo() {
        return "null".equalsIgnoreCase(employeeNo) ? (employeeNo = null) : employeeNo;
    }

    public String getAirPolicyShow() {
        return "null".equalsIgnoreCase(airPolicyShow) ? (airPolicyShow = null) : airPolicyShow;
    }

    public String getCanOrder() {
        return "null".equalsIgnoreCase(canOrder) ? (canOrder = null) : canOrder;
    }

    public String getCarPolicyShow() {
        return "null".equalsIgnoreCase(carPolicyShow) ? (carPolicyShow = null) : carPolicyShow;
    }

    public String getTrainPolicyShow() {
        return "null".equalsIgnoreCase(trainPolicyShow) ? (trainPolicyShow = null) : trainPolicyShow;
    }

    public String getHotelPolicyShow() {
        return "null".equalsIgnoreCase(hotelPolicyShow) ? (hotelPolicyShow = null) : hotelPolicyShow;
    }

    /**
     * Same rule as getIsSpecial: only the exact string "1" is true.
     */
    public boolean getIsInterSpecial() {
        return "1".equals(isInterSpecial);
    }

    public String getInterAirPolicyShow() {
        return "null".equalsIgnoreCase(interAirPolicyShow) ? (interAirPolicyShow = null) : interAirPolicyShow;
    }

    public String getDepFull() {
        return "null".equalsIgnoreCase(depFull) ? (depFull = null) : depFull;
    }

    public String getNation() {
        return "null".equalsIgnoreCase(nation) ? (nation = null) : nation;
    }

    public String getEnHostName() {
        return "null".equalsIgnoreCase(enHostName) ? (enHostName = null) : enHostName;
    }

    public void setEnHostName(String enHostName) {
        this.enHostName = enHostName;
    }

    /**
     * Overwrites eleven fields from bInfo and leaves the rest as they were; bInfo must not be
     * null, since its getters are called directly. Some names differ between the two types:
     * costCenterName goes to costInfoName, airBirthday to birthday and uid to passagerId. Lists
     * are stored as the references bInfo returns, with no copy made here.
     */
    public void init(CUserBaseInfo bInfo) {
        setName(bInfo.getName());
        setSex(bInfo.getSex());
        setPolicyId(bInfo.getPolicyId());
        setCertInfos(bInfo.getCertInfos());
        setCostInfoName(bInfo.getCostCenterName());
        setBirthday(bInfo.getAirBirthday());
        setPassagerId(bInfo.getUid());
        setMobiles(bInfo.getMobiles());
        setEmails(bInfo.getEmails());
        setEnHostName(bInfo.getEnHostName());
        // Assigned directly because this class has no setNation.
        nation = bInfo.getNation();
    }
}
