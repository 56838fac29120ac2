/*
 * Maps order status codes "1" to "8" to label string resources; getOrderStatusEnum turns a raw
 * code into its constant.
 */
package com.cyromex.app.shop.constant;

import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.shop.R;

public enum OrderStatusEnum {
	
	//1：待支付，2：已付款，3：已取消，4：行程完成，5：退款完成，6：申请退款，7：资金未入账，8：线下未退款
		ORDER_STATUS_TOBEPAID("1",R.string.order_status_enum_to_be_paid)//待支付
		,ORDER_STATUS_PAID("2",R.string.order_status_enum_paid)//已付款
		,ORDER_STATUS_CANCELED("3",R.string.order_status_enum_canceled)//已取消
		,ORDER_STATUS_LINE("4",R.string.order_status_enum_finished)//行程完成
		,ORDER_STATUS_EXIT("5",R.string.order_status_enum_exit)//退款完成
		,ORDER_STATUS_FINISHED("6",R.string.order_status_enum_apply_exit)//申请退款
		,ORDER_STATUS_FK("7",R.string.order_status_enum_fk)//资金未入账
		,ORDER_STATUS_FINISH("8",R.string.order_status_enum_line)//线下未退款
	;
	
	private String code;
	private int value;
	
	OrderStatusEnum(String code, int value){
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
	 * Matches on code, not on constant name; for example, "6" gives ORDER_STATUS_FINISHED. It
	 * returns null for a code rejected by Validator.isNotEmpty or for any code outside "1" to "8".
	 */
	public static OrderStatusEnum getOrderStatusEnum(String code){
		
		if(Validator.isNotEmpty(code)){
			for(OrderStatusEnum ose : OrderStatusEnum.values()){				
				if(ose.getCode().equals(code))
					return ose;
			}
		}
		
		return null;
	}
}
