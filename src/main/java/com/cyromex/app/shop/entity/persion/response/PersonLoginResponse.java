/*
 * Holds the result of a person login in two slots, busLoginInfo and cusLoginInfo, each of its own
 * type. Each slot has its own getter and setter, and neither depends on the other.
 */
package com.cyromex.app.shop.entity.persion.response;

import com.cyromex.app.shop.entity.company.CLoginBean;
import com.cyromex.app.shop.entity.persion.user.PersonInfo;

public class PersonLoginResponse {
    private CLoginBean busLoginInfo;
    private PersonInfo cusLoginInfo;

    public CLoginBean getBusLoginInfo() {
        return busLoginInfo;
    }

    public void setBusLoginInfo(CLoginBean busLoginInfo) {
        this.busLoginInfo = busLoginInfo;
    }

    public PersonInfo getCusLoginInfo() {
        return cusLoginInfo;
    }

    public void setCusLoginInfo(PersonInfo cusLoginInfo) {
        this.cusLoginInfo = cusLoginInfo;
    }
}
