/*
 * Result of an order submission: an alert message typed as CFlightOrderVOResponse.AlertMsg, plus a
 * list of order ids.
 */
package com.cyromex.app.shop.entity.hotel;

import com.cyromex.app.shop.entity.air.CFlightOrderVOResponse;

import java.util.List;

public class SubmitOrderResponse {

	private CFlightOrderVOResponse.AlertMsg alertMsg;

	private List<String> orderIds;

	public CFlightOrderVOResponse.AlertMsg getAlertMsg() {
		return alertMsg;
	}

	/**
	 * Returns the orderIds list itself, or null if the field was never filled.
	 */
	public List<String> getOrderId() {
		return orderIds;
	}

}
