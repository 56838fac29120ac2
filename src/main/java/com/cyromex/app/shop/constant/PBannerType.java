/*
 * Names banner link types by the codes "0" to "3", each with a fixed Chinese description in msg.
 */
package com.cyromex.app.shop.constant;

public enum PBannerType {

    ZT("0","专题"),
    PJ("1","全景"),
    DETAL("2","产品详情"),
    PLIST("3","旅游产品列表");

    private String code;
    private String msg;


	public String getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	private PBannerType(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
