/*
 * Models one passenger on an air order: identity and certificate data, per-passenger fares and
 * taxes, the ticket number, rebookings, a refund block, insurance entries and refund amounts. Most
 * members are plain accessors. The exception is getCertTypeCh, which turns a one-character
 * certificate type code into display text through BCertTypeEnum and the application's getString.
 * Nested lists link each passenger to OrderAirAlter and OrderAirSurance entries, and refund links
 * to a single OrderAirRefund.
 */
package com.cyromex.app.shop.entity.order;

import com.cyromex.app.lib.entity.BaseBean;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.shop.TbiApplication;
import com.cyromex.app.shop.constant.BCertTypeEnum;

import java.util.List;

public class OrderAirPassenger extends BaseBean{
	
	/**
	 * 除了基本信息之外，增加当前乘客的总价，包括当前乘机人的总票价和总税金，不包括当前乘机人的保险费用
	 */
	private Integer id;
	private String psgName;
	private String psgType;
	private String gender;
	/**
	 * type is an int and psgType is a String. They are stored separately, and nothing here keeps
	 * them in step.
	 */
	private int type;
	private String birthday;
	private String certNo;
	private String certType;
	/**
	 * unitFare, unitTax, tcFare, tcTax and ocTax are independent doubles. None of them is derived
	 * from the others inside this class.
	 */
	private double unitFare;
	private double unitTax;
	private double tcFare;
	private double tcTax;
	private double ocTax;
	/**
	 * 总价，当前乘机人的总票价和总税金，不包括当前乘机人的保险费用
	 */
	private double total;
	private String psgParId;
	/**
	 * This is also a boxed Integer, so unboxing it while it is unset throws NullPointerException.
	 */
	private Integer corpId;
	/**
	 * The list is null until setAlters runs. One passenger can hold several rebookings, and each
	 * carries its own ticketNo.
	 */
	private List<OrderAirAlter> alters;
	private String ticketNo;
	/**
	 * This field is separate from psgName, and setting one does not change the other.
	 */
	private String passengerName;//乘机人名字
	private String refundStatus;
	/**
	 * money is a String rather than a number like refundAmount, so it must be parsed before any
	 * arithmetic.
	 */
	private String money;
	/**
	 * A single OrderAirRefund that stays null until setRefund runs.
	 */
	private OrderAirRefund refund;
	private String special;
	private String siteInfo;
	private String siteCodeCH;
	private double poundage;
	/**
	 * This is a boxed Double, so getServerPrice can return null. Assigning that result to a double
	 * unboxes it and throws NullPointerException.
	 */
	private Double serverPrice;

	private double refundAmount;//乘机人退款金额

	private List<OrderAirSurance> surances;

	public double getRefundAmount() {
		return refundAmount;
	}

	public void setRefundAmount(double refundAmount) {
		this.refundAmount = refundAmount;
	}

	public String getRefundStatus() {
		return refundStatus;
	}


	public void setRefundStatus(String refundStatus) {
		this.refundStatus = refundStatus;
	}

	public double getPoundage() {
		return poundage;
	}

	public void setPoundage(double poundage) {
		this.poundage = poundage;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public List<OrderAirAlter> getAlters() {
		return alters;
	}
	public void setAlters(List<OrderAirAlter> alters) {
		this.alters = alters;
	}
	public String getBirthday() {
		return birthday;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public String getCertNo() {
		return certNo;
	}
	public void setCertNo(String certNo) {
		this.certNo = certNo;
	}
	public String getCertType() {
		return certType;
	}
	/**
	 * Returns display text for certType. A value that Validator.isNotEmpty rejects, or any value
	 * longer than one character, is returned unchanged. A one-character code goes through
	 * Integer.valueOf, BCertTypeEnum.getCertType and getName to the application's getString; for
	 * example, "1" is looked up as code 1. A single non-digit character such as "A" makes
	 * Integer.valueOf throw NumberFormatException.
	 */
	public String getCertTypeCh(){
		if (Validator.isNotEmpty(certType)) {
			// Only one-character values are looked up; anything longer is passed straight back.
			if(certType.length()>1){
				return certType;
			}
			// This line reaches outside the bean into application state through
			// TbiApplication.getInstance() to turn the enum entry's name into text.
			return TbiApplication.getInstance().getString(BCertTypeEnum.getCertType(Integer.valueOf(certType)).getName());
		}
		// Reached when Validator.isNotEmpty rejects certType; the same value is returned
		// unchanged.
		return certType;
	}

	public void setCertType(String certType) {
		this.certType = certType;
	}
	public Integer getCorpId() {
		return corpId;
	}
	public void setCorpId(Integer corpId) {
		this.corpId = corpId;
	}
	public String getGender() {
		return gender;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public double getOcTax() {
		return ocTax;
	}
	public void setOcTax(double ocTax) {
		this.ocTax = ocTax;
	}
	public String getPsgName() {
		return psgName;
	}
	public void setPsgName(String psgName) {
		this.psgName = psgName;
	}
	public String getPsgParId() {
		return psgParId;
	}
	public void setPsgParId(String psgParId) {
		this.psgParId = psgParId;
	}
	public String getPsgType() {
		return psgType;
	}
	public void setPsgType(String psgType) {
		this.psgType = psgType;
	}
	public OrderAirRefund getRefund() {
		return refund;
	}
	public void setRefund(OrderAirRefund refund) {
		this.refund = refund;
	}
	public List<OrderAirSurance> getSurances() {
		return surances;
	}
	public void setSurances(List<OrderAirSurance> surances) {
		this.surances = surances;
	}
	public double getTcFare() {
		return tcFare;
	}
	public void setTcFare(double tcFare) {
		this.tcFare = tcFare;
	}
	public double getTcTax() {
		return tcTax;
	}
	public void setTcTax(double tcTax) {
		this.tcTax = tcTax;
	}
	public String getTicketNo() {
		return ticketNo;
	}
	public void setTicketNo(String ticketNo) {
		this.ticketNo = ticketNo;
	}
	public double getTotal() {
		return total;
	}
	public void setTotal(double total) {
		this.total = total;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public double getUnitFare() {
		return unitFare;
	}
	public void setUnitFare(double unitFare) {
		this.unitFare = unitFare;
	}
	public double getUnitTax() {
		return unitTax;
	}
	public void setUnitTax(double unitTax) {
		this.unitTax = unitTax;
	}

	public String getPassengerName() {
		return passengerName;
	}

	public void setPassengerName(String passengerName) {
		this.passengerName = passengerName;
	}

	public String getSpecial() {
		return special;
	}

	public void setSpecial(String special) {
		this.special = special;
	}

	public String getSiteCodeCH() {
		return siteCodeCH;
	}

	public void setSiteCodeCH(String siteCodeCH) {
		this.siteCodeCH = siteCodeCH;
	}

	public String getSiteInfo() {
		return siteInfo;
	}

	public void setSiteInfo(String siteInfo) {
		this.siteInfo = siteInfo;
	}

	/**
	 * This returns the boxed value itself, which is null when unset.
	 */
	public Double getServerPrice() {
		return serverPrice;
	}
}
