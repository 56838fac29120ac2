/*
 * Bundles the card, total price and guarantee remark for an order submission as a BaseBean.
 */
package com.cyromex.app.shop.entity.hotel;

import com.cyromex.app.lib.entity.BaseBean;
import com.cyromex.app.shop.entity.common.CreditCard;

public class HotelSubmitElongData extends BaseBean {

	/**
	 * Exposed through getCreditCard and setCreditCard rather than accessors named after the field.
	 */
	private CreditCard SubmitCreditCardData;
	private String guranteeRemark;
	/**
	 * Kept as text, so the amount is not checked as a number here.
	 */
	private String totalPrice;

	public CreditCard getCreditCard() {
		return SubmitCreditCardData;
	}

	public void setCreditCard(CreditCard creditCard) {
		SubmitCreditCardData = creditCard;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public void setGuranteeRemark(String guranteeRemark) {
		this.guranteeRemark = guranteeRemark;
	}

}
