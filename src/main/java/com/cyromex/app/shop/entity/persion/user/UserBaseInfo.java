/*
 * Profile record holding personal details, certificate and passport data, a postal address split
 * into province, city, district and detail, and a default invoice block. Every field is a string
 * except invoiceType, an Integer that setInvoiceType fills by parsing text. Other setters store
 * their values exactly as given. getOrderExpense decides whether any invoice defaults exist and,
 * if so, builds an OrderExpense from this whole object.
 */
package com.cyromex.app.shop.entity.persion.user;

import com.cyromex.app.shop.entity.persion.order.OrderExpense;

/**
 * 个人用户资料：个人信息、证件、邮寄地址和默认开票信息。
 */
public class UserBaseInfo {

    private String cnName; // 中文姓名
    private String engSecond; // 英文姓
    private String engFirst; // 英文名
    private String gender; // 1 男, 2 女
    private String birthday;
    private String contactPhone;
    private String email;
    private String country; // 国籍代码, 如 CN
    private String certCardNo; // 身份证号
    private String passportNo;
    private String passportCountry;
    private String passportDate; // 护照有效期
    private String province; // 邮寄地址: 省
    private String city; // 市
    private String distrct; // 区
    private String address; // 详细地址

    // 默认开票信息
    private Integer invoiceType; // 发票类型, 同 OrderExpense.exType
    /**
     * getOrderExpense treats any non-null, non-empty title as present, including a title made only
     * of spaces.
     */
    private String invoiceTitle; // 发票抬头
    private String taxIdCode; // 纳税人识别号
    private String bank; // 开户行
    private String bankAccount; // 银行账号
    private String companyAddress; // 公司地址
    private String bankFax; // 公司电话

    public String getCnName() {
        return cnName;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public String getEngSecond() {
        return engSecond;
    }

    public void setEngSecond(String engSecond) {
        this.engSecond = engSecond;
    }

    public String getEngFirst() {
        return engFirst;
    }

    public void setEngFirst(String engFirst) {
        this.engFirst = engFirst;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCertCardNo() {
        return certCardNo;
    }

    public void setCertCardNo(String certCardNo) {
        this.certCardNo = certCardNo;
    }

    public String getPassportNo() {
        return passportNo;
    }

    public void setPassportNo(String passportNo) {
        this.passportNo = passportNo;
    }

    public String getPassportCountry() {
        return passportCountry;
    }

    public void setPassportCountry(String passportCountry) {
        this.passportCountry = passportCountry;
    }

    public String getPassportDate() {
        return passportDate;
    }

    public void setPassportDate(String passportDate) {
        this.passportDate = passportDate;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrct() {
        return distrct;
    }

    public void setDistrct(String distrct) {
        this.distrct = distrct;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Returns null when no numeric type has been set, or when the last setInvoiceType call could
     * not parse its text.
     */
    public Integer getInvoiceType() {
        return invoiceType;
    }

    /**
     * 页面以文字提交发票类型(如 "1")；空的或非数字的文字(包括 "null")视为没有类型。
     */
    public void setInvoiceType(String invoiceType) {
        // Starts as null, so a null argument clears the stored type rather than leaving the old
        // value in place.
        Integer type = null;
        if (invoiceType != null) {
            try {
                // Trims before parsing, so " 2 " stores 2 and "+3" stores 3, while "" and "null"
                // throw and end as null.
                type = Integer.valueOf(invoiceType.trim());
            } catch (NumberFormatException e) {
                // Out-of-range text such as "99999999999" also lands here, and the previous type
                // is not kept.
                type = null;
            }
        }
        // Always assigns, so every call replaces the old type, even when the result is null.
        this.invoiceType = type;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public String getTaxIdCode() {
        return taxIdCode;
    }

    public void setTaxIdCode(String taxIdCode) {
        this.taxIdCode = taxIdCode;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getBankFax() {
        return bankFax;
    }

    public void setBankFax(String bankFax) {
        this.bankFax = bankFax;
    }

    /**
     * @return 由默认开票信息生成的发票；没有保存过开票信息(类型和抬头都为空)时为 null
     */
    public OrderExpense getOrderExpense() {
        // Returns null only when both conditions hold: the type is null and the title is null or
        // empty. For example, type 1 with an empty title, or a null type with title "ABC", still
        // builds an expense.
        if (invoiceType == null && (invoiceTitle == null || invoiceTitle.length() == 0)) {
            return null;
        }
        // Builds a fresh OrderExpense on every call, hands this whole object to its init, and
        // returns whatever init returns.
        return new OrderExpense().init(this);
    }
}
