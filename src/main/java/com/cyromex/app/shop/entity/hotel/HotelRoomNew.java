/*
 * Holds one room type's display data and its list of rate plans as plain fields. The only logic is
 * the cover fallback: both cover getters prefer the high-resolution image and use the plain one
 * only when it is missing.
 */
package com.cyromex.app.shop.entity.hotel;

import com.cyromex.app.lib.util.Validator;

import java.util.List;

public class HotelRoomNew {
	private String bedType; // 床型
	private String capacity; // 出租大小
	private String cover; // 封面
	private String coverBig; // 高清封面
	private List<HotelProductInfo> ratePlanInfoList; // 房价信息列表
	private String roomElongId; // 房间艺龙ID
	private String roomTypeName; // 房型名称
	private String canSale;

	public String getBedType() {
		return bedType;
	}

	public void setBedType(String bedType) {
		this.bedType = bedType;
	}

	public String getCapacity() {
		return capacity;
	}

	public void setCapacity(String capacity) {
		this.capacity = capacity;
	}

	/**
	 * Returns coverBig whenever Validator finds it non-empty, so a room with both images set shows
	 * the big one here too; cover comes back only when coverBig is empty.
	 */
	public String getCover() {
		if (Validator.isNotEmpty(coverBig))
			return coverBig;
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	/**
	 * Same body as getCover, so the two getters always return the same value; with coverBig empty
	 * and cover "a.jpg", both return "a.jpg".
	 */
	public String getCoverBig() {
		if (Validator.isNotEmpty(coverBig))
			return coverBig;
		return cover;
	}

	public void setCoverBig(String coverBig) {
		this.coverBig = coverBig;
	}

	public List<HotelProductInfo> getRatePlanInfoList() {
		return ratePlanInfoList;
	}

	public void setRatePlanInfoList(List<HotelProductInfo> ratePlanInfoList) {
		this.ratePlanInfoList = ratePlanInfoList;
	}

	public String getRoomElongId() {
		return roomElongId;
	}

	public void setRoomElongId(String roomElongId) {
		this.roomElongId = roomElongId;
	}

	public String getRoomTypeName() {
		return roomTypeName;
	}

	public void setRoomTypeName(String roomTypeName) {
		this.roomTypeName = roomTypeName;
	}

	public String getCanSale() {
		return canSale;
	}

}
