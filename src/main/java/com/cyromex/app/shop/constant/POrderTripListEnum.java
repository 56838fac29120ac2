/*
 * Groups two enums for the trip order list, both holding string resource ids. POrderTypeEnum maps
 * order type numbers 1 to 5 to type labels. POrderTripOrderStateEnum maps state numbers 1 to 7 to
 * state labels, and its convert goes straight from a number to a label id.
 */
package com.cyromex.app.shop.constant;

import com.cyromex.app.shop.R;

public class POrderTripListEnum {
	
	
	
	public enum POrderTypeEnum{
		Flight(1,R.string.p_order_trip_list_type_flight),//机票
		Hotel(2,R.string.p_order_trip_list_type_hotel),//酒店
		Travel(3,R.string.p_order_trip_list_type_travel), //旅游
		Shop(4,R.string.p_order_trip_list_type_shop),//会员商城
		/**
		 * Shows the same label as Travel, so only index tells the two apart.
		 */
		CiTS(5,R.string.p_order_trip_list_type_travel),
		;
		private int index;
		private int value;
		
		
		private POrderTypeEnum(int index,int value) {
			this.index = index;
			this.value = value;
		}
		
		public Integer getIndex() {
			return index;
		}

		public int getValue() {
			return value;
		}

	}
	
	
	public enum POrderTripOrderStateEnum{
		NoPay(1,R.string.p_order_trip_list_no_pay),//待付款
		Pay(2,R.string.order_details_dft),//已付款，待提交审批
		Cancel(3,R.string.p_order_trip_list_cancel),//已取消
		Line(4,R.string.p_order_trip_list_line),//已行程
		Exited(5,R.string.p_order_trip_list_exited),//已退款
		Exiting(6,R.string.p_order_trip_list_exiting),//申请退款
		Feedback(7,R.string.p_order_trip_list_feedback),//已反馈
		;
		
		private int index;
		private int value;
		

		private POrderTripOrderStateEnum(int index,int value) {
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
		 * Returns the label resource id of the state whose index matches; for example, 3 gives
		 * Cancel's id. A null input gives null, and so does a number that no state has.
		 */
		public static Integer convert(Integer index){
			if(index!=null){
				for(POrderTripOrderStateEnum p:values()){
					if(p.getIndex()==index)
						return p.getValue();
				}
			}
			return null;
			
		}
		
	}
	

}
