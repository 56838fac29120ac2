/*
 * Holds one train-ticket traveller or contact: id, name, phone and e-mail, the list of all their
 * identity documents, and the one document selected for the ticket. Every field has a plain getter
 * and setter without checks.
 */
package com.cyromex.app.shop.entity.company;

import com.cyromex.app.lib.entity.BaseBean;

import java.util.List;

/**
 * 火车票乘车人或联系人。Passed between screens as a Serializable extra ("trainPassage").
 */
public class CTrainPassage extends BaseBean {

    /** 旅客 id */
    private String uid;
    private String name;
    private String tel;
    private String email;
    /** 选中的证件 */
    private CNewCertificate cCertificate;
    /** 全部证件 */
    private List<CNewCertificate> certInfos;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public CNewCertificate getcCertificate() {
        return cCertificate;
    }

    public void setcCertificate(CNewCertificate cCertificate) {
        this.cCertificate = cCertificate;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller show in this
     * object.
     */
    public List<CNewCertificate> getCertInfos() {
        return certInfos;
    }

    public void setCertInfos(List<CNewCertificate> certInfos) {
        this.certInfos = certInfos;
    }
}
