/*
 * Holds switches that decide, for each trip detail, whether a form shows it and whether it must be
 * filled in. Destination, purpose, reason, return time and departure time each have a has*
 * visibility flag and a matching *Require flag, while hasTravel covers the frequent-traveller
 * choice alone. Every flag is a String, and nothing here parses or checks its value, so its
 * meaning rests on how callers compare it.
 */
package com.cyromex.app.shop.entity.company;

/**
	出行人相关配置
 */
public class CTravelConfig {
	/**
	 * Visibility flag for frequent travellers; unlike the other five has* flags it has no matching
	 * Require field.
	 */
	private String hasTravel;//  常出差人是否显示
	private String hasTravelDest;//   目的地是否显示
	private String hasTravelPurpose;//  出差目的是否显示
	private String hasTravelReason;//   出差事由是否显示
	private String hasTravelRetTime;//  返回时间是否显示
	private String hasTravelTime;//    出发时间是否显示
	/**
	 * Require flags pair with the has* flags above, one per trip detail; no code here links the
	 * two, so a detail may be marked required independently of being shown.
	 */
	private String travelDestRequire;// 目的地是否必需
	private String travelPurposeRequire;//出差目的是否必需
	private String travelReasonRequire;// 出差事由是否必需
	private String travelRetTimeRequire;// 返回时间是否必需
	private String travelTimeRequire;// 出发时间是否必需
	public String getHasTravel() {
		return hasTravel;
	}
	public void setHasTravel(String hasTravel) {
		this.hasTravel = hasTravel;
	}
	public String getHasTravelDest() {
		return hasTravelDest;
	}
	public void setHasTravelDest(String hasTravelDest) {
		this.hasTravelDest = hasTravelDest;
	}
	public String getHasTravelPurpose() {
		return hasTravelPurpose;
	}
	public void setHasTravelPurpose(String hasTravelPurpose) {
		this.hasTravelPurpose = hasTravelPurpose;
	}
	public String getHasTravelReason() {
		return hasTravelReason;
	}
	public void setHasTravelReason(String hasTravelReason) {
		this.hasTravelReason = hasTravelReason;
	}
	public String getHasTravelRetTime() {
		return hasTravelRetTime;
	}
	public void setHasTravelRetTime(String hasTravelRetTime) {
		this.hasTravelRetTime = hasTravelRetTime;
	}
	public String getHasTravelTime() {
		return hasTravelTime;
	}
	public void setHasTravelTime(String hasTravelTime) {
		this.hasTravelTime = hasTravelTime;
	}
	public String getTravelDestRequire() {
		return travelDestRequire;
	}
	public void setTravelDestRequire(String travelDestRequire) {
		this.travelDestRequire = travelDestRequire;
	}
	public String getTravelPurposeRequire() {
		return travelPurposeRequire;
	}
	public void setTravelPurposeRequire(String travelPurposeRequire) {
		this.travelPurposeRequire = travelPurposeRequire;
	}
	public String getTravelReasonRequire() {
		return travelReasonRequire;
	}
	public void setTravelReasonRequire(String travelReasonRequire) {
		this.travelReasonRequire = travelReasonRequire;
	}
	public String getTravelRetTimeRequire() {
		return travelRetTimeRequire;
	}
	public void setTravelRetTimeRequire(String travelRetTimeRequire) {
		this.travelRetTimeRequire = travelRetTimeRequire;
	}
	public String getTravelTimeRequire() {
		return travelTimeRequire;
	}
	public void setTravelTimeRequire(String travelTimeRequire) {
		this.travelTimeRequire = travelTimeRequire;
	}

	/**
	 * Prints all eleven flags in declaration order, quoting each value, so a null flag appears as
	 * 'null'.
	 */
	@Override
	public String toString() {
		return "CTravelConfig{" +
				"hasTravel='" + hasTravel + '\'' +
				", hasTravelDest='" + hasTravelDest + '\'' +
				", hasTravelPurpose='" + hasTravelPurpose + '\'' +
				", hasTravelReason='" + hasTravelReason + '\'' +
				", hasTravelRetTime='" + hasTravelRetTime + '\'' +
				", hasTravelTime='" + hasTravelTime + '\'' +
				", travelDestRequire='" + travelDestRequire + '\'' +
				", travelPurposeRequire='" + travelPurposeRequire + '\'' +
				", travelReasonRequire='" + travelReasonRequire + '\'' +
				", travelRetTimeRequire='" + travelRetTimeRequire + '\'' +
				", travelTimeRequire='" + travelTimeRequire + '\'' +
				'}';
	}
}
