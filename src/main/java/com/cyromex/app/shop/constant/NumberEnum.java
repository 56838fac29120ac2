/*
 * Turns the digit strings "1" to "10" into Chinese numerals.
 */
package com.cyromex.app.shop.constant;

import com.cyromex.app.lib.util.Validator;

public enum NumberEnum {
	
	ONE("1", "一"),
	TWO("2", "二"),
	THREE("3", "三"),
	FOUR("4", "四"),
	FIVE("5", "五"),
	SIX("6", "六"),
	SEVEN("7", "七"),
	EIGHT("8", "八"),
	NINE("9", "九"),
	TEN("10", "十");

	private String code;
	private String value;
	
	NumberEnum(String code, String value){
		this.code = code;
		this.value = value;
	}

	public String getCode() {
		return code;
	}

	public String getValue() {
		return value;
	}
	
	
	
	/**
	 * Returns the numeral for an exact code match; for example, "10" gives "十". A code rejected by
	 * Validator.isNotEmpty, or one outside "1" to "10" such as "11", falls back to "一", so the
	 * result is never null.
	 */
	public static String getNumberEnum(String code){
		
		if(Validator.isNotEmpty(code)){
			for(NumberEnum ne : NumberEnum.values()){				
				if(ne.getCode().equals(code))
					return ne.getValue();
			}
		}
		
		return "一";
	}
}
