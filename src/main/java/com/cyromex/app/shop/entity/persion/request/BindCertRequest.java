/*
 * Write-only request of three strings: user id, certificate type code and certificate number.
 * Nothing here checks the number against the type.
 */
package com.cyromex.app.shop.entity.persion.request;

/**
 * 个人账号绑定证件请求。certType "1" 为身份证。
 */
public class BindCertRequest {

    private String userId;
    private String certType;
    private String certNo;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCertType(String certType) {
        this.certType = certType;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }
}
