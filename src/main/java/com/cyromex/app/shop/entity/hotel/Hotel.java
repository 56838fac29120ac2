/*
 * Gathers in one object the hotel search criteria, one hotel from a list result, and the room and
 * rate plan picked for booking. The no-argument constructor starts an empty bean that later steps
 * fill through setters. The second constructor copies a list item from HotelNew and decides
 * travelPolicy by comparing its lowest rate with the city cap. Prices take several forms: lowRate
 * is text, highRate an Integer, averageRate a double with a formatted text getter, and totalRate a
 * Double with only a setter. Most fields stay null, zero or false until set.
 */
package com.cyromex.app.shop.entity.hotel;

import com.cyromex.app.lib.entity.BaseBean;
import com.cyromex.app.lib.util.NumUtil;
import com.cyromex.app.shop.entity.common.HotelDetail;
import com.cyromex.app.shop.entity.common.OrderHotelRoomCustomer;
import com.cyromex.app.shop.entity.company.CFiliale;

import java.util.List;

/**
 * 酒店：查询条件（城市、日期、位置、价格、星级、品牌等）、列表中的一家酒店，以及预订时选中的房型与价格计划。
 * Passed between the query, list, detail and reserve screens as a Serializable extra.
 */
public class Hotel extends BaseBean {

    /** 艺龙酒店 id */
    private String hotelId;
    /** 自有酒店 id */
    private String hotelOwnId;
    private String hotelName;
    private String address;
    private String phone;
    private String cover;
    private String coverBig;
    /** 协议公司代码 */
    private String corpCode;
    /** 协议酒店代码 */
    private String hotelCropCode;
    private String mealDesc;
    /** 星级 */
    private String starRate;
    /** 评分 */
    private String score;
    /** 商圈 */
    private String businessZone;
    /** 行政区名称 */
    private String district;
    private List<String> facilitiesV2List;
    /**
     * Boxed Integer: null when the source pay type was missing or not a whole number; see the list
     * constructor.
     */
    private Integer payType;
    /** "1" 国内，"2" 国外 */
    private String regionType;
    private String hotelDesc;
    private String countryCode;
    /**
     * Copied as the source gives it; no unit conversion is done here.
     */
    private double distance;
    /** 纬度 */
    private String lat;
    /** 经度 */
    private String lon;
    /** 用户所在位置的纬度 */
    private String useLat;
    private String useLon;
    /** 是否按当前位置查询 */
    private boolean locImg;
    private String cityId;
    private String cityName;
    private String cityAreaName;
    private String districtId;
    private String commericalId;
    private String landmarkId;
    private String landmarkName;
    /** yyyy-MM-dd */
    private String arrivalDate;
    /** yyyy-MM-dd */
    private String departureDate;
    /** 晚数 */
    private String totalNight;
    private String keyWord;
    /**
     * The selected location filter item, or null when none has been set.
     */
    private GeoInfo geoInfo;
    private List<String> groupCodes;
    private List<String> parIds;
    /** 酒店源 */
    private String sId;
    /** 排序方式 */
    private String sort;
    /**
     * pageIndex and pageSize have getters only in this class, so they stay null unless filled by
     * other means.
     */
    private Integer pageIndex;
    private Integer pageSize;
    /** 查询半径（米） */
    private Integer radius;
    /** 价格下限 */
    private String lowRate;
    /** 价格上限 */
    private Integer highRate;
    /** 品牌 */
    private String brandId;
    /** 品牌下拉框的位置 */
    private String brand_position;
    /** 星级下拉框的位置 */
    private String level_position;
    /** 差旅标准限价 */
    private double maxCityRate;
    /** 是否符合差旅标准 */
    private boolean travelPolicy;
    /** 在地图列表中的位置 */
    private int index;
    /** 分公司 */
    private CFiliale cFiliale;
    /** 入住人 */
    private List<OrderHotelRoomCustomer> orderHotelRoomCustomers;
    /** 出差单号 */
    private String orderNo;
    private String roomId;
    private String roomName;
    private String roomTypeId;
    private String roomUrl;
    private String bedType;
    private String ratePlanId;
    private String ratePlanName;
    /** 增值服务（早餐） */
    private String valueAdd;
    private int mealCount;
    /** 平均每晚价格 */
    private double averageRate;
    /**
     * Boxed Double with a setter only; this class never reads it.
     */
    private Double totalRate;
    /** 适用价格：TBI、COMPANY */
    private String priceSystemType;
    /** 房型是否符合差旅标准 */
    private boolean roomTravelPolicy;
    /** 是否需要担保：1 需要 */
    private int isGuarantee;
    private String guaranteeTypeStr;
    /**
     * Boxed Integer, so null (not given) differs from 0.
     */
    private Integer needShowCard;
    /** 每晚价格 */
    private List<RoomNightPrice> nightRateList;
    /** 担保规则 */
    private List<HotelDetail.OHotelGuaranteeRuleList> oHotelGuaranteeRuleList;

    /**
     * Every field starts at null, zero or false; callers fill what they need through setters.
     */
    public Hotel() {
    }

    /**
     * One hotel of a list result. It fits the travel policy when its lowest rate is at or below
     * maxCityRate, the city's price cap.
     */
    public Hotel(HotelNew hotel, double maxCityRate) {
        // Kept on the hotel, so getMaxCityRate returns the cap that this result's travelPolicy was
        // judged against.
        this.maxCityRate = maxCityRate;
        hotelId = hotel.getHotelId();
        hotelOwnId = hotel.getHotelOwnId();
        hotelName = hotel.getHotelName();
        address = hotel.getHotelAddress();
        phone = hotel.getPhone();
        cover = hotel.getCover();
        coverBig = hotel.getCoverBig();
        corpCode = hotel.getCorpCode();
        mealDesc = hotel.getMealDesc();
        starRate = hotel.getStarRate();
        score = hotel.getScore();
        businessZone = hotel.getBusinessZone();
        district = hotel.getDistName();
        facilitiesV2List = hotel.getFacilitiesV2List();
        // Only an optional minus sign followed by digits, after trimming, is parsed. " 2 " gives 2
        // and "-1" gives -1, while "2.0", "" or null leave payType null instead of throwing.
        // Integer.valueOf would still throw for a digit string beyond int range.
        if (hotel.getPayType() != null && hotel.getPayType().trim().matches("-?\\d+")) {
            // Trims again because the check ran on trimmed text; Integer.valueOf(" 2") would throw
            // NumberFormatException.
            payType = Integer.valueOf(hotel.getPayType().trim());
        }
        hotelDesc = hotel.getHotelDesc();
        countryCode = hotel.getCountryCode();
        distance = hotel.getDistance();
        lat = hotel.getLatitude();
        lon = hotel.getLongitude();
        cityId = hotel.getCityId();
        cityName = hotel.getCityName();
        cityAreaName = hotel.getCityAreaName();
        arrivalDate = hotel.getArrivalDate();
        departureDate = hotel.getDepartureDate();
        // lowRate becomes display text through NumUtil.formatStr, while the raw number from the
        // source is still used for the policy check below.
        lowRate = NumUtil.formatStr(hotel.getLowRate());
        // The source value is boxed; without this check, assigning null to the int would throw
        // NullPointerException. When it is null, isGuarantee stays 0.
        if (hotel.getIsGuarantee() != null) {
            isGuarantee = hotel.getIsGuarantee();
        }
        // The comparison is inclusive: a lowest rate of 300 against a cap of 300 fits, but 300.5
        // does not. With a cap of 0, only a lowest rate of 0 or less fits.
        travelPolicy = hotel.getLowRate() <= maxCityRate;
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

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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

    public String getCorpCode() {
        return corpCode;
    }

    public void setCorpCode(String corpCode) {
        this.corpCode = corpCode;
    }

    public String getHotelCropCode() {
        return hotelCropCode;
    }

    public void setHotelCropCode(String hotelCropCode) {
        this.hotelCropCode = hotelCropCode;
    }

    public String getMealDesc() {
        return mealDesc;
    }

    public String getStarRate() {
        return starRate;
    }

    public void setStarRate(String starRate) {
        this.starRate = starRate;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getBusinessZone() {
        return businessZone;
    }

    public String getDistrict() {
        return district;
    }

    public List<String> getFacilitiesV2List() {
        return facilitiesV2List;
    }

    public Integer getPayType() {
        return payType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    public String getRegionType() {
        return regionType;
    }

    public void setRegionType(String regionType) {
        this.regionType = regionType;
    }

    public String getHotelDesc() {
        return hotelDesc;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public double getDistance() {
        return distance;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getUseLat() {
        return useLat;
    }

    public void setUseLat(String useLat) {
        this.useLat = useLat;
    }

    public String getUseLon() {
        return useLon;
    }

    public void setUseLon(String useLon) {
        this.useLon = useLon;
    }

    /**
     * Setter only; this class never reads locImg.
     */
    public void setLocImg(boolean locImg) {
        this.locImg = locImg;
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

    public String getCityAreaName() {
        return cityAreaName;
    }

    public void setCityAreaName(String cityAreaName) {
        this.cityAreaName = cityAreaName;
    }

    public String getDistrictId() {
        return districtId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public String getCommericalId() {
        return commericalId;
    }

    public void setCommericalId(String commericalId) {
        this.commericalId = commericalId;
    }

    public String getLandmarkId() {
        return landmarkId;
    }

    public void setLandmarkId(String landmarkId) {
        this.landmarkId = landmarkId;
    }

    public String getLandmarkName() {
        return landmarkName;
    }

    public void setLandmarkName(String landmarkName) {
        this.landmarkName = landmarkName;
    }

    public String getArrivalDate() {
        return arrivalDate;
    }

    /**
     * Stored unchecked: the text is not parsed, and nothing checks that it comes before
     * departureDate.
     */
    public void setArrivalDate(String arrivalDate) {
        this.arrivalDate = arrivalDate;
    }

    public String getDepartureDate() {
        return departureDate;
    }

    public void setDepartureDate(String departureDate) {
        this.departureDate = departureDate;
    }

    /**
     * totalNight has no getter and is not derived from arrivalDate and departureDate here; nothing
     * checks that it matches them.
     */
    public void setTotalNight(String totalNight) {
        this.totalNight = totalNight;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public GeoInfo getGeoInfo() {
        return geoInfo;
    }

    public void setGeoInfo(GeoInfo geoInfo) {
        this.geoInfo = geoInfo;
    }

    /**
     * Returns the stored list itself, not a copy, so the caller's changes show in this hotel.
     */
    public List<String> getGroupCodes() {
        return groupCodes;
    }

    public void setGroupCodes(List<String> groupCodes) {
        this.groupCodes = groupCodes;
    }

    public List<String> getParIds() {
        return parIds;
    }

    public void setParIds(List<String> parIds) {
        this.parIds = parIds;
    }

    public String getsId() {
        return sId;
    }

    public void setsId(String sId) {
        this.sId = sId;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public Integer getPageIndex() {
        return pageIndex;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public Integer getRadius() {
        return radius;
    }

    public void setRadius(Integer radius) {
        this.radius = radius;
    }

    /**
     * Text form of the lower bound. From the list constructor it is NumUtil's formatted text; from
     * setLowRate(Integer) it is a plain decimal string.
     */
    public String getLowRate() {
        return lowRate;
    }

    /**
     * Overloaded with setLowRate(Integer), so a bare null argument is ambiguous between the two
     * and does not compile without a cast.
     */
    public void setLowRate(String lowRate) {
        this.lowRate = lowRate;
    }

    /**
     * An Integer while lowRate is text, so code comparing the two bounds must convert one of them.
     */
    public Integer getHighRate() {
        return highRate;
    }

    public void setHighRate(Integer highRate) {
        this.highRate = highRate;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    /**
     * The list position is kept as text, not as an int.
     */
    public String getBrand_position() {
        return brand_position;
    }

    public void setBrand_position(String brand_position) {
        this.brand_position = brand_position;
    }

    public String getLevel_position() {
        return level_position;
    }

    public void setLevel_position(String level_position) {
        this.level_position = level_position;
    }

    public double getMaxCityRate() {
        return maxCityRate;
    }

    /**
     * Changes only the stored cap; travelPolicy keeps the value it had, and nothing here
     * recomputes it.
     */
    public void setMaxCityRate(double maxCityRate) {
        this.maxCityRate = maxCityRate;
    }

    /**
     * Set by the list constructor from the lowest rate, or directly through setTravelPolicy; it is
     * false on a bean built empty.
     */
    public boolean isTravelPolicy() {
        return travelPolicy;
    }

    public void setTravelPolicy(boolean travelPolicy) {
        this.travelPolicy = travelPolicy;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Returns the stored branch or null. The accessor name keeps the lowercase c of the field
     * name.
     */
    public CFiliale getcFiliale() {
        return cFiliale;
    }

    public void setcFiliale(CFiliale cFiliale) {
        this.cFiliale = cFiliale;
    }

    public List<OrderHotelRoomCustomer> getOrderHotelRoomCustomers() {
        return orderHotelRoomCustomers;
    }

    public void setOrderHotelRoomCustomers(List<OrderHotelRoomCustomer> orderHotelRoomCustomers) {
        this.orderHotelRoomCustomers = orderHotelRoomCustomers;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * roomId has a setter only; this class never reads it.
     */
    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getRoomTypeId() {
        return roomTypeId;
    }

    public void setRoomTypeId(String roomTypeId) {
        this.roomTypeId = roomTypeId;
    }

    public String getRoomUrl() {
        return roomUrl;
    }

    public void setRoomUrl(String roomUrl) {
        this.roomUrl = roomUrl;
    }

    public String getBedType() {
        return bedType;
    }

    public void setBedType(String bedType) {
        this.bedType = bedType;
    }

    public String getRatePlanId() {
        return ratePlanId;
    }

    public void setRatePlanId(String ratePlanId) {
        this.ratePlanId = ratePlanId;
    }

    public String getRatePlanName() {
        return ratePlanName;
    }

    public void setRatePlanName(String ratePlanName) {
        this.ratePlanName = ratePlanName;
    }

    public String getValueAdd() {
        return valueAdd;
    }

    public void setValueAdd(String valueAdd) {
        this.valueAdd = valueAdd;
    }

    public int getMealCount() {
        return mealCount;
    }

    public void setMealCount(int mealCount) {
        this.mealCount = mealCount;
    }

    public double getAverageRate() {
        return averageRate;
    }

    public void setAverageRate(double averageRate) {
        this.averageRate = averageRate;
    }

    public void setTotalRate(Double totalRate) {
        this.totalRate = totalRate;
    }

    /**
     * Setter only, like setTotalRate and setRoomId; the value is held but never read by this
     * class.
     */
    public void setPriceSystemType(String priceSystemType) {
        this.priceSystemType = priceSystemType;
    }

    public boolean isRoomTravelPolicy() {
        return roomTravelPolicy;
    }

    public void setRoomTravelPolicy(boolean roomTravelPolicy) {
        this.roomTravelPolicy = roomTravelPolicy;
    }

    /**
     * Reads 0 both when no guarantee is needed and when the list source gave no value.
     */
    public int getIsGuarantee() {
        return isGuarantee;
    }

    public void setIsGuarantee(int isGuarantee) {
        this.isGuarantee = isGuarantee;
    }

    public String getGuaranteeTypeStr() {
        return guaranteeTypeStr;
    }

    public void setGuaranteeTypeStr(String guaranteeTypeStr) {
        this.guaranteeTypeStr = guaranteeTypeStr;
    }

    public Integer getNeedShowCard() {
        return needShowCard;
    }

    public void setNeedShowCard(Integer needShowCard) {
        this.needShowCard = needShowCard;
    }

    /**
     * Returns the stored list itself or null; no copy or empty default is made.
     */
    public List<RoomNightPrice> getNightRateList() {
        return nightRateList;
    }

    public void setNightRateList(List<RoomNightPrice> nightRateList) {
        this.nightRateList = nightRateList;
    }

    public List<HotelDetail.OHotelGuaranteeRuleList> getoHotelGuaranteeRuleList() {
        return oHotelGuaranteeRuleList;
    }

    public void setoHotelGuaranteeRuleList(List<HotelDetail.OHotelGuaranteeRuleList> oHotelGuaranteeRuleList) {
        this.oHotelGuaranteeRuleList = oHotelGuaranteeRuleList;
    }

    /**
     * Sets the lower price bound from a number; null clears it.
     */
    public void setLowRate(Integer lowRate) {
        // String.valueOf gives plain digits, for example 150 becomes "150" and -5 becomes "-5".
        // The text is not passed through NumUtil.formatStr, unlike the value set by the list
        // constructor.
        this.lowRate = lowRate == null ? null : String.valueOf(lowRate);
    }

    /**
     * 平均每晚价格的显示文字
     */
    public String getAverageRateStr() {
        // Formats anew on each call from the double field; when averageRate was never set, it
        // formats 0.0.
        return NumUtil.formatStr(averageRate);
    }
}
