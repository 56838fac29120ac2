/*
 * Write-only passenger nationality record: every field has a setter and none has a getter.
 */
package com.cyromex.app.shop.entity.air;

import java.io.Serializable;

/**
 * 旅客国籍信息，随证件修改一起提交。
 */
public class NationInfo implements Serializable {

    private String psgId;
    /** 国籍代码 */
    private String nation;
    /**
     * Boxed, so it stays null until setGender is called; an int would default to 0 instead.
     */
    private Integer gender;
    /** yyyy-MM-dd */
    private String birthday;

    public void setPsgId(String psgId) {
        this.psgId = psgId;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
}
