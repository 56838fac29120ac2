/*
 * Marks which screen to open, using string codes "1" to "4"; getCode gives the string, and there
 * is no lookup from a code back to its constant.
 */
package com.cyromex.app.shop.constant;

/**
 * 描述：跳转到某个特定的Activity页面 标识
 */

public enum AlipayToActivityEnum {

	HOTEL_TO_ACTIVITY("1"),//跳转到酒店详情页面
	TRAVEL_TO_ACTIVITY("2"),//跳转到特惠行程详情页面
	FLIGHT_TO_ACTIVITY("3"),//跳转到机票详情页面
	FLIGHT_BOOK_BACK_PAGE_ACTIVITY("4");//机票预定 返回支付之前的页面

	AlipayToActivityEnum(String code) {
		this.code = code;
	}
	private String code;

	public String getCode() {
		return code;
	}
}
