package com.cyromex.app.shop.entity.company;

import com.cyromex.app.lib.entity.BaseBean;

/**
 * 手机验证码登录结果。status "1": the phone must be bound to a company; "-1": bind to a personal account first.
 */
public class MobileLoginResponse extends BaseBean {

    private String status;
    private CLoginBean loginResponse;

    public String getStatus() {
        return status;
    }

    public CLoginBean getLoginResponse() {
        return loginResponse;
    }
}
