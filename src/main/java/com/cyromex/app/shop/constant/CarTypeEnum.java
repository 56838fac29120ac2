/*
 * Two car types with codes "1" and "2", each mapped to a label resource.
 */
package com.cyromex.app.shop.constant;

import com.cyromex.app.shop.R;

public enum  CarTypeEnum{

	Car1("1", R.string.sel_car_car1),
	Car2("2", R.string.sel_car_car2);

	private String code;
	private int name;

	CarTypeEnum(String code, int name){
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
	 * Null-safe lookup: an unknown or null code returns null, and "2" returns Car2.
	 */
	public static CarTypeEnum getEnum(String code){
		for(CarTypeEnum cte : values()){
			if(cte.getCode().equals(code)){
				return cte;
			}
		}
		return null;
	}
}
