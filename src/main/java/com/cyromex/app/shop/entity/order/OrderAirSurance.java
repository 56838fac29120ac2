/*
 * Holds one insurance entry bought for an order: the insured person and party id, the policy
 * number, company and name, the price, the cover period with weekday texts, and a status with a
 * display text. Dates and weekdays are strings set separately, so nothing here keeps
 * suranceStartWeek in step with suranceStart or suranceEndWeek with suranceEnd. It extends
 * BaseBean and keeps a list of CustomData entries in suracneList.
 */
package com.cyromex.app.shop.entity.order;

import com.cyromex.app.lib.entity.BaseBean;
import com.cyromex.app.shop.entity.common.CustomData;

import java.util.List;

/**
 * Description:航意险详情
 *
 */

public class OrderAirSurance extends BaseBean{
	private String cusName;

	private String cusParId;

	/**
	 * Defaults to false and changes only through setFirst; it is not derived from any other field.
	 */
	private boolean first;

	/**
	 * This is a primitive int, so an unset id reads 0.
	 */
	private int id;

	private String orderNo;

	/**
	 * The price is a double, so sums over several entries can carry binary rounding error.
	 */
	private double price;

	private String suranceCompany;

	/**
	 * This is stored as text and is not checked against suranceStart or suranceEnd.
	 */
	private String suranceDay;

	private String suranceEnd;
	
	private String suranceEndWeek;

	private String suranceName;

	private String suranceNo;

	private String suranceStart;
	
	private String suranceStartWeek;

	/**
	 * suranceStatus and suranceStatusCH are stored separately; setting one leaves the other as it
	 * was.
	 */
	private String suranceStatus;
	
	private String suranceStatusCH;
	
	/**
	 * The list is null until setSuracneList runs. The getter returns the same reference, so edits
	 * made through it change this object's list.
	 */
	private List<CustomData> suracneList;

	public String getCusName() {
		return cusName;
	}

	public void setCusName(String cusName) {
		this.cusName = cusName;
	}

	public String getCusParId() {
		return cusParId;
	}

	public void setCusParId(String cusParId) {
		this.cusParId = cusParId;
	}

	public boolean isFirst() {
		return first;
	}

	public void setFirst(boolean first) {
		this.first = first;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public String getSuranceCompany() {
		return suranceCompany;
	}

	public void setSuranceCompany(String suranceCompany) {
		this.suranceCompany = suranceCompany;
	}

	public String getSuranceDay() {
		return suranceDay;
	}

	public void setSuranceDay(String suranceDay) {
		this.suranceDay = suranceDay;
	}

	public String getSuranceEnd() {
		return suranceEnd;
	}

	public void setSuranceEnd(String suranceEnd) {
		this.suranceEnd = suranceEnd;
	}

	public String getSuranceEndWeek() {
		return suranceEndWeek;
	}

	public void setSuranceEndWeek(String suranceEndWeek) {
		this.suranceEndWeek = suranceEndWeek;
	}

	public String getSuranceName() {
		return suranceName;
	}

	public void setSuranceName(String suranceName) {
		this.suranceName = suranceName;
	}

	public String getSuranceNo() {
		return suranceNo;
	}

	public void setSuranceNo(String suranceNo) {
		this.suranceNo = suranceNo;
	}

	public String getSuranceStart() {
		return suranceStart;
	}

	public void setSuranceStart(String suranceStart) {
		this.suranceStart = suranceStart;
	}

	public String getSuranceStartWeek() {
		return suranceStartWeek;
	}

	public void setSuranceStartWeek(String suranceStartWeek) {
		this.suranceStartWeek = suranceStartWeek;
	}

	public String getSuranceStatus() {
		return suranceStatus;
	}

	public void setSuranceStatus(String suranceStatus) {
		this.suranceStatus = suranceStatus;
	}

	public String getSuranceStatusCH() {
		return suranceStatusCH;
	}

	public void setSuranceStatusCH(String suranceStatusCH) {
		this.suranceStatusCH = suranceStatusCH;
	}

	public void setSuracneList(List<CustomData> suracneList) {
		this.suracneList = suracneList;
	}

	public List<CustomData> getSuracneList(){
		return suracneList;
	}
}
