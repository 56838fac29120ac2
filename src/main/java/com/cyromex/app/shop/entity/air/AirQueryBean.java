/*
 * Carries a flight booking query (business type code, departure and arrival airport codes,
 * outbound and return dates) plus order details such as id, number, requirements, status, airline,
 * passenger ids and lowest price, so it can be passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must stay in step: each handles the same fields in the
 * same order, starting with lowestPrice, and the two dates go last as strings of epoch
 * milliseconds. The public constructor sets only the type, route and dates, and setters fill the
 * other fields.
 */
package com.cyromex.app.shop.entity.air;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyromex.app.lib.util.Validator;

import java.util.Date;
import java.util.List;

/**
  *航班预订查询bean
 **/
public class AirQueryBean implements Parcelable {
	/**
	 * This is the only field sent as an int; every other scalar value goes through writeString.
	 */
	private int airBussinessTypeCode;
	private String startAirportCode;
	private String arriveAirportCode;
	private Date startDate;
	private Date backDate;
	/**
	 * 订单ID
	 */
	private String orderId;
	/**
	 * 订单编号
	 */
	private String orderNo;
	/**
	 * 航班要求
	 */
	private String requireDetail;
	private String marketAirline;
	private List<String> passagerIds;
	private String orderStatus;
	private String lowestPrice;

	/**
	 * Order fields, passenger ids and lowest price stay null until their setters run, and
	 * writeToParcel writes those nulls as they are.
	 */
	public AirQueryBean(int airBussinessTypeCode, String startAirportCode,
			String arriveAirportCode, Date startDate, Date backDate){
		this.airBussinessTypeCode = airBussinessTypeCode;
		this.startAirportCode = startAirportCode;
		this.arriveAirportCode = arriveAirportCode;
		this.startDate = startDate;
		this.backDate = backDate;
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * To add a field, insert a write here and a read at the same position in AirQueryBean(Parcel);
	 * if the two orders differ, every later value is read into the wrong field.
	 */
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(lowestPrice);
		out.writeInt(airBussinessTypeCode);
		out.writeString(startAirportCode);
		out.writeString(arriveAirportCode);
		out.writeString(orderId);
		out.writeStringList(passagerIds);
		out.writeString(orderNo);
		out.writeString(requireDetail);
		out.writeString(orderStatus);
		out.writeString(marketAirline);
		// A date is sent as its millisecond count in text, so a Date at 1000 ms becomes "1000". A
		// missing date is written as a null string, so the reader still finds both date slots.
		if(startDate != null) {
			out.writeString(startDate.getTime() + "");
		} else {
			out.writeString(null);
		}
		if(backDate != null) {
			out.writeString(backDate.getTime() + "");
		} else {
			out.writeString(null);
		}
	}

	public static final Creator<AirQueryBean> CREATOR = new Creator<AirQueryBean>() {
		public AirQueryBean createFromParcel(Parcel in) {
			return new AirQueryBean(in);
		}

		public AirQueryBean[] newArray(int size) {
			return new AirQueryBean[size];
		}
	};

	/**
	 * Rebuilds the bean by reading the fields in exactly the order writeToParcel wrote them;
	 * CREATOR calls this constructor for each incoming parcel.
	 */
	protected AirQueryBean(Parcel in) {
		lowestPrice = in.readString();
		airBussinessTypeCode = in.readInt();
		startAirportCode = in.readString();
		arriveAirportCode = in.readString();
		orderId = in.readString();
		passagerIds = in.createStringArrayList();
		orderNo = in.readString();
		requireDetail = in.readString();
		orderStatus = in.readString();
		marketAirline = in.readString();
		String strStartDate = in.readString();
		// Only a non-null string that Validator.isNotEmpty accepts is parsed back with
		// Long.valueOf, so "1000" gives new Date(1000L). Otherwise startDate stays null, matching
		// the null written for a missing date. A non-numeric string would throw
		// NumberFormatException.
		if(strStartDate != null && Validator.isNotEmpty(strStartDate)) {
			startDate = new Date(Long.valueOf(strStartDate));
		}
		String strBackDate = in.readString();
		if(strBackDate != null && Validator.isNotEmpty(strBackDate)) {
			backDate = new Date(Long.valueOf(strBackDate));
		}
	}

	public String getStartAirportCode() {
		return startAirportCode;
	}
	public void setStartAirportCode(String startAirportCode) {
		this.startAirportCode = startAirportCode;
	}
	public String getArriveAirportCode() {
		return arriveAirportCode;
	}
	public void setArriveAirportCode(String arriveAirportCode) {
		this.arriveAirportCode = arriveAirportCode;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getBackDate() {
		return backDate;
	}

	public void setBackDate(Date backDate) {
		this.backDate = backDate;
	}

	public int getAirBussinessTypeCode() {
		return airBussinessTypeCode;
	}
	public void setAirBussinessTypeCode(int airBussinessTypeCode) {
		this.airBussinessTypeCode = airBussinessTypeCode;
	}

	/**
	 * Shows only the type, route and dates; order fields, passengers and price are left out of the
	 * text.
	 */
	@Override
	public String toString() {
		return "AirQueryBean{" +
				"airBussinessTypeCode=" + airBussinessTypeCode +
				", startAirportCode='" + startAirportCode + '\'' +
				", arriveAirportCode='" + arriveAirportCode + '\'' +
				", startDate=" + startDate +
				", backDate=" + backDate +
				'}';
	}

	/**
	 * 获取订单id
	 * @return
	 */
	public String getOrderId() {
		return orderId;
	}

	/**
	 * 设置订单id
	 * @param orderId
	 */
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getMarketAirline() {
		return marketAirline;
	}

	public void setMarketAirline(String marketAirline) {
		this.marketAirline = marketAirline;
	}

	public List<String> getPassagerIds() {
		return passagerIds;
	}

	public void setPassagerIds(List<String> passagerIds) {
		this.passagerIds = passagerIds;
	}

	/**
	 * 设置订单编号
	 * @param orderNo
	 */
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	/**
	 * 设置需求详情
	 * @param requireDetail
	 */
	public void setRequireDetail(String requireDetail) {
		this.requireDetail = requireDetail;
	}

	/**
	 * 设置状态
	 * @param orderStatus
	 */
	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	/**
	 * 获取订单编号
	 * @return
	 */
	public String getOrderNo() {
		return orderNo;
	}

	/**
	 * 获取需求详情
	 * @return
	 */
	public String getRequireDetail() {
		return requireDetail;
	}

	/**
	 * 获取状态
	 * @return
	 */
	public String getOrderStatus() {
		return orderStatus;
	}

	public void setLowestPrice(String lowestPrice) {
		this.lowestPrice = lowestPrice;
	}

	public String getLowestPrice() {
		return lowestPrice;
	}
}
