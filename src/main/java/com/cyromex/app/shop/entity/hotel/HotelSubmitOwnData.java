/*
 * Collects the data submitted for a hotel booking as a BaseBean of plain fields: contact details,
 * hotel identity and location, rate plan and room type, arrival window, guarantee type, guest
 * count, travel-policy and travel-application data, and the trip dates. Each accessor only stores
 * or returns its own field. No method validates a field or relates one field to another, so this
 * class does not check, for example, that tripStart comes before tripEnd. bedType, needShowCard
 * and ratePlanName have setters only.
 */
package com.cyromex.app.shop.entity.hotel;

import com.cyromex.app.lib.entity.BaseBean;

public class HotelSubmitOwnData extends BaseBean {

	/**
	 * Stored as a string, not a boolean, so the value is kept exactly as the caller passes it,
	 * with no check here.
	 */
	private String accordPolicy; // 是否符合差旅政策
	/**
	 * An Integer rather than an int, so it stays null until set, which keeps an unset value
	 * distinct from 0.
	 */
	private Integer agreementHotel; // 是否协议酒店
	private String bedType; // 床型
	private String contactDesc;
	private String contactEmail;
	private String contactName;
	private String contactParid;
	private String contactPhone;
	private String disPolicyReason; // 不符合的差旅政策理由
	/**
	 * Arrival times are strings, so whoever fills them decides the format; nothing here parses
	 * them or compares them with latestArrivalTime.
	 */
	private String earliestArrivalTime; // 最早到店
	private String guaranteeTypeStr; // 担保类型

	/**
	 * Also a string flag. The travel-application fields below do not depend on it in this class,
	 * so setting it neither clears nor requires them.
	 */
	private String hasTravelApply; // 是否有出差单

	private String hotelAddress; // 酒店地址
	private String hotelCity; // 酒店城市
	private String hotelDesc;
	private String hotelElongId; // 艺龙酒店ID
	private String hotelFax;
	/**
	 * Coordinates are kept as strings, so converting them to numbers, and handling an empty or
	 * malformed value, is left to the code that reads them.
	 */
	private String hotelLat; // 纬度
	private String hotelLong; // 经度
	private String hotelName; // 酒店名
	/**
	 * Held alongside hotelElongId; neither id is derived from the other here.
	 */
	private String hotelOwnId; // 自有酒店ID
	/**
	 * Boxed, like agreementHotel, needShowCard, numberOfCustorm and orderSource, so each of these
	 * can be null, and unboxing a null one into an int throws a NullPointerException.
	 */
	private Integer id;
	private String latestArrivalTime; // 最晚到店
	/**
	 * Has a setter and no getter, so nothing in this class reads it back.
	 */
	private Integer needShowCard; // 是否需要显示信用卡
	private Integer numberOfCustorm; // 客人数量
	private Integer orderSource;
	/**
	 * ratePlanId and roomTypeId are string ids; ratePlanName is stored separately and is never
	 * checked against them.
	 */
	private String ratePlanId;
	private String ratePlanName; // 产品名字
	private String remark; // 提示信息
	private String roomTypeId;
	private String tcremark;
	private String travelApplyId; // 出差单ID
	private String travelDest; // 出差目的地
	private String travelPurpose; // 出差目的
	private String travelReason; // 出差原因
	private String travelRetTime; // 出差返回时间
	private String travelTime; // 出差开始时间
	/**
	 * The trip bounds are strings, unlike the Long trip times in ReleationHotelOrder, so their
	 * format is whatever the setter receives.
	 */
	private String tripEnd; // 订单结束时间
	private String tripStart; // 订单开始时间

	public String getAccordPolicy() {
		return accordPolicy;
	}

	public void setAccordPolicy(String accordPolicy) {
		this.accordPolicy = accordPolicy;
	}

	public Integer getAgreementHotel() {
		return agreementHotel;
	}

	public void setAgreementHotel(Integer agreementHotel) {
		this.agreementHotel = agreementHotel;
	}

	public String getContactDesc() {
		return contactDesc;
	}

	public void setContactDesc(String contactDesc) {
		this.contactDesc = contactDesc;
	}

	public String getContactEmail() {
		return contactEmail;
	}

	public void setContactEmail(String contactEmail) {
		this.contactEmail = contactEmail;
	}

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public String getContactParid() {
		return contactParid;
	}

	public void setContactParid(String contactParid) {
		this.contactParid = contactParid;
	}

	public String getContactPhone() {
		return contactPhone;
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}

	public String getDisPolicyReason() {
		return disPolicyReason;
	}

	public void setDisPolicyReason(String disPolicyReason) {
		this.disPolicyReason = disPolicyReason;
	}

	public String getEarliestArrivalTime() {
		return earliestArrivalTime;
	}

	public void setEarliestArrivalTime(String earliestArrivalTime) {
		this.earliestArrivalTime = earliestArrivalTime;
	}

	public String getHasTravelApply() {
		return hasTravelApply;
	}

	public void setHasTravelApply(String hasTravelApply) {
		this.hasTravelApply = hasTravelApply;
	}

	public String getHotelAddress() {
		return hotelAddress;
	}

	public void setHotelAddress(String hotelAddress) {
		this.hotelAddress = hotelAddress;
	}

	public String getHotelCity() {
		return hotelCity;
	}

	public void setHotelCity(String hotelCity) {
		this.hotelCity = hotelCity;
	}

	public String getHotelDesc() {
		return hotelDesc;
	}

	public void setHotelDesc(String hotelDesc) {
		this.hotelDesc = hotelDesc;
	}

	public String getHotelElongId() {
		return hotelElongId;
	}

	public void setHotelElongId(String hotelElongId) {
		this.hotelElongId = hotelElongId;
	}

	public String getHotelFax() {
		return hotelFax;
	}

	public void setHotelFax(String hotelFax) {
		this.hotelFax = hotelFax;
	}

	public String getHotelLat() {
		return hotelLat;
	}

	public void setHotelLat(String hotelLat) {
		this.hotelLat = hotelLat;
	}

	public String getHotelLong() {
		return hotelLong;
	}

	public void setHotelLong(String hotelLong) {
		this.hotelLong = hotelLong;
	}

	public String getHotelName() {
		return hotelName;
	}

	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}

	public String getHotelOwnId() {
		return hotelOwnId;
	}

	public void setHotelOwnId(String hotelOwnId) {
		this.hotelOwnId = hotelOwnId;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getLatestArrivalTime() {
		return latestArrivalTime;
	}

	public void setLatestArrivalTime(String latestArrivalTime) {
		this.latestArrivalTime = latestArrivalTime;
	}

	public Integer getNumberOfCustorm() {
		return numberOfCustorm;
	}

	public void setNumberOfCustorm(Integer numberOfCustorm) {
		this.numberOfCustorm = numberOfCustorm;
	}

	public Integer getOrderSource() {
		return orderSource;
	}

	public void setOrderSource(Integer orderSource) {
		this.orderSource = orderSource;
	}

	public String getRatePlanId() {
		return ratePlanId;
	}

	public void setRatePlanId(String ratePlanId) {
		this.ratePlanId = ratePlanId;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getRoomTypeId() {
		return roomTypeId;
	}

	public void setRoomTypeId(String roomTypeId) {
		this.roomTypeId = roomTypeId;
	}

	public String getTcremark() {
		return tcremark;
	}

	public void setTcremark(String tcremark) {
		this.tcremark = tcremark;
	}

	public String getTravelApplyId() {
		return travelApplyId;
	}

	public void setTravelApplyId(String travelApplyId) {
		this.travelApplyId = travelApplyId;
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

	public String getTripEnd() {
		return tripEnd;
	}

	public void setTripEnd(String tripEnd) {
		this.tripEnd = tripEnd;
	}

	public String getTripStart() {
		return tripStart;
	}

	public void setTripStart(String tripStart) {
		this.tripStart = tripStart;
	}

	public String getGuaranteeTypeStr() {
		return guaranteeTypeStr;
	}

	public void setGuaranteeTypeStr(String guaranteeTypeStr) {
		this.guaranteeTypeStr = guaranteeTypeStr;
	}

	/**
	 * bedType has no getter here, so no method of this class returns the value set.
	 */
	public void setBedType(String bedType) {
		this.bedType = bedType;
	}

	public void setNeedShowCard(Integer needShowCard) {
		this.needShowCard = needShowCard;
	}

	public void setRatePlanName(String ratePlanName) {
		this.ratePlanName = ratePlanName;
	}

}
