/*
 * Carries one guest's line of a hotel order, such as name, pay type, room type, meals and nightly
 * price details, as a BaseBean with paired getters and setters and no logic of its own.
 */
package com.cyromex.app.shop.entity.hotel;

import com.cyromex.app.lib.entity.BaseBean;

public class HotelSubmitCustomerDetail extends BaseBean {

	/**
	 * An int, so it cannot hold a fractional amount; a caller with 12.5 must drop or round the
	 * fraction before setting it, unlike perPrice, which keeps decimals.
	 */
	private int extraPrice; // 需补
	private int id;
	/**
	 * Free text, separate from mealCount, which holds the number of portions as an int.
	 */
	private String meal; // 餐费
	private int mealCount; // 早餐份数
	private int nightNum; // 天数
	private String passengerName;
	private String passengerParid;
	private String payType;
	/**
	 * A double, so per-night prices such as 299.5 keep their fractional part.
	 */
	private double perPrice; // 每日房费
	/**
	 * A single string, so any breakdown must be formatted by whoever sets it; nothing here parses
	 * it.
	 */
	private String priceDetail; // 价格详细
	private String roomType; // 入住房型
	private String special;

	public int getExtraPrice() {
		return extraPrice;
	}

	public void setExtraPrice(int extraPrice) {
		this.extraPrice = extraPrice;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getMeal() {
		return meal;
	}

	public void setMeal(String meal) {
		this.meal = meal;
	}

	public int getMealCount() {
		return mealCount;
	}

	public void setMealCount(int mealCount) {
		this.mealCount = mealCount;
	}

	public int getNightNum() {
		return nightNum;
	}

	public void setNightNum(int nightNum) {
		this.nightNum = nightNum;
	}

	public String getPassengerName() {
		return passengerName;
	}

	public void setPassengerName(String passengerName) {
		this.passengerName = passengerName;
	}

	public String getPassengerParid() {
		return passengerParid;
	}

	public void setPassengerParid(String passengerParid) {
		this.passengerParid = passengerParid;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public double getPerPrice() {
		return perPrice;
	}

	public void setPerPrice(double perPrice) {
		this.perPrice = perPrice;
	}

	public String getPriceDetail() {
		return priceDetail;
	}

	public void setPriceDetail(String priceDetail) {
		this.priceDetail = priceDetail;
	}

	public String getRoomType() {
		return roomType;
	}

	public void setRoomType(String roomType) {
		this.roomType = roomType;
	}

	public String getSpecial() {
		return special;
	}

	public void setSpecial(String special) {
		this.special = special;
	}

}
