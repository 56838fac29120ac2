/*
 * Plain bean describing one passenger in a flight alert. It holds a certificate number and type, a
 * passenger id and name, and a passenger type, each a String with its own getter and setter.
 */
package com.cyromex.app.shop.entity.persion.response;

public class FlightPsgAlertViewResponse {
    /**
     * 证件号
     */
    private String certNo;
    /**
     * 证件类型
     */
    private String certType;
    /**
     * 团队乘机人id
     */
    private String psgId;
    /**
     * 出行人中文名
     */
    private String psgName;
    /**
     * 旅客类型
     */
    private String type;

    public String getCertNo() {
        return certNo;
    }

    public String getCertType() {
        return certType;
    }

    public String getPsgId() {
        return psgId;
    }

    public String getPsgName() {
        return psgName;
    }

    /**
     * Passenger type is kept as free text, and no accessor here checks or restricts its value.
     */
    public String getType() {
        return type;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public void setCertType(String certType) {
        this.certType = certType;
    }

    public void setPsgId(String psgId) {
        this.psgId = psgId;
    }

    public void setPsgName(String psgName) {
        this.psgName = psgName;
    }

    public void setType(String type) {
        this.type = type;
    }
}
