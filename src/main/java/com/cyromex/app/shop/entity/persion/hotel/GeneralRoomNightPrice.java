/*
 * Holds one night's date, member rate and whether that night can be sold, and passes it between
 * components as a Parcelable. The Parcel constructor reads a long, a double and a byte in the same
 * order writeToParcel writes them.
 */
package com.cyromex.app.shop.entity.persion.hotel;

import android.os.Parcel;
import android.os.Parcelable;

public class GeneralRoomNightPrice implements Parcelable
{
	private long	date;		//日期
	private double	memberRate;	//会员价格
	private boolean status;		//是否可售，是否满房

	public GeneralRoomNightPrice(long date, double memberRate, boolean status) {
		this.date = date;
		this.memberRate = memberRate;
		this.status = status;
	}

	protected GeneralRoomNightPrice(Parcel in) {
		date = in.readLong();
		memberRate = in.readDouble();
		// The flag travels as one byte; any nonzero byte reads back as true.
		status = in.readByte() != 0;
	}

	public static final Creator<GeneralRoomNightPrice> CREATOR = new Creator<GeneralRoomNightPrice>() {
		@Override
		public GeneralRoomNightPrice createFromParcel(Parcel in) {
			return new GeneralRoomNightPrice(in);
		}

		@Override
		public GeneralRoomNightPrice[] newArray(int size) {
			return new GeneralRoomNightPrice[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(date);
		dest.writeDouble(memberRate);
		// true is written as 1 and false as 0, which the constructor's "!= 0" test turns back into
		// the same boolean.
		dest.writeByte((byte) (status ? 1 : 0));
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public double getMemberRate()
	{
		return memberRate;
	}

	public void setMemberRate(double memberRate)
	{
		this.memberRate = memberRate;
	}

	public boolean isStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}
}
