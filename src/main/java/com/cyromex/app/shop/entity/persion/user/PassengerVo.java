/*
 * Holds one passenger's index, name and passport number as a plain bean with no checks; index is a
 * primitive int and starts at 0.
 */
package com.cyromex.app.shop.entity.persion.user;

public class PassengerVo {
    private int index;
    private String vpName;
    private String vpPassportno;

    public int getIndex() {
        return index;
    }
    public void setIndex(int index) {
        this.index = index;
    }
    public String getVpName() {
        return vpName;
    }
    public void setVpName(String vpName) {
        this.vpName = vpName;
    }
    public String getVpPassportno() {
        return vpPassportno;
    }
    public void setVpPassportno(String vpPassportno) {
        this.vpPassportno = vpPassportno;
    }

}
