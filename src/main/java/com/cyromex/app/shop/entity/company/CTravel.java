/*
 * Models an itinerary made of typed journey entries, each carrying one of four nested detail
 * objects for a flight, hotel stay, train ride or car booking, plus a separate list of flight
 * summaries. Most timestamps are held as epoch seconds, either as numbers or as digit strings, and
 * getters turn them into milliseconds by multiplying by 1000 or appending "000" before a
 * java.util.Date is built. PersonalJourneyListResponse reads its integer type, picks the matching
 * nested item and builds countdown, start and end labels through DateUtil and Activity string
 * resources. The nested classes are inner, not static, so each instance belongs to an enclosing
 * CTravel.
 */
package com.cyromex.app.shop.entity.company;

import android.app.Activity;

import com.cyromex.app.lib.entity.BaseBean;
import com.cyromex.app.lib.util.DateUtil;
import com.cyromex.app.lib.util.sys.LogMe;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.constant.CarOrderTypeEnum;

import java.util.Date;
import java.util.List;

public class CTravel extends BaseBean {

	private Integer total;
	private Integer count;
	
	/**
	 * Train leg whose startTime and endTime are epoch seconds, with 0 standing for unset.
	 */
	public class TrainJourneyItem{
		private String checi;
		private String fromStationNameCn;
		private String toStationNameCn;
		private String siteCode;
		private String siteInfo;
		/**
		 * Set by setTrainDate, but getTrainDate does not read it; getCountDown uses it only as a
		 * presence check.
		 */
		public String trainDate;
		/**
		 * 0 is the unset marker that getStartTime and getEndTime test for.
		 */
		private long startTime = 0;
		private long endTime = 0;
		public String getCheci() {
			return checi;
		}
		public void setCheci(String checi) {
			this.checi = checi;
		}
		public String getTrainDate() {
			// The date comes from startTime, not from trainDate; with startTime 0 the millisecond
			// text is "0000", which parses to 0, the epoch.
			Date date = new Date(Long.valueOf(getTrainDateTime()));
			return DateUtil.date2Str(date,  "MM月dd日");
		}
		public String getTrainDateTime() {
			// Seconds become millisecond text by appending digits, so startTime 86400 gives
			// "86400000".
			return startTime+"000";
		}
		public void setTrainDate(String trainDate) {
			this.trainDate = trainDate;
		}
		public String getStartTime() {
			if (startTime != 0) {
				// startTime is a long, so the product is computed as long: 3600 seconds gives
				// 3600000 ms.
				Date date = new Date(1000* startTime);
				return DateUtil.date2Str(date, "HH:mm");
			}
			// Returns an empty string rather than null when the time is unset.
			return "";
		}
		public void setStartTime(long startTime) {
			this.startTime = startTime;
		}
		public String getEndTime() {
			if (endTime != 0) {
				Date date = new Date(1000* endTime);
				return DateUtil.date2Str(date, "HH:mm");
			}
			return "";
		}
		public void setEndTime(long endTime) {
			this.endTime = endTime;
		}
		public String getFromStationNameCn() {
			return fromStationNameCn;
		}
		public void setFromStationNameCn(String fromStationNameCn) {
			this.fromStationNameCn = fromStationNameCn;
		}
		public String getToStationNameCn() {
			return toStationNameCn;
		}
		public void setToStationNameCn(String toStationNameCn) {
			this.toStationNameCn = toStationNameCn;
		}
		public String getSiteCode() {
			return siteCode;
		}
		public void setSiteCode(String siteCode) {
			this.siteCode = siteCode;
		}
		public String getSiteInfo() {
			return siteInfo;
		}
		public void setSiteInfo(String siteInfo) {
			this.siteInfo = siteInfo;
		}
		
	}
	
	/**
	 * Hotel stay with arrival and departure held as boxed epoch seconds, null when absent.
	 */
	public class HotelJourneyItem{
		private String hotelName;
		private String roomName;
		private Long arriveDate;
		private Long leaveDate;
		private String contactNumber;
		private String address;
		public String getHotelName() {
			return hotelName;
		}
		public void setHotelName(String hotelName) {
			this.hotelName = hotelName;
		}
		public String getRoomName() {
			return roomName;
		}
		public void setRoomName(String roomName) {
			this.roomName = roomName;
		}
		public Long getArriveDate() {
			// Unboxing throws NullPointerException when arriveDate is null, so callers test the
			// field first, as getArriveDateStr and the journey label methods do; 86400 becomes
			// 86400000 ms.
			return arriveDate*1000;
		}
		public void setArriveDate(Long arriveDate) {
			this.arriveDate = arriveDate;
		}
		public Long getLeaveDate() {
			return leaveDate*1000;
		}
		public void setLeaveDate(Long leaveDate) {
			this.leaveDate = leaveDate;
		}
		public String getContactNumber() {
			return contactNumber;
		}
		public void setContactNumber(String contactNumber) {
			this.contactNumber = contactNumber;
		}
		public String getAddress() {
			return address;
		}
		public void setAddress(String address) {
			this.address = address;
		}
		
		public String getArriveDateStr(Activity activity) {
			if (this.arriveDate != null) {
				Date date = new Date(getArriveDate());
				// The Activity is used only to look up the date pattern string resource.
				return DateUtil.date2Str(date, activity.getString(R.string.common_trip_info_trip_data));
			}
			return "";
		}

		public String getLeaveDateStr(Activity activity) {
			if (this.leaveDate != null) {
				Date date = new Date(getLeaveDate());
				return DateUtil.date2Str(date, activity.getString(R.string.common_trip_info_trip_data));
			}
			return "";
		}
	}
	
	/**
	 * Flight leg whose departureDate and arriveDate hold epoch seconds as strings; accessor names
	 * differ from the fields, as setDepDate writes departureDate and setArrTime writes arriveDate.
	 */
	public class FlightJourneyItem {
		private String departureDate;
		private String depTime;
		private String departureAirport;
		private String depTerm;
		private String departureCity;
		private String arriveDate;
		private String arriveAirport;
		private String arriveCity;
		private String arrTerm;
		private String flightNo;
		private String companyName;
		private String isInter;
		public String getIsInter() {
			return isInter;
		}

		public String getDepDate() {
			// A null field yields "null000", which Long.valueOf rejects with
			// NumberFormatException, so callers test departureDate before parsing this.
			return departureDate+"000";
		}

		public void setDepDate(String departureDate) {
			this.departureDate = departureDate;
		}

		public void setArrTime(String arriveDate) {
			this.arriveDate = arriveDate;
		}

		public String getArrTime() {
			return arriveDate+"000";
		}

		public String getDepTime() {
			return depTime;
		}

		public void setDepTime(String depTime) {
			this.depTime = depTime;
		}

		public String getDepAirport() {
			return departureAirport;
		}

		public void setDepAirport(String departureAirport) {
			this.departureAirport = departureAirport;
		}

		public String getDepTerm() {
			return depTerm;
		}

		public void setDepTerm(String depTerm) {
			this.depTerm = depTerm;
		}

		public String getDepCity() {
			return departureCity;
		}

		public void setDepCity(String departureCity) {
			this.departureCity = departureCity;
		}

		public String getArrAirport() {
			return arriveAirport;
		}

		public void setArrAirport(String arriveAirport) {
			this.arriveAirport = arriveAirport;
		}

		public String getArrCity() {
			return arriveCity;
		}

		public void setArrCity(String arriveCity) {
			this.arriveCity = arriveCity;
		}

		public String getArrTerm() {
			return arrTerm;
		}

		public void setArrTerm(String arrTerm) {
			this.arrTerm = arrTerm;
		}

		public String getFlightNo() {
			return flightNo;
		}

		public void setFlightNo(String flightNo) {
			this.flightNo = flightNo;
		}

		public String getCompanyName() {
			return companyName;
		}

		public void setCompanyName(String companyName) {
			this.companyName = companyName;
		}

		public String getFlightTime(Activity activity){
			// Both ends must be present because each is parsed with Long.valueOf; the two times
			// share one resource pattern and are joined by a hyphen.
			if (this.departureDate != null && this.arriveDate != null) {
				String format = activity.getString(R.string.common_trip_info_flight_time_format);
				Date beginDate = new Date(Long.valueOf(getDepDate()).longValue());
				Date endDate = new Date(Long.valueOf(getArrTime()).longValue());
				return DateUtil.date2Str(beginDate, format) + "-" + DateUtil.date2Str(endDate, format);
			}
			return "";
		}

		@Override
		public String toString() {
			return "FlightJourneyItem{" +
					"departureDate='" + departureDate + '\'' +
					", depTime='" + depTime + '\'' +
					", departureAirport='" + departureAirport + '\'' +
					", depTerm='" + depTerm + '\'' +
					", departureCity='" + departureCity + '\'' +
					", arriveDate='" + arriveDate + '\'' +
					", arriveAirport='" + arriveAirport + '\'' +
					", arriveCity='" + arriveCity + '\'' +
					", arrTerm='" + arrTerm + '\'' +
					", flightNo='" + flightNo + '\'' +
					", companyName='" + companyName + '\'' +
					'}';
		}
	}

	/**
	 * Car booking; startTime is epoch seconds as a string, while endTime is returned as stored,
	 * with no millisecond conversion.
	 */
	public class CarJourenyItem {
		/**
		 * 订单类型
		 */
		private String orderType;
		private String carType;
		private String startAddress;
		private String startTime;
		private String endAddress;
		private String endTime;
		private String driverName;
		private String driverPhone;
		private String driverNO;

		public String getOrderType() {
			return orderType;
		}

		public void setOrderType(String orderType) {
			this.orderType = orderType;
		}

		public String getCarType() {
			return carType;
		}

		public void setCarType(String carType) {
			this.carType = carType;
		}

		public String getStartAddress() {
			return startAddress;
		}

		public void setStartAddress(String startAddress) {
			this.startAddress = startAddress;
		}

		/**
		 * Returns null for an unset startTime.
		 */
		public String getStartTime() {
			// A stored "120" comes back as "120000" milliseconds.
			return startTime != null ? startTime+"000" : null;
		}

		public void setStartTime(String startTime) {
			this.startTime = startTime;
		}

		public String getEndAddress() {
			return endAddress;
		}

		public void setEndAddress(String endAddress) {
			this.endAddress = endAddress;
		}

		public String getEndTime() {
			return endTime;
		}

		public void setEndTime(String endTime) {
			this.endTime = endTime;
		}

		public String getDriverName() {
			return driverName;
		}

		public void setDriverName(String driverName) {
			this.driverName = driverName;
		}

		public String getDriverPhone() {
			return driverPhone;
		}

		public void setDriverPhone(String driverPhone) {
			this.driverPhone = driverPhone;
		}

		public String getDriverNO() {
			return driverNO;
		}

		public void setDriverNO(String driverNO) {
			this.driverNO = driverNO;
		}
	}
	
	/**
	 * Flight summary with getters only; none of its values is converted, so dates and times come
	 * back in whatever text form they were stored.
	 */
	public class PersonalFlightInfo{
		private String depCity;//出发城市
		private String arrCity;//到达城市
		private String depTime;//出发时间
		private String depDate;//出发日期
		private String arrTime;//到达时间
		private String arrDate;//到达日期
		private String flightNo;//飞机航班号
		private String depAirport;//出发城市机场
		private String arrAirport;//到达城市机场
		private String depTerm;//出发航站楼
		private String arrTerm;//到达航站楼
		public String getDepCity() {
			return depCity;
		}
		
		public String getArrAirport() {
			return arrAirport;
		}

		public String getArrCity() {
			return arrCity;
		}
		public String getDepTime() {
			return depTime;
		}
		public String getDepDate() {
			return depDate;
		}
		public String getArrTime() {
			return arrTime;
		}
		public String getArrDate() {
			return arrDate;
		}
		public String getFlightNo() {
			return flightNo;
		}
		public String getDepAirport() {
			return depAirport;
		}
		public String getDepTerm() {
			return depTerm;
		}
		public String getArrTerm() {
			return arrTerm;
		}
		
	}
	
	/**
	 * One itinerary entry; type 1 to 4 selects which detail object the label methods read, and the
	 * other details are ignored.
	 */
	public class PersonalJourneyListResponse extends BaseBean{
		private String orderId;//  订单ID
		private String orderNo;//  订单编号
		private Long travelData;//出差日期
		private Integer type;//::行程类型 1:机票 2酒店 3火车票 4用车
		private FlightJourneyItem airInfo;
		private HotelJourneyItem hotelInfo;
		private TrainJourneyItem trainInfo;
		private CarJourenyItem carInfo;

		public CarJourenyItem getCar() {
			return carInfo;
		}
		public void setCar(CarJourenyItem carInfo) {
			this.carInfo = carInfo;
		}
		public String getOrderNo() {
			return orderNo;
		}
		public void setOrderNo(String orderNo) {
			this.orderNo = orderNo;
		}
		public Long getTravelData() {
			// Throws NullPointerException when travelData is null; both string formatters below
			// test the field before calling this.
			return travelData*1000;
		}
		public void setTravelData(Long travelData) {
			this.travelData = travelData;
		}
		public Integer getType() {
			return type;
		}
		public void setType(Integer type) {
			this.type = type;
		}
		public FlightJourneyItem getPersonalFlightInfos() {
			return airInfo;
		}
		public void setPersonalFlightInfos(FlightJourneyItem airInfo) {
			this.airInfo = airInfo;
		}
		public HotelJourneyItem getHotel() {
			return hotelInfo;
		}
		public void setHotel(HotelJourneyItem hotelInfo) {
			this.hotelInfo = hotelInfo;
		}
        public TrainJourneyItem getTrain() {
			return trainInfo;
		}
		public void setTrain(TrainJourneyItem trainInfo) {
			this.trainInfo = trainInfo;
		}
		public String getTravelDataStr(Activity activity) {
			if (this.travelData != null) {
				Date date = new Date(getTravelData());
				return DateUtil.date2Str(date, activity.getString(R.string.common_trip_info_trip_data));
			}
			return "";
		}

		public String getTravelDataStrMMDD(Activity activity) {
			if (this.travelData != null) {
				Date date = new Date(getTravelData());
				return DateUtil.date2Str(date, "MM月dd日");
			}
			return "";
		}
		
		/**
		 *  距出发的天数
		 */
		public String getCountDown(Activity activity){
			// Holds first a millisecond timestamp and then the day count from
			// DateUtil.daysBetween; it stays 0 when the type matches no branch or the matching
			// item lacks its date, which then shows as 0 days rather than finished.
			long endTime = 0;
			if (this.type != null) {
				Date today = new Date();
                // Logs the flight item on every call, whatever the type.
                LogMe.e("机票"+getPersonalFlightInfos());
				// Each branch tests the raw field for null before calling the converting getter,
				// which would fail on null; type 3 tests trainDate but its count is built from
				// startTime through getTrainDateTime.
				if (this.type == 1 && getPersonalFlightInfos() != null && getPersonalFlightInfos().departureDate != null) { // 机票
					endTime = Long.valueOf(getPersonalFlightInfos().getDepDate());
					endTime = DateUtil.daysBetween(today, new Date(endTime));
				} else if (this.type == 2 && getHotel() != null && getHotel().arriveDate != null) { // 酒店
					endTime = getHotel().getArriveDate();
					endTime = DateUtil.daysBetween(today, new Date(endTime));
				} else if (this.type == 3 && getTrain() != null && getTrain().trainDate != null){ // 火车
					endTime = Long.valueOf(getTrain().getTrainDateTime());
					endTime = DateUtil.daysBetween(today, new Date(endTime));
				} else if (this.type == 4 && getCar() != null && getCar().startTime != null){ // 用车
					endTime = Long.valueOf(getCar().getStartTime());
					endTime = DateUtil.daysBetween(today, new Date(endTime));
				}
				// A zero or positive count fills the resource text by replacing every "N" with the
				// number, so 3 puts "3" in each place; a negative count, or a null type, falls
				// through to the finished text.
				if (endTime >= 0) {
					return activity.getString(R.string.common_trip_info_trip_day).replace("N", endTime+"");
				}
			}
			return activity.getString(R.string.common_trip_info_trip_finish);
		}
		
		/**
		 *  开始时间
		 */
		public String getStartDate(Activity activity){
			// type must not be null here, since comparing the Integer with 1 unboxes it and throws
			// NullPointerException; unknown types or missing details return an empty string.
			if (this.type == 1) { // 机票
				if (getPersonalFlightInfos() != null && getPersonalFlightInfos().departureDate != null) { 
					long endTime = Long.valueOf(getPersonalFlightInfos().getDepDate());
					return DateUtil.date2Str(new Date(endTime), activity.getString(R.string.common_trip_info_flight_start_format));
				}
			} else if (this.type == 2) { // 酒店
				if (getHotel() != null && getHotel().arriveDate != null) { 
					return DateUtil.date2Str(new Date(getHotel().getArriveDate()), activity.getString(R.string.common_trip_info_hotel_format));
				}
			} else if (this.type == 3){ // 火车出发
				if (getTrain() != null && getTrain().getStartTime() != null) { 
					// The train start is already "HH:mm" text from getStartTime, so only the
					// resource suffix is appended.
					return getTrain().getStartTime()+activity.getString(R.string.common_trip_info_car_go);
				}
			} else if (this.type == 4){ // 用车
				if (getCar() != null && getCar().startTime != null) { 
					// The car start reuses the flight time pattern resource, then appends the same
					// suffix as the train case.
					return DateUtil.date2Str(new Date(Long.valueOf(getCar().getStartTime())), activity.getString(R.string.common_trip_info_flight_time_format))+activity.getString(R.string.common_trip_info_car_go);
				}
			}
			return "";
		}
		/**
		 *  截止时间
		 */
		public String getEndDate(Activity activity){
			// The same unboxing rule for type applies as in getStartDate; each branch returns an
			// empty string when its details are missing.
			if (this.type == 1) { // 机票
				if (getPersonalFlightInfos() != null && getPersonalFlightInfos().arriveDate != null) { 
					long endTime = Long.valueOf(getPersonalFlightInfos().getArrTime());
					return DateUtil.date2Str(new Date(endTime),  activity.getString(R.string.common_trip_info_flight_end_format));
				}
			} else if (this.type == 2) { // 酒店
				if (getHotel() != null && getHotel().leaveDate != null) { 
					return DateUtil.date2Str(new Date(getHotel().getLeaveDate()),  activity.getString(R.string.common_trip_info_hotel_format));
				}
			} else if (this.type == 3){ // 火车  HH:mm 到达
				if (getTrain() != null && getTrain().getEndTime() != null) { 
					// Unlike the other branches, the train suffix is a literal string, not a
					// resource.
					return getTrain().getEndTime()+"到达";
				}
			} else if (this.type == 4){ // 用车  订单类型
				if (getCar() != null && getCar().getOrderType() != null) {
					// The car end label is the order type's display name: CarOrderTypeEnum.getEnum
					// maps the stored code to a constant whose getName gives a string resource id.
					return activity.getString(CarOrderTypeEnum.getEnum(getCar().getOrderType()).getName());
				}
			}
			return "";
		}
	}

	private List<PersonalFlightInfo> personalFlightInfos;
	private List<PersonalJourneyListResponse> journeyInfos;

	public List<PersonalFlightInfo> getCarFlightInfos() {
		return personalFlightInfos;
	}

	public List<PersonalJourneyListResponse> getJourneyInfos() {
		return journeyInfos;
	}
	
}
