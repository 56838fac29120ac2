/*
 * Groups two car enums. OrderTypeEnum maps string codes to label resources, and
 * VehicleOrderStatusEnum adds a colour resource for each status.
 */
package com.cyromex.app.shop.constant;

import com.cyromex.app.shop.R;

public class CarEnum {

	public enum OrderTypeEnum {

		GO("1", R.string.car_enum_car_type_go),
		SEND("2",R.string.car_enum_car_type_send),
		PLAN("3",R.string.car_enum_car_type_plane);

		private String code;

		private int value;

		OrderTypeEnum(String code, int value){
			this.code = code;
			this.value = value;
		}

		public String getCode() {
			return code;
		}

		public int getValue() {
			return value;
		}

		/**
		 * Compares on the constant's code with the argument inside equals, so a null code returns
		 * null instead of throwing; "3" returns PLAN.
		 */
		public static OrderTypeEnum getEnum(String code){
			for(OrderTypeEnum ote : values()){
				if(ote.getCode().equals(code))
					return ote;
			}
			return null;
		}
	}

	public enum VehicleOrderStatusEnum{

		/**
		 * PLANNING ("1") is declared before UN_SET ("0"), so ordinal() does not follow the code
		 * and codes must go through getEnum.
		 */
		PLANNING("1",R.string.car_enum_vehicle_order_status_p, R.color.base_green),
		UN_SET("0", R.string.car_enum_vehicle_order_status_u, R.color.base_tip);

		private String code;
		private int value;
		private int color;

		VehicleOrderStatusEnum(String code, int value, int color){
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
		 * Null-safe for the same reason as OrderTypeEnum.getEnum: "0" gives UN_SET, and "5" or
		 * null gives null.
		 */
		public static VehicleOrderStatusEnum getEnum(String code){
			for(VehicleOrderStatusEnum vose : values()){
				if(vose.getCode().equals(code)){
					return vose;
				}
			}
			return null;
		}
	}
}
