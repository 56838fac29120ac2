package com.cyromex.app.lib.entity;

/**
 * 登录信息，由应用的登录配置实体实现
 */
public interface ILoginConfig {

    /** 企业（商户版）用户id */
    String getUserId();

    /** 企业（商户版）token */
    String getToken();

    /** 个人版token */
    String getPtoken();

    /** 当前版本："0" 个人版，"1" 商户版 */
    String getCurVsersion();
}
