/*
 * Gives each state code, "0" to "5", a label resource id and a color resource id, so one code
 * decides both the text and the color shown for a state.
 */
package com.cyromex.app.shop.constant;

import com.cyromex.app.shop.R;

public enum  SuranceStateEnum {
    Application("0", R.string.surance_state_enum_application,R.color.base_blue),
    Already("1",R.string.surance_state_enum_already,R.color.order_status_confirmed),
    Cancel("2", R.string.surance_state_enum_cancel,R.color.p_main_price),
    PurchaseFailure("3",R.string.surance_state_enum_purchas_failure,R.color.base_err),
    SurrenderFailure("4",R.string.surance_state_enum_surrender_failure,R.color.base_err),
    REPEAT("5",R.string.surance_state_enum_surrender_repeat,R.color.base_err);

    private String code;
    private int value;
    private int color;

    SuranceStateEnum(String code, int value,int color) {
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
     * The constant's code is the receiver of equals, so a null state returns null rather than
     * throwing, and any code outside "0" to "5" also returns null. PurchaseFailure,
     * SurrenderFailure and REPEAT share the base_err color.
     */
    public static SuranceStateEnum getSuranceStateEnum(String state){
        for(SuranceStateEnum e : SuranceStateEnum.values()){
            if(e.getCode().equals(state)){
                return e;
            }
        }
        return null;
    }
}
