/*
 * Maps list order status codes "1" to "8" to label string resources; getEnum turns a raw code into
 * its constant. ORDER_STATUS_PAID uses the same order_details_dft label as OrderStateEnum's
 * Pending states.
 */
package com.cyromex.app.shop.constant;

import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.shop.R;

public enum POrderStatusListEnum {

	//1:待付款，2：审批中，3：已取消，4：已预订，5：已退款，6：已行程，7：申请退款，8：已反馈


	ORDER_STATUS_TOBEPAID("1",R.string.p_order_status_enum_to_be_paid)//待支付
	,ORDER_STATUS_PAID("2",R.string.order_details_dft)
	,ORDER_STATUS_CANCELED("3",R.string.p_order_status_enum_canceled)//已取消
	,ORDER_STATUS_LINE("4",R.string.p_order_status_enum_finished)//已预订
	,ORDER_STATUS_EXIT("5",R.string.p_order_status_enum_exit)//已退款
	,ORDER_STATUS_FINISHED("6",R.string.p_order_status_enum_line)//已行程
	,ORDER_STATUS_FK("7",R.string.p_order_status_enum_apply_exit)//申请退款
	,ORDER_STATUS_FINISH("8",R.string.p_order_status_enum_fk)//已反馈
	;

	private String code;
	private int value;

	POrderStatusListEnum(String code, int value){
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
	 * Exact string match on code; for example, "4" gives ORDER_STATUS_LINE. A code rejected by
	 * Validator.isNotEmpty, or an unknown code, gives null.
	 */
	public static POrderStatusListEnum getEnum(String code){

		if(Validator.isNotEmpty(code)){
			for(POrderStatusListEnum ose : POrderStatusListEnum.values()){
				if(ose.getCode().equals(code))
					return ose;
			}
		}

		return null;
	}
}
