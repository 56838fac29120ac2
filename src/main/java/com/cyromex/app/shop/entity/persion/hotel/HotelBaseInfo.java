/*
 * Collects a hotel booking's stay dates, room, guarantee, contact, payment and price details,
 * mostly as strings. Callers fill it one field at a time through the setters. Apart from
 * totalPrice, the class offers no getter, so values put in here cannot be read back through its
 * methods. It is not Parcelable, unlike the other hotel entities beside it.
 */
package com.cyromex.app.shop.entity.persion.hotel;

public class HotelBaseInfo
{
	private String tripStart;// 酒店入住时间
	private String tripEnd;// 酒店离店时间
	private String mealCount;// 早餐数
	private String bedType;// 床型
	private String refundDesc;// 退订说明
	private String guaranteeDesc;// 担保规则模版
	/**
	 * Kept as Integer, so it stays null until setGuaranteeConfig is called, which keeps "never
	 * set" apart from 0.
	 */
	private Integer guaranteeConfig;// 担保配置
	private String earliestArrivalTime;// 最早入住时间
	private String latestArrivalTime;// 最晚入住时间
	private String roomCount;// 预定房间数
	/**
	 * Prices are kept as text, and nothing here parses or adds them. totalPrice is therefore not
	 * derived from firstnightRate or perRate and has to be set on its own.
	 */
	private String firstnightRate;// 首晚房费
	private String perRate;//日均价
	private String totalPrice;
	private String hotelName;// 酒店名称
	private String hotelCityId;// 酒店城市id
	private String hotelCityName;// 酒店城市名称
	private String hotelProductId;// 酒店产品Id
	private String hotelProductName;
	private String hotelDesc;// 酒店描述
	private String hotelAddress;// 酒店地址
	private String hotelElongId;// 酒店艺龙ID
	private String hotelOwnId;// 酒店自有系统ID
	private String hotelFax;// 酒店传真
	/**
	 * Latitude and longitude are stored as strings with no range or number check.
	 */
	private String hotelLat;// 酒店坐标
	private String hotelLong;// 酒店坐标
	private String roomElongId;// 房型艺龙ID
	private String roomType;// 房型名称
	private String roomDesc;// 房型描述
	private String contactName;// 联系人姓名
	private String contactPhone;// 联系人电话
	private String contactEmail;// 联系人邮箱
	private String remark;// 备注
	private String orderSource;// 订单来源
	private String payType;// 付款方式
	/**
	 * Like guaranteeConfig, this stays null unless set, so "not given" stays different from 0.
	 */
	private Integer needShowCard;//是否需要展示信用卡担保
	
	/**
	 * Each setter stores its argument as given, with no null check, trimming or validation. A null
	 * passed in stays null.
	 */
	public void setBedType(String bedType)
	{
		this.bedType = bedType;
	}

	public void setEarliestArrivalTime(String earliestArrivalTime)
	{
		this.earliestArrivalTime = earliestArrivalTime;
	}
	
	public void setLatestArrivalTime(String latestArrivalTime)
	{
		this.latestArrivalTime = latestArrivalTime;
	}
	
	public void setGuaranteeConfig(Integer guaranteeConfig)
	{
		this.guaranteeConfig = guaranteeConfig;
	}
	
	public void setGuaranteeDesc(String guaranteeDesc)
	{
		this.guaranteeDesc = guaranteeDesc;
	}
	
	public void setContactEmail(String contactEmail)
	{
		this.contactEmail = contactEmail;
	}
	
	public void setContactName(String contactName)
	{
		this.contactName = contactName;
	}
	
	public void setContactPhone(String contactPhone)
	{
		this.contactPhone = contactPhone;
	}
	
	public void setFirstnightRate(String firstnightRate)
	{
		this.firstnightRate = firstnightRate;
	}
	
	public void setHotelAddress(String hotelAddress)
	{
		this.hotelAddress = hotelAddress;
	}
	
	public void setHotelCityId(String hotelCityId)
	{
		this.hotelCityId = hotelCityId;
	}
	
	public void setHotelCityName(String hotelCityName)
	{
		this.hotelCityName = hotelCityName;
	}
	
	public void setHotelDesc(String hotelDesc)
	{
		this.hotelDesc = hotelDesc;
	}
	
	public void setHotelElongId(String hotelElongId)
	{
		this.hotelElongId = hotelElongId;
	}
	
	public void setHotelOwnId(String hotelOwnId)
	{
		this.hotelOwnId = hotelOwnId;
	}
	
	public void setHotelFax(String hotelFax)
	{
		this.hotelFax = hotelFax;
	}
	
	public void setHotelLat(String hotelLat)
	{
		this.hotelLat = hotelLat;
	}
	
	public void setHotelLong(String hotelLong)
	{
		this.hotelLong = hotelLong;
	}
	
	public void setHotelName(String hotelName)
	{
		this.hotelName = hotelName;
	}
	
	public void setHotelProductId(String hotelProductId)
	{
		this.hotelProductId = hotelProductId;
	}
	
	public void setHotelProductName(String hotelProductName)
	{
		this.hotelProductName = hotelProductName;
	}
	
	public void setMealCount(String mealCount)
	{
		this.mealCount = mealCount;
	}
	
	public void setOrderSource(String orderSource)
	{
		this.orderSource = orderSource;
	}
	
	public void setPayType(String payType)
	{
		this.payType = payType;
	}
	
	public void setPerRate(String perRate)
	{
		this.perRate = perRate;
	}
	
	public void setRefundDesc(String refundDesc)
	{
		this.refundDesc = refundDesc;
	}
	
	public void setRemark(String remark)
	{
		this.remark = remark;
	}
	
	public void setRoomCount(String roomCount)
	{
		this.roomCount = roomCount;
	}
	
	public void setRoomDesc(String roomDesc)
	{
		this.roomDesc = roomDesc;
	}
	
	public void setRoomElongId(String roomElongId)
	{
		this.roomElongId = roomElongId;
	}
	
	public void setRoomType(String roomType)
	{
		this.roomType = roomType;
	}
	
	public void setTripEnd(String tripEnd)
	{
		this.tripEnd = tripEnd;
	}
	
	public void setTripStart(String tripStart)
	{
		this.tripStart = tripStart;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	/**
	 * totalPrice is the only value that can be read back from this class.
	 */
	public String getTotalPrice() {
		return totalPrice;
	}

	public void setNeedShowCard(Integer needShowCard) {
		this.needShowCard = needShowCard;
	}
}
