/*
 * Pairs one SysPassenger record with its list of SysParCert entries; both are exposed through
 * getters only.
 */
package com.cyromex.app.shop.entity.user;

import com.cyromex.app.shop.entity.company.SysParCert;

import java.util.List;

public class PassengerDetailResponse {


    private List<SysParCert> sysParCerts;
    private SysPassenger sysPassenger;

    public SysPassenger getSysPassenger() {
        return sysPassenger;
    }

    public List<SysParCert> getSysParCerts() {
        return sysParCerts;
    }
}
