/*
 * Holds the trip details a traveller enters, as plain strings whose names match the details that
 * CTravelConfig shows or requires.
 */
package com.cyromex.app.shop.entity.company;

import com.cyromex.app.lib.util.Validator;

/**
 *  出行人信息
 */
public class CTravelInfo {
	private String hasTravel;// 是否有常差人
	private String travelDest;// 目的地
	private String travelPurpose;// 出差目的
	private String travelReason;// 出差事由
	private String travelRetTime;// 返回时间
	private String travelTime;// 出发时间
	public String getHasTravel() {
		return hasTravel;
	}
	public void setHasTravel(String hasTravel) {
		this.hasTravel = hasTravel;
	}
	public String getTravelDest() {
		return travelDest;
	}
	public void setTravelDest(String travelDest) {
		this.travelDest = travelDest;
	}
	public String getTravelPurpose() {
		return travelPurpose;
	}
	public void setTravelPurpose(String travelPurpose) {
		this.travelPurpose = travelPurpose;
	}
	public String getTravelReason() {
		return travelReason;
	}
	public void setTravelReason(String travelReason) {
		this.travelReason = travelReason;
	}
	public String getTravelRetTime() {
		return travelRetTime;
	}
	public void setTravelRetTime(String travelRetTime) {
		this.travelRetTime = travelRetTime;
	}
	public String getTravelTime() {
		return travelTime;
	}
	public void setTravelTime(String travelTime) {
		this.travelTime = travelTime;
	}

	/**
	 * True only when Validator.isEmpty holds for all five trip details; hasTravel is not checked,
	 * so a set hasTravel alone still counts as all empty.
	 */
	public boolean isAllEmpty(){
		return Validator.isEmpty(this.travelTime) && Validator.isEmpty(this.travelRetTime) &&
				Validator.isEmpty(this.travelDest) && Validator.isEmpty(this.travelPurpose) && Validator.isEmpty(this.travelReason);
	}
}
