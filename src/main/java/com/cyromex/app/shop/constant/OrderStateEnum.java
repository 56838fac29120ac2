/*
 * Maps order state codes to label string resources. Many states come in pairs that resolve to the
 * same label: a one-character code and a three-digit code, such as "1" and "101". Letter codes
 * cover the remaining states. getValueStr turns a raw code into its label id.
 */
package com.cyromex.app.shop.constant;

import com.cyromex.app.shop.R;

public enum OrderStateEnum {
	
		PlanIng("1",R.string.order_state_enum_planing)//计划中，待提交审批
		,PlanIngCode("101",R.string.order_state_enum_planing)//计划中，待提交审批
		,Approval("2",R.string.fragment_c_order_tab_approval)//审批中
		,ApprovalCode("110",R.string.fragment_c_order_tab_approval)//审批中
		,Pending("3",R.string.order_details_dft)//待支付
		,PendingCode("102",R.string.order_details_dft)//待支付
		,Set("4",R.string.order_details_ydt)//已支付,预定成功
		,SetCode("103",R.string.order_details_ydt)//已支付,预定成功
		,Canceled("5",R.string.order_state_enum_canceled)//已取消
		,CanceledCode("104",R.string.order_state_enum_canceled)//已取消
		,Passed("6",R.string.order_state_enum_passed)//审批已通过
		,Rejected("7",R.string.order_state_enum_rejected)//审批已驳回
		,Line("8",R.string.order_state_enum_line)//行程结束
		,OrderReturns("9",R.string.order_state_enum_orderreturns)//已退单（机票，酒店，旅游，火车票）
		,Application("e",R.string.order_state_enum_application)//申请退单（机票）
		,CancelApplication("c",R.string.order_state_enum_cancelapplication)//申请取消(机票)
		,Change("g",R.string.order_state_enum_change)//改签（机票）
		,Deling("s",R.string.order_state_enum_deling)//订单取消中
		,AirPended("d",R.string.order_state_enum_air_pended)//待付款（机票）
		,Deleted("n",R.string.order_state_enum_deleted)//已删除
		,ApplyDelete("b",R.string.order_state_enum_applydelete)//申请删除
		,Paying("i",R.string.order_state_enum_papying)//待支付尾款（酒店）
		,Balance("w",R.string.order_state_enum_balance)//酒店无需支付尾款
		,Balanceed("j",R.string.order_state_enum_balanceed)//已支付尾款
	;
	
	/**
	 * Either form of a paired code; all codes in the enum differ, so a lookup finds at most one
	 * constant.
	 */
	private String code;
	private int value;
	
	OrderStateEnum(String code, int value){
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
	 * Returns the boxed label resource id of the first match; for example, "110" gives the same id
	 * as "2". An unmatched code, including null, gives null, since equals is called on the
	 * constant's code.
	 */
	public static Integer getValueStr(String code){
	      for(OrderStateEnum e : OrderStateEnum.values()){
	           if(e.code.equals(code)){
	               return e.value;
			 }
		  }
	      return null;
    }
	
	
}
