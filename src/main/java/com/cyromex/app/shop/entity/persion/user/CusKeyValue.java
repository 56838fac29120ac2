/*
 * Read-only code-and-name string pair with getters only; both stay null unless filled from
 * outside.
 */
package com.cyromex.app.shop.entity.persion.user;

/**
 * 省/市/区列表项：key 为地区编码，value 为名称。
 */
public class CusKeyValue {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
