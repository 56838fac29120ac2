/*
 * Holds one certificate record: number, nation, type, name on the certificate, certificate name,
 * expiry date and an id. The class exposes only getters and has no code that assigns any field.
 */
package com.cyromex.app.shop.entity.company;

@SuppressWarnings("DefaultFileTemplate")
public class SysParCert{
    private String certNo;
    private String nation;
    /**
     * Boxed Integer, so getCertType may return null, and unboxing that to int throws.
     */
    private Integer certType;
    private String nameOnCert;
    private String certName;
    private String expiryDate;
    private String parId;

    public String getCertNo() {
        return certNo;
    }

    public String getNation() {
        return nation;
    }

    public Integer getCertType() {
        return certType;
    }

    public String getNameOnCert() {
        return nameOnCert;
    }

    public String getCertName() {
        return certName;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getParId() {
        return parId;
    }
}
