/*
 * Four custom field types with integer codes 1 to 4.
 */
package com.cyromex.app.shop.constant;

/**
 * 自定义字段类型
 */

public enum CustomFieldTypeEnum {

	Select(1),Radio(2),Check(3),Text(4);

	private int code;

	CustomFieldTypeEnum(int code){
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	/**
	 * Returns null for any code outside 1 to 4; for example, 4 returns Text.
	 */
	public static CustomFieldTypeEnum getCustomFieldTypeEnum(int code){

		for(CustomFieldTypeEnum cfte : values()){
			if(cfte.getCode() == code)
				return cfte;
		}
		return null;
	}

}
