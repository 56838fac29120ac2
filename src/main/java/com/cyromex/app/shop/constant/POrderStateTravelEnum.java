/*
 * Maps travel order state numbers 1 to 7 to label string resources; getEnum turns a number back
 * into its constant.
 */
package com.cyromex.app.shop.constant;

import com.cyromex.app.shop.R;

public enum POrderStateTravelEnum {
	//1进行中，2待付款，3已取消，4已拒绝，5已支付，6已完成,7已行程
	
	
	ING(1,R.string.p_order_state_travel_enum_ing)//进行中
	,PAYING(2,R.string.p_order_state_travel_enum_paying)//待付款
	,CANCEL(3,R.string.p_order_state_travel_enum_cancel)//已取消
	,FAIL(4,R.string.p_order_state_travel_enum_fail)//已拒绝
	,PAYED(5,R.string.p_order_state_travel_enum_payed)//已支付
	,SUCESS(6,R.string.p_order_state_travel_enum_sucess)//已完成
	,LINE(7,R.string.p_order_state_travel_enum_line)//已行程
	;
	
	private int index;
	private int value;
	
	
	private POrderStateTravelEnum(int index,int value) {
		this.index = index;
		this.value = value;
	}
	public Integer getIndex() {
		return index;
	}

	public int getValue() {
		return value;
	}

	/**
	 * Compares int values, so any Integer holding the number matches; for example, 5 gives PAYED.
	 * Null, or a number outside 1 to 7, gives null.
	 */
	public static POrderStateTravelEnum getEnum(Integer index){
		if(index!=null){
			for(POrderStateTravelEnum e:POrderStateTravelEnum.values()){
				if(e.getIndex().intValue()==index.intValue()){
					return e;
				}
			}
		}
		return null;
	}
		
}
