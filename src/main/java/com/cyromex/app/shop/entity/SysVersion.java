package com.cyromex.app.shop.entity;

import java.io.Serializable;

/**
 * 服务器上的最新版本。processType "1": a version change clears the stored login.
 */
public class SysVersion implements Serializable {

    /** 版本号，如 "1.3.0" */
    private String version;
    /** 处理类型 */
    private String processType;

    public String getVersion() {
        return version;
    }

    public String getProcessType() {
        return processType;
    }
}
