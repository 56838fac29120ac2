/*
 * Car order types with string codes that skip from "2" to "99", each mapped to a label resource.
 */
package com.cyromex.app.shop.constant;

import com.cyromex.app.shop.R;

public enum CarOrderTypeEnum {

	RECEIVEAIRPORT("1", R.string.car_enum_car_type_go),
	SENDAITPORT("2", R.string.car_enum_car_type_send),
	ADDVANCECAR("99",R.string.special_car_addvance);

	private String code;
	private int name;
	CarOrderTypeEnum(String code, int name){
		this.code = code;
		this.name = name;
	}


	public String getCode() {
		return code;
	}

	public int getName() {
		return name;
	}

	/**
	 * Matches the exact code string, so "99" returns ADDVANCECAR. A null or unknown code returns
	 * null without throwing, because equals is called on the constant's code.
	 */
	public static CarOrderTypeEnum getEnum(String code){
		for(CarOrderTypeEnum cote : values()){
			if(cote.getCode().equals(code)){
				return cote;
			}
		}
		return null;
	}
}
