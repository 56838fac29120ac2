/*
 * Maps hotel order status codes from the server to a label and a text colour, both as Android
 * resource ids. Numeric codes "1" to "13" sit beside three-letter codes and "RESCANING".
 * getHotelOrderTypeEnum scans every constant to turn a raw code into its constant. Callers then
 * read getValue for the label and getColor for the colour.
 */
package com.cyromex.app.shop.constant;

import com.cyromex.app.shop.R;

public enum HotelOrderTypeEnum {
	
	//1：国内-端预订待确认，2：国内-端预订已支付，3：国内-有房确认，4：国内-无房确认，5：国内-已确认，6：国内-已取消，7：国内-已离线，
	//8：国内-已提交担保，9：国内-已提交等待确认，10：国内-异常订单，11：国内-已提交，12：国内-已入账，13：国内-担保失败
	WAIT_CONFIRM("1", R.string.hotel_order_type_enum_wait_confirm, R.color.p_main_price)
	,PAYED("2", R.string.hotel_order_type_enum_payed, R.color.order_status_confirmed)
	,CONFIRM_HAVE_HOUSE("3", R.string.hotel_order_type_enum_confirm_have_house, R.color.base_blue)
	,CONFIRM_NO_HOUSE("4", R.string.hotel_order_type_enum_confirm_no_house, R.color.base_blue)
	,CONFIRMED("5", R.string.hotel_order_type_enum_confirmed, R.color.order_status_confirmed)
	,CONCELLED("6", R.string.hotel_order_type_enum_concelled, R.color.base_con_txt)
	,TURN_OFF_LINE("7", R.string.hotel_order_type_enum_turn_off_line, R.color.base_con_txt)
	,COMMITEED_GUARANTEE("8", R.string.hotel_order_type_enum_commiteed_guarantee, R.color.p_main_price)
	,COMMITEED_NOINTIME_CONFIRM("9", R.string.hotel_order_type_enum_commiteed_nointime_confirm, R.color.p_main_price)
	,ABNORMAL_ORDER("10", R.string.hotel_order_type_enum_abnormal_order, R.color.base_err)
	,COMMITEED("11", R.string.hotel_order_type_enum_commiteed, R.color.order_status_confirmed)
	,TAKE_INTO_ACCOUNT("12", R.string.hotel_order_type_enum_take_into_account, R.color.order_status_confirmed)
	,GUARANTEE_FAIL("13", R.string.hotel_order_type_enum_guarantee_fail, R.color.base_err)
	,CONFIRM_BILL("CON", R.string.hotel_order_type_enum_confirm_bill, R.color.base_blue)//"确认订单"
	,REQUEST_BILL("RES", R.string.hotel_order_type_enum_request_bill, R.color.base_blue)//"请求订单"
	,MODIFY_BILL("MOD", R.string.hotel_order_type_enum_modify_bill, R.color.p_main_price)//"修改订单"
	,CANCEL_BILL("CAN", R.string.hotel_order_type_enum_cancel_bill, R.color.base_con_txt)//"取消订单"
	,REDUCE_BILL("HAC", R.string.hotel_order_type_enum_reduce_bill, R.color.base_err)//"减免订单"
	,TEST_BILL("TST", R.string.hotel_order_type_enum_test_bill, R.color.p_main_price)//"测试订单"
	,CUSTOM_CANCEL_BILL("XXX", R.string.hotel_order_type_enum_custom_cancel_bill, R.color.base_con_txt)//"用户取消订单"
	,ROOM_CONFIRM_BILL("RCM", R.string.hotel_order_type_enum_room_confirm_bill, R.color.base_blue)//"订房确认"
	,DELETE_REQUESTING("RESCANING", R.string.hotel_order_type_enum_delete_requesting, R.color.p_main_price)//"删除订单，请求中"
	;

	/**
	 * Server code, matched exactly and case-sensitively by getHotelOrderTypeEnum. No two constants
	 * share a code, so at most one matches.
	 */
	private String code;
	/**
	 * String resource id of the label, not a numeric status.
	 */
	private int value;
	/**
	 * Color resource id, shared between states; for example, "13" and "HAC" both use base_err.
	 */
	private int color;
	
	HotelOrderTypeEnum(String code, int value, int color){
		this.code = code;
		this.value = value;
		this.color = color;
	}

	public int getColor() {
		return color;
	}

	public String getCode() {
		return code;
	}

	public int getValue() {
		return value;
	}
	
	
	
	/**
	 * Returns the constant whose code equals the argument, or null when none does. For example,
	 * "CAN" gives CANCEL_BILL and "can" gives null. The argument must be non-null because equals
	 * is called on it.
	 */
	public static HotelOrderTypeEnum getHotelOrderTypeEnum(String code){
		
		for(HotelOrderTypeEnum hote : HotelOrderTypeEnum.values()){
			
			if(code.equals(hote.getCode())){
				return hote;
			}
		}
		
		return null;
	}
}
