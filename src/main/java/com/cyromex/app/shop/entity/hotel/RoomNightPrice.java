/*
 * One night's price entry, made of a long date, a double member rate and a boolean status, stored
 * as plain BaseBean fields with getters and setters.
 */
package com.cyromex.app.shop.entity.hotel;

import com.cyromex.app.lib.entity.BaseBean;

public class RoomNightPrice extends BaseBean {

	private long date;
	private double memberRate;
	private boolean status;

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public double getMemberRate() {
		return memberRate;
	}

	public void setMemberRate(double memberRate) {
		this.memberRate = memberRate;
	}

	public boolean isStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}
}
