/*
 * Write-only request holding a list of NationInfo and a list of CNewCertificate. The setters store
 * the given list references and no getters exist, so the package-private fields are the only read
 * path.
 */
package com.cyromex.app.shop.entity.user;

import com.cyromex.app.shop.entity.air.NationInfo;
import com.cyromex.app.shop.entity.company.CNewCertificate;

import java.util.List;

public class UpdatePsgCertRequest {

    List<NationInfo> paNationInfos;
    List<CNewCertificate> psgCertInfoList;

    public void setPaNationInfos(List<NationInfo> paNationInfos) {
        this.paNationInfos = paNationInfos;
    }

    public void setPsgCertInfoList(List<CNewCertificate> psgCertInfoList) {
        this.psgCertInfoList = psgCertInfoList;
    }
}
