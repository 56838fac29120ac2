/*
 * Approval states, each pairing a string code with a string resource id for its label and a colour
 * resource id for display.
 */
package com.cyromex.app.shop.constant;

import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.shop.R;

/**
 *  审批状态枚举
 */
public enum  ApvEnum{

    ApprovalIng("0", R.string.apv_enum_approve_ing, R.color.base_blue),

    Passed("1", R.string.apv_enum_passed, R.color.order_status_confirmed),

    Rejected("2",R.string.apv_enum_rejected, R.color.p_main_price);

    private String code;
    private int value;
    private int color;

    ApvEnum(String code, int value, int color){
        this.code = code;
        this.value = value;
        this.color = color;
    }

    public String getCode() {
        return code;
    }

    public int getValue() {
        return value;
    }

	public int getColor() {
		return color;
	}

	/**
	 * Linear search over values() by code. A null or empty code, or any code other than "0", "1"
	 * or "2", returns null, so callers must handle null; for example, "2" returns Rejected.
	 */
	public  static ApvEnum getApvEnum(String code){
        if(Validator.isNotEmpty(code)){
            for(ApvEnum acte : values()){
                if(code.equals(acte.getCode())){
                    return acte;
                }
            }
        }

        return null;
    }
}
