/*
 * Adds a check flag to a traveller so a list can mark chosen entries; it is false until set.
 */
package com.cyromex.app.shop.entity.company;

/**
 * 可勾选的出行人（选择通知人时使用）。
 */
public class CPsgInfoCheck extends CPsgInfo {

    private boolean check;

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
