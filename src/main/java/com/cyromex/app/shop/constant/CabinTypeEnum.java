/*
 * Three cabin constants with one-letter codes "F", "C" and "Y", each mapped to a string resource
 * id.
 */
package com.cyromex.app.shop.constant;

import com.cyromex.app.shop.R;

public enum CabinTypeEnum {

	F("F",R.string.cabin_type_enum_f),
	C("C", R.string.cabin_type_enum_c),
	Y("Y", R.string.cabin_type_enum_y);

	private String code;
	private int value;

	CabinTypeEnum(String code,int value){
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
	 * Calls equals on the argument, so a null code throws NullPointerException. The match is
	 * case-sensitive: "y" returns null, while "Y" returns Y.
	 */
	public static CabinTypeEnum getCabinTypeEnum(String code){
		for(CabinTypeEnum cte : values()){
			if(code.equals(cte.getCode()))
				return cte;
		}

		return null;
	}
}
