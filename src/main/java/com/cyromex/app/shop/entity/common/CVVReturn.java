/*
 * Result of a CVV check holding two flags, whether the code is valid and whether a verification
 * code is needed; both read false until set.
 */
package com.cyromex.app.shop.entity.common;

import com.cyromex.app.lib.entity.BaseBean;

public class CVVReturn extends BaseBean {
    private boolean IsNeedVerifyCode;
    private boolean IsValid;

    public boolean isValid() {
        return IsValid;
    }

    public void setValid(boolean valid) {
        IsValid = valid;
    }

    public boolean isNeedVerifyCode() {
        return IsNeedVerifyCode;
    }

    public void setNeedVerifyCode(boolean needVerifyCode) {
        IsNeedVerifyCode = needVerifyCode;
    }
}
