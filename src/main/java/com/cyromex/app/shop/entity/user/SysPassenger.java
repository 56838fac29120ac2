/*
 * Read-only passenger birthday and paEngHostname, both returned as raw strings.
 */
package com.cyromex.app.shop.entity.user;

public class SysPassenger {

    private String paBirthday;
    private String paEngHostname;

    public String getPaBirthday() {
        return paBirthday;
    }

    public String getPaEngHostname() {
        return paEngHostname;
    }
}
