package com.cyromex.app.shop.constant;

import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.shop.R;

/**
 * Order states whose value is a string resource id. Payed ("2") shows the same paid label as
 * HotelOrderTypeEnum's "2".
 */
public enum POrderStateEnum {
	
	//1:待发送，2：已支付，3：客房已确认，4：客房待确认，5：已提交，6：已取消，7：已离线
	//8：担保，9：已提交等待确认，10：异常订单，11：预订成功， 12：支付等待
	
		WaitCommit("1",R.string.p_order_state_enum_wait_commit)//待发送
		,Payed("2",R.string.hotel_order_type_enum_payed)//已支付
		,ConfirmRoom("3",R.string.p_order_state_enum_confirm_room)//客房已确认
		,ConfirmNoRoom("4",R.string.p_order_state_enum_confrim_no_room)//客房待确认
		,Commited("5",R.string.p_order_state_enum_commited)//已提交
		,Cancel("6",R.string.p_order_state_enum_cancel)//已取消
		,Line("7",R.string.p_order_state_enum_line)//已离线
		,Guarantee("8",R.string.p_order_state_enum_guarantee)//担保
		,Sumbit("9",R.string.p_order_state_enum_submit)//已提交，待确认
		,BugOrder("10",R.string.p_order_state_enum_bug_order)//异常
		,Submited("11",R.string.p_order_state_enum_submited)//预订成功
		,InPay("12",R.string.p_order_state_enum_inpay)//支付等待

	;
	
	private String code;
	private int value;
	
	POrderStateEnum(String code, int value){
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
	 * Codes failing Validator.isNotEmpty, or not among "1"–"12", return null.
	 */
	public static POrderStateEnum getPOrderStateEnum(String code){
		
		if(Validator.isNotEmpty(code)){
			for(POrderStateEnum ose : POrderStateEnum.values()){				
				if(ose.getCode().equals(code))
					return ose;
			}
		}
		
		return null;
	}
}
