package com.cyromex.app.shop.entity.hotel;

import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.OrderStateEnum;

/**
 * Summary of a related order, read through getters, with a settable isCheck flag; getStatusCh maps
 * the numeric status string to an int taken from OrderStateEnum or R.string.
 */
public class ReleationHotelOrder {
	private Long gmtCreate;
	private String hotelName;
	/**
	 * 订单ID
	 */
	private Integer id;
	private boolean isCheck;
	private String orderNo;
	private String passengerName;
	private Integer roomCount;
	/**
	 * 状态码
	 */
	private String status;
	private Double totalPrice;
	private Long tripEnd;
	private Long tripStart;

	public Long getGmtCreate() {
		return gmtCreate;
	}

	public String getHotelName() {
		return hotelName;
	}

	public Integer getId() {
		return id;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public String getPassengerName() {
		return passengerName;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * Matches on the last decimal digit only. Integer.valueOf parses status and % 10 keeps its
	 * ones digit; the same is done to each enum code, checked in the order PlanIng, Approval,
	 * Pending, Set. The first match wins, so statuses "12" and "102" give the same result, and if
	 * two codes share a last digit, the earlier one is returned. With no match it returns
	 * R.string.order_details_cancel. An empty status gives -1, and a non-numeric status makes
	 * Integer.valueOf throw NumberFormatException.
	 */
	public int getStatusCh() {
		if (Validator.isNotEmpty(status)) {
			int lastDigit = Integer.valueOf(status) % 10;
			int lastStr = Integer.valueOf(OrderStateEnum.PlanIngCode.getCode()) % 10;
			if (lastStr == lastDigit) {
				return OrderStateEnum.PlanIngCode.getValue();
			}
			lastStr = Integer.valueOf(OrderStateEnum.ApprovalCode.getCode()) % 10;
			if (lastStr == lastDigit) {
				return OrderStateEnum.ApprovalCode.getValue();
			}
			lastStr = Integer.valueOf(OrderStateEnum.PendingCode.getCode()) % 10;
			if (lastStr == lastDigit) {
				return OrderStateEnum.PendingCode.getValue();
			}
			lastStr = Integer.valueOf(OrderStateEnum.SetCode.getCode()) % 10;
			if (lastStr == lastDigit) {
				return OrderStateEnum.SetCode.getValue();
			}
			return R.string.order_details_cancel;
		}
		return -1;
	}

	public Double getTotalPrice() {
		return totalPrice;
	}

	public Integer getRoomCount() {
		return roomCount;
	}

	public Long getTripEnd() {
		return tripEnd;
	}

	public Long getTripStart() {
		return tripStart;
	}

	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean check) {
		isCheck = check;
	}

}
