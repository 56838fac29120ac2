/*
 * Holds both the parameters of a hotel search and the descriptive fields of one hotel. Most
 * members are plain accessors. A few getters work out their answer: they pick the first non-empty
 * of related fields (phone, fax, star rate, address), or they rewrite text when it is read.
 * setHotelNewData and setHotelFilter copy search or filter fields from a Hotel bean. Those two
 * methods and setFilter decide whether the bean's lon and lat reach longitude and latitude; when a
 * keyword, geo info, district, commercial area or landmark is present, the coordinates are not
 * taken. getHotelInfosList turns the stored HotelPic entries into a list of their URLs.
 */
package com.cyromex.app.shop.entity.hotel;

import com.cyromex.app.lib.entity.BaseBean;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.Validator;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒店查询参数
 */
public class HotelNew extends BaseBean {
	private String hotelId;
	private String hotelOwnId;
    private String phone; //酒店电话
    private String arrivalDate; //入住日期
    private String departureDate; //离店日期
    private List<String> groupCodes; //分组编码列表
	private List<String> parIds;
    private String hotelName; //酒店名称查询
    /**
     * Starts as "". Both setStarRate and setHotelStarRate write this field, and getStarRate checks
     * it before falling back to starRate.
     */
    private String hotelStarRate=""; //酒店星级查询
    private Boolean nowPay;
    private Integer isGuarantee; //是否要担保
    private String payType;
    private Integer radius; //查询半径
    private String districtId; //行政区ID
    private String commericalId; //商圈ID
    private String landmarkId; //地标或景点id
    private String landmarkName; //地标名称
    private String brandId; //品牌编码
    private String brandName; //品牌名称
    private Integer highRate; //查询参考价格上限
    /**
     * setFilter tests its own keyWord argument, not this field, when deciding whether to keep
     * coordinates.
     */
    private String keyWord; //关键字
    private String latitude; //纬度
    private String longitude; //经度
    /**
     * setHotelNewData fills pageNum from the bean's page index and pageSize from its page size;
     * both are boxed and stay null until set.
     */
    private Integer pageNum; //查询页数
    private Integer pageSize; //单页条数
    private Integer category; //搜索类别
    /**
     * Both copy methods fill this from the bean's getSort, not from a field named sortType.
     */
    private String sortType; //排序类别
    private String score; //酒店评价等级
    private List<String> images; //酒店图片
    private Integer isTravelPolicy; //是否符合差标
    private String arivalTime; //最晚到店时间
    private String bussinessName; //商圈名称
    private String distName; //商区名称
    private String networkDesc; //网络连接信息
    private String parkDesc; //停车信息
    private String trafficDesc; //交通指南
    private String conferenceAmenities; //会议设施
    private String diningAmenities; //餐厅设施
    private String depTime; //最晚离店时间
    private String hotelfax; //酒店传真
    private String countryCode; //国家code
    
    private String hotelPhone; //酒店电话
    private String hotelDesc; //酒店描述
    private String mealDesc; //餐饮信息
    private String hotelHistory; //酒店历史
    private String cityAreaName; //区域类型-所属城市名称
    private String businessZone; //商圈
    /**
     * setFilter and setHotelNewData test the geo info of their argument or source bean, never this
     * field.
     */
    private GeoInfo geoInfo; //经纬度参数
    private List<Hotel> list;

    private String trafficInfo;

    private List<String> facilitiesV2List;
    
    public String getTrafficInfo() {
        return trafficInfo;
    }

    public void setTrafficInfo(String trafficInfo) {
        this.trafficInfo = trafficInfo;
    }

    private double distance; //距离
    private String checkInPersonAmount;
    private String hotelType; //酒店类型
    private String openTime; //开业时间
    private String renovationTime; //装修时间
    /**
     * Stays 0.0 until set. Both copy methods leave it untouched when the bean's low rate is empty.
     */
    private double lowRate; //查询参考价格下限
    private double maxCityRate; // 城市酒店最高价格
    private boolean sourceType; //房源类型标识
    private String cover;// 缩略图
    private String coverBig;// 原图
    private String mapType = "1";
    private String latitudeBaidu; // 百度经纬度
    private String longitudeBaidu;
    private String latitudeGoogle; //谷歌经纬度
    private String longitudeGoogle;
    private boolean isPVersion=false;
    /**
     * Has no setter. getHotelInfosList does not return this list; it returns a new list built from
     * each picture's URL.
     */
    private List<HotelPic> hotelInfosList;
    
    public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	private String orderNo;

    public double getMaxCityRate() {
        return maxCityRate;
    }

    public void setMaxCityRate(double maxCityRate) {
        this.maxCityRate = maxCityRate;
    }

    public String getHotelId() {
        return hotelId;
    }

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public String getHotelOwnId() {
        return hotelOwnId;
    }

    public void setHotelOwnId(String hotelOwnId) {
        this.hotelOwnId = hotelOwnId;
    }

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    /**
     * Fallback for getHotelAddress when hotelAddress is empty; getAddress also returns it
     * directly.
     */
    private String address; //搜索详情位置小提示
    private String corpCode; //公司code
    /**
     * Starts as "" and is returned by getStarRate only when hotelStarRate is empty. setStarRate
     * does not write this field.
     */
    private String starRate = "";  //酒店星级


	/**
	 * 依次取电话、酒店电话、传真中第一个非空的值
	 */
	public String getPhone() {
    	if(Validator.isNotEmpty(phone)) {
    		return phone;
    	}else {
    		if(Validator.isNotEmpty(hotelPhone)) {
    			return hotelPhone;
    		}else if(Validator.isNotEmpty(hotelfax)) {
    			return  hotelfax;
    		}else {
    			// With phone, hotelPhone and hotelfax all empty, the result is "" rather than
    			// null.
    			return "";
    	    }
    	}
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Returns hotelStarRate when non-empty, otherwise starRate. With both at their "" defaults,
     * the result is "".
     */
    public String getStarRate() {
    	if(Validator.isNotEmpty(hotelStarRate)) {
    		return hotelStarRate;
    	}else {
    		return starRate;
    	}
    }

    /**
     * Writes hotelStarRate, not starRate, so it has the same effect as setHotelStarRate, and the
     * value set here wins in getStarRate.
     */
    public void setStarRate(String hotelStarRate) {
        this.hotelStarRate = hotelStarRate;
    }

    public Integer getCategory() {
        return category;
    }

    public void setCategory(Integer category) {
        this.category = category;
    }

    /**
     * Returns hotelAddress when it is non-empty, otherwise address, which may itself be null.
     */
    public String getHotelAddress() {
    	if(Validator.isNotEmpty(hotelAddress)) {
    		return hotelAddress;
    	}else {
    		return address;
    	}
    }

    public void setHotelAddress(String hotelAddress) {
        this.hotelAddress = hotelAddress;
    }

    public List<String> getFacilitiesV2List() {
        return facilitiesV2List;
    }

    public void setFacilitiesV2List(List<String> facilitiesV2List) {
        this.facilitiesV2List = facilitiesV2List;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCoverBig() {
        return coverBig;
    }

    public void setCoverBig(String coverBig) {
        this.coverBig = coverBig;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public double getLowRate() {
        return lowRate;
    }

    public void setLowRate(double lowRate) {
        this.lowRate = lowRate;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getArrivalDate() {
        return arrivalDate;
    }

    public void setArrivalDate(String arrivalDate) {
        this.arrivalDate = arrivalDate;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCommericalId() {
        return commericalId;
    }

    public void setCommericalId(String commericalId) {
        this.commericalId = commericalId;
    }

    public String getCorpCode() {
        return corpCode;
    }

    public void setCorpCode(String corpCode) {
        this.corpCode = corpCode;
    }

    public String getDepartureDate() {
        return departureDate;
    }

    public void setDepartureDate(String departureDate) {
        this.departureDate = departureDate;
    }

    public String getDistrictId() {
        return districtId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public List<String> getGroupCodes() {
        return groupCodes;
    }

    public void setGroupCodes(List<String> groupCodes) {
        this.groupCodes = groupCodes;
    }

    public Integer getHighRate() {
        return highRate;
    }

    public void setHighRate(Integer highRate) {
        this.highRate = highRate;
    }

    public String getHotelStarRate() {
        return hotelStarRate;
    }

    public void setHotelStarRate(String hotelStarRate) {
        this.hotelStarRate = hotelStarRate;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getLandmarkId() {
        return landmarkId;
    }

    public void setLandmarkId(String landmarkId) {
        this.landmarkId = landmarkId;
    }

    public Integer getPageNum() {
        return pageNum;
    }

    public void setPageNum(Integer pageNum) {
        this.pageNum = pageNum;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public List<String> getParIds() {
        return parIds;
    }

    public void setParIds(List<String> parIds) {
        this.parIds = parIds;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }
 
    /**
     * Returns 0 while radius is null.
     */
    public int getRadius() {
		return radius == null ? 0 : radius;
	}

	public void setRadius(Integer radius) {
		this.radius = radius;
	}

	public String getsId() {
        return sId;
    }

    public void setsId(String sId) {
        this.sId = sId;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getSortType() {
        return sortType;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    public String getCheckInPersonAmount() {
        return checkInPersonAmount;
    }

    public void setCheckInPersonAmount(String checkInPersonAmount) {
        this.checkInPersonAmount = checkInPersonAmount;
    }

    public String getHotelType() {
        return hotelType;
    }

    public void setHotelType(String hotelType) {
        this.hotelType = hotelType;
    }

    public Integer getIsTravelPolicy() {
        return isTravelPolicy;
    }

    public void setIsTravelPolicy(Integer isTravelPolicy) {
        this.isTravelPolicy = isTravelPolicy;
    }

    public Boolean getNowPay() {
        return nowPay;
    }

    public void setNowPay(Boolean nowPay) {
        this.nowPay = nowPay;
    }

    public Integer getIsGuarantee() {
        return isGuarantee;
    }

    public void setIsGuarantee(Integer isGuarantee) {
        this.isGuarantee = isGuarantee;
    }

    public String getLandmarkName() {
        return landmarkName;
    }

    public void setLandmarkName(String landmarkName) {
        this.landmarkName = landmarkName;
    }

    public String getHotelDesc() {
    	if (Validator.isNotEmpty(hotelDesc)) {
			// The stripped text is written back into hotelDesc, so every "lt;brgt;" is removed
			// from the field itself, not only from the returned value.
			hotelDesc = hotelDesc.replace("lt;brgt;","");
		}
        return hotelDesc;
    }

    public void setHotelDesc(String hotelDesc) {
        this.hotelDesc = hotelDesc;
    }

    public String getHotelHistory() {
        return hotelHistory;
    }

    public void setHotelHistory(String hotelHistory) {
        this.hotelHistory = hotelHistory;
    }

    /**
     * Uses the same order as getPhone, so a non-empty phone wins even when hotelPhone is set.
     * Example: with phone empty and hotelPhone set, hotelPhone is returned; with both empty, the
     * fax is returned.
     */
    public String getHotelPhone() {
    	if(Validator.isNotEmpty(phone)) {
    		return phone;
    	}else {
    		if(Validator.isNotEmpty(hotelPhone)) {
    			return hotelPhone;
    		}else if(Validator.isNotEmpty(hotelfax)) {
    			return  hotelfax;
    		}else {
    			return "";
    	    }
    	}
    }

    public void setHotelPhone(String hotelPhone) {
        this.hotelPhone = hotelPhone;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

	public String getCityAreaName() {
		return cityAreaName;
	}

	public void setCityAreaName(String cityAreaName) {
		this.cityAreaName = cityAreaName;
	}

	public String getLatitudeBaidu() {
		return latitudeBaidu;
	}

	public void setLatitudeBaidu(String latitudeBaidu) {
		this.latitudeBaidu = latitudeBaidu;
	}

	public String getLongitudeBaidu() {
		return longitudeBaidu;
	}

	public void setLongitudeBaidu(String longitudeBaidu) {
		this.longitudeBaidu = longitudeBaidu;
	}

	public String getBusinessZone() {
		return businessZone;
	}
    
    private String sId; //酒店源
	private String hotelAddress; //酒店位置
	private String cityId;
	private String cityName;

	/**
	 * Copies hotelBean's lon and lat into longitude and latitude only when the keyWord argument is
	 * empty and the geoInfo argument is null. If either is present, both coordinates are set to
	 * null.
	 */
	public void setFilter(Hotel hotelBean, String keyWord, GeoInfo geoInfo) {
		if ( (Validator.isEmpty(keyWord)) && (geoInfo == null) ) {
			setLongitude(hotelBean.getLon());
			setLatitude(hotelBean.getLat());
		}else {
			setLongitude(null);
			setLatitude(null);
		}
	}

	/**
	 * 将Hotel的查询字段数据转成HotelNew,方便调用
	 * @param bean
	 */
	public void setHotelNewData(Hotel bean) {
		setsId(bean.getsId());
		setCorpCode(bean.getCorpCode());
		setGroupCodes(bean.getGroupCodes());
		setParIds(bean.getParIds());
		setCityId(bean.getCityId());
		setCityName(bean.getCityName());
	    setBrandId(bean.getBrandId());
		setCityAreaName(bean.getCityAreaName());
		setDistrictId(bean.getDistrictId());
		setCommericalId(bean.getCommericalId());
		setLandmarkId(bean.getLandmarkId());
		setLandmarkName(bean.getLandmarkName());
		setArrivalDate(bean.getArrivalDate());
		setDepartureDate(bean.getDepartureDate());
		setKeyWord(bean.getKeyWord());
		setHotelName(bean.getHotelName());
		// Goes through setStarRate, so the bean's star rate lands in hotelStarRate.
		setStarRate(bean.getStarRate());
		setScore(bean.getScore());
		// lowRate is replaced only when the bean's value is non-empty, and then through
		// Double.valueOf; otherwise the earlier lowRate stays, which is 0.0 by default.
		if (Validator.isNotEmpty(bean.getLowRate())){
			setLowRate(Double.valueOf(bean.getLowRate()));
		}
		setMealDesc(bean.getMealDesc());
		setHighRate(bean.getHighRate());
		setSortType(bean.getSort());
		setPageNum(bean.getPageIndex());
		setPageSize(bean.getPageSize());
		setRadius(bean.getRadius());
		// The bean's lon and lat are copied only when the bean has no keyword, geo info, district,
		// commercial area or landmark. If any of these is present, longitude and latitude keep
		// their earlier values rather than being cleared as in setFilter.
		if ((Validator.isEmpty(bean.getKeyWord())) && (bean.getGeoInfo() == null) && (Validator.isEmpty(bean.getDistrictId()))
				&& (Validator.isEmpty(bean.getCommericalId())) && (Validator.isEmpty(bean.getLandmarkId()))) {
			setLongitude(bean.getLon());
			setLatitude(bean.getLat());
		}
		setDistance(bean.getDistance());
	}

	/**
	 * 将Hotel的筛选字段数据转成HotelNew,方便调用
	 * @param bean
	 */
	public void setHotelFilter(Hotel bean) {
		// Copies only filter fields. Keyword, paging, radius, city and the bean's coordinates are
		// not taken here.
		setArrivalDate(bean.getArrivalDate());
		setDepartureDate(bean.getDepartureDate());
		setDistrictId(bean.getDistrictId());
		setCommericalId(bean.getCommericalId());
		setLandmarkId(bean.getLandmarkId());
		setLandmarkName(bean.getLandmarkName());
		// Runs after the three id setters, so it tests the values just copied from the bean. Any
		// one non-empty id clears longitude and latitude; with none present, the current
		// coordinates stay.
		if (Validator.isNotEmpty(getDistrictId()) || Validator.isNotEmpty(getCommericalId()) || Validator.isNotEmpty(getLandmarkId())) {
			setLongitude(null);
			setLatitude(null);
		}
		setStarRate(bean.getStarRate());
		if (Validator.isNotEmpty(bean.getLowRate())){
			setLowRate(Double.valueOf(bean.getLowRate()));
		}
		setHighRate(bean.getHighRate());
		setSortType(bean.getSort());
		setBrandId(bean.getBrandId());
		setScore(bean.getScore());
		setCityAreaName(bean.getCityAreaName());
		setsId(bean.getsId());
	}

	/**
	 * 酒店图片地址列表
	 */
	public List<String> getHotelInfosList() {
		// Builds a new ArrayList of each HotelPic's URL in list order. When ListUtil reports
		// hotelInfosList empty, the result is an empty list, never null, and changes to the result
		// do not reach the field.
		List<String> list = new ArrayList<>();
		if (ListUtil.isNotEmpty(hotelInfosList)) {
			for (HotelPic pic : hotelInfosList) {
				list.add(pic.getPicUrl());
			}
		}
		return list;
	}

	public String getLatitudeGoogle() {
		return latitudeGoogle;
	}

	public String getLongitudeGoogle() {
		return longitudeGoogle;
	}

	public String getMealDesc() {
		return mealDesc;
	}

	public void setMealDesc(String mealDesc) {
		this.mealDesc = mealDesc;
	}


	public String getDistName() {
		return distName;
	}

	public String getOpenTime() {
		return openTime;
	}

	public String getRenovationTime() {
		return renovationTime;
	}

	public String getBrandName() {
		return brandName;
	}

	public String getBussinessName() {
		return bussinessName;
	}

	public String getArivalTime() {
		return arivalTime;
	}

	public String getNetworkDesc() {
		return networkDesc;
	}

	public String getParkDesc() {
		return parkDesc;
	}

	public String getTrafficDesc() {
		return trafficDesc;
	}

	public String getConferenceAmenities() {
		return conferenceAmenities;
	}

	public String getDiningAmenities() {
		return diningAmenities;
	}

	public String getDepTime() {
		return depTime;
	}

	/**
	 * Unlike getPhone and getHotelPhone, this getter tries the fax first.
	 */
	public String getHotelfax() {
    	// Returns hotelfax first, then phone, then hotelPhone, and "" when all three are empty.
    	if(Validator.isNotEmpty(hotelfax)) {
    		return hotelfax;
    	}else {
    		if(Validator.isNotEmpty(phone)) {
    			return phone;
    		}else if(Validator.isNotEmpty(hotelPhone)) {
    			return  hotelPhone;
    		}else {
    			return "";
    	    }
    	}
	}

	/**
	 * A non-static inner class, so each instance belongs to an enclosing HotelNew. It exposes only
	 * picUrl, which getHotelInfosList reads.
	 */
	public class HotelPic extends BaseBean{
		private String picUrl;

		public String getPicUrl() {
			return picUrl;
		}
	}

	public void setGeoInfo(GeoInfo info) {
		this.geoInfo = info;
	}

	public GeoInfo getGeoInfo() {
		return geoInfo;
	}

	public List<Hotel> getList() {
		return list;
	}

	public void setList(List<Hotel> list) {
		this.list = list;
	}

	public boolean isSourceType() {
		return sourceType;
	}

	public void setSourceType(boolean sourceType) {
		this.sourceType = sourceType;
	}

	public boolean isPVersion() {
		return isPVersion;
	}

	public void setPVersion(boolean isPVersion) {
		this.isPVersion = isPVersion;
	}

	public String getAddress() {
		return address;
	}

}
