/*
 * Names order product types by code, with Chinese display names held as literals. Each two-digit
 * code begins with the digit of a one-digit code, as "11" and "12" do with "1".
 */
package com.cyromex.app.shop.constant;

public enum OrderTypeEnum {
	
	
	AIR("1","机票"),
	AIRGJ("11","国际机票"),
	AIRGR("12","国内机票"),
	HOTEL("2","酒店"),
	HOTELGJ("21","国际酒店"),
	TRAIN("3","火车票"),
	CAR("4","专车"),
	VISA("5","签证"),
	TOUR("6","国内旅游"),
	TOURGJ("61","国际旅游");

	String code;
	String name;

	OrderTypeEnum(String code, String name) {
		
		this.code = code;
		this.name = name;
	
	}
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}


}
