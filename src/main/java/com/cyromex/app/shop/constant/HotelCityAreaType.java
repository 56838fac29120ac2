/*
 * Hotel city area kinds with integer codes 1 to 3, each with a string resource id; there is no
 * lookup by code.
 */
package com.cyromex.app.shop.constant;

import com.cyromex.app.shop.R;

/**
 * 酒店城市区域类型
 */

public enum HotelCityAreaType {

	XZQ(1,R.string.hotel_district), LANDMARK(2,R.string.hotel_landmark), BUSSINESS(3,R.string.hotel_trade_area);

	private int code;
	private int name;

	HotelCityAreaType(int code, int name) {
		this.code = code;
		this.name = name;
	}

	public int getCode() {
		return code;
	}

	public int getName() {
		return name;
	}

}
