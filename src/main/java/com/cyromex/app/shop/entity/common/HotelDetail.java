/*
 * Builds the hotel detail model from the detail response. setHotelDetails copies the hotel fields
 * into a HotelInfo, picking a fallback for the images, the cover and the traffic text. It then
 * turns each HotelRoomNew into a HotelRoom whose rate plans come from toRatePlan. toRatePlan sums
 * the nightly prices into a total, maps the corporate code to a price system and wraps the single
 * guarantee rule in a list. The enclosing class fills most nested classes by direct field access,
 * so most have getters only.
 */
package com.cyromex.app.shop.entity.common;

import com.cyromex.app.lib.entity.BaseBean;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.shop.entity.hotel.HotelGuaranteeRule;
import com.cyromex.app.shop.entity.hotel.HotelNew;
import com.cyromex.app.shop.entity.hotel.HotelProductInfo;
import com.cyromex.app.shop.entity.hotel.HotelRoomNew;
import com.cyromex.app.shop.entity.hotel.RoomNightPrice;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 酒店详情：酒店信息与各房型的价格计划，由详情接口的 HotelNew 与 HotelRoomNew 转换而来。
 */
public class HotelDetail extends BaseBean {

    private HotelInfo hotelDetail;
    /**
     * Replaced by a new list on every setHotelDetails call, so rooms from an earlier call are
     * dropped.
     */
    private List<HotelRoom> hotelRooms;

    public HotelInfo getHotelDetail() {
        return hotelDetail;
    }

    public List<HotelRoom> getHotelRooms() {
        return hotelRooms;
    }

    /**
     * Fills the hotel information and the room types from the detail response. Each HotelRoomNew
     * becomes a HotelRoom and each of its rate plans an OHotelRatePlan; a null room list gives no
     * rooms.
     */
    public void setHotelDetails(HotelNew hotel, List<HotelRoomNew> rooms) {
        HotelInfo info = new HotelInfo();
        if (hotel != null) {
            info.name = hotel.getHotelName();
            info.address = hotel.getHotelAddress();
            info.phone = hotel.getHotelPhone();
            // Falls back to getHotelInfosList when ListUtil.isNotEmpty rejects getImages;
            // whichever list is chosen is stored by reference.
            info.hotelImage = ListUtil.isNotEmpty(hotel.getImages()) ? hotel.getImages() : hotel.getHotelInfosList();
            // Uses the big cover if it is present, otherwise the normal cover; either way the
            // result may still be null.
            info.thumbNailBigUrl = hotel.getCoverBig() != null ? hotel.getCoverBig() : hotel.getCover();
            // Facilities become one string; for example ["WiFi", "停车场"] gives "WiFi、停车场".
            info.generalAmenities = join(hotel.getFacilitiesV2List());
            // getTrafficInfo wins over getTrafficDesc whenever it is not null.
            info.traffic = hotel.getTrafficInfo() != null ? hotel.getTrafficInfo() : hotel.getTrafficDesc();
            info.features = hotel.getHotelDesc();
        }
        // Assigned even when hotel was null, so getHotelDetail never returns null after this call;
        // in that case every field of the HotelInfo is null.
        hotelDetail = info;

        hotelRooms = new ArrayList<>();
        if (rooms != null) {
            for (HotelRoomNew roomNew : rooms) {
                HotelRoom room = new HotelRoom();
                room.roomId = roomNew.getRoomElongId();
                room.roomName = roomNew.getRoomTypeName();
                room.bedType = roomNew.getBedType();
                // imgUrl takes the normal cover and imgBigUrl the big one, with no fallback
                // between them, unlike the hotel cover above.
                room.imgUrl = roomNew.getCover();
                room.imgBigUrl = roomNew.getCoverBig();
                // With no rate-plan list the room keeps oHotelRatePlans as null, not empty; an
                // empty list from the response gives an empty plan list.
                if (roomNew.getRatePlanInfoList() != null) {
                    room.oHotelRatePlans = new ArrayList<>();
                    for (HotelProductInfo product : roomNew.getRatePlanInfoList()) {
                        room.oHotelRatePlans.add(toRatePlan(product));
                    }
                }
                hotelRooms.add(room);
            }
        }
    }

    private static OHotelRatePlan toRatePlan(HotelProductInfo product) {
        OHotelRatePlan plan = new OHotelRatePlan();
        plan.roomTypeId = product.getRoomTypeId();
        plan.ratePlanId = product.getRatePlainId();
        plan.ratePlanName = product.getRatePlanName();
        plan.averageRate = product.getRate();
        // The plan holds the same list object as the product, not a copy.
        plan.nightRateList = product.getNightRateList();
        // The total is the sum of the nightly prices; without them it is the average rate.
        double total = 0;
        if (ListUtil.isNotEmpty(product.getNightRateList())) {
            for (RoomNightPrice night : product.getNightRateList()) {
                // For example, nights priced 300 and 320 give a total of 620; the average rate is
                // not used in that case.
                total += night.getMemberRate();
            }
        } else {
            // With no nightly prices, a rate of 300 gives a total of 300.
            total = product.getRate();
        }
        plan.totalRate = total;
        plan.mealCount = product.getMealCount();
        // Only an isGuarantee value of 1 marks the plan as guaranteed; 0 or any other value means
        // not guaranteed.
        plan.guarantee = product.getIsGuarantee() == 1;
        plan.status = product.isStatus();
        // 适用价格：TBI 协议价或企业（COMPANY）协议价；没有协议时为空
        String corpCode = product.getCorpCode();
        // "tbi" or "TBI" gives "TBI", any other code such as "C01" gives "COMPANY", and a null or
        // empty code leaves priceSystemType null.
        if (corpCode != null && corpCode.length() > 0) {
            plan.priceSystemType = "tbi".equalsIgnoreCase(corpCode) ? "TBI" : "COMPANY";
        }
        // Always created, so the list is never null: it holds one rule when the product has one
        // and is empty otherwise.
        plan.oHotelGuaranteeRuleList = new ArrayList<>();
        HotelGuaranteeRule rule = product.getGuaranteeRuleInfo();
        if (rule != null) {
            // Copies each rule field into the app's own type; the description comes from
            // getGDescription and the type from getGuaranteeTypeStr.
            OHotelGuaranteeRuleList item = new OHotelGuaranteeRuleList();
            item.setStartTime(rule.getStartTime());
            item.setEndTime(rule.getEndTime());
            item.setDescription(rule.getGDescription());
            item.setTimeGuarantee(rule.isTimeGuarantee());
            item.setAmountGuarantee(rule.isAmountGuarantee());
            item.setAmount(rule.getAmount());
            item.setGuaranteeType(rule.getGuaranteeTypeStr());
            plan.oHotelGuaranteeRuleList.add(item);
        }
        return plan;
    }

    /**
     * Joins the items with "、"; null or empty gives null.
     */
    private static String join(List<String> items) {
        if (ListUtil.isEmpty(items)) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (String item : items) {
            // A separator goes before every item but the first. The check is on the builder's
            // length, so an empty first item adds no separator; for example ["", "A"] gives "A".
            if (sb.length() > 0) {
                sb.append("、");
            }
            sb.append(item);
        }
        return sb.toString();
    }

    /**
     * 酒店信息。
     */
    public static class HotelInfo implements Serializable {
        /**
         * HotelDetail writes these fields directly, which Java allows from the enclosing class;
         * outside code can only read them.
         */
        private String name;
        private String address;
        private String phone;
        /** 图片地址 */
        private List<String> hotelImage;
        /** 大图 */
        private String thumbNailBigUrl;
        /** 设施 */
        private String generalAmenities;
        /** 交通 */
        private String traffic;
        /** 介绍 */
        private String features;

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getPhone() {
            return phone;
        }

        public List<String> getHotelImage() {
            return hotelImage;
        }

        public String getThumbNailBigUrl() {
            return thumbNailBigUrl;
        }

        public String getGeneralAmenities() {
            return generalAmenities;
        }

        public String getTraffic() {
            return traffic;
        }

        public String getFeatures() {
            return features;
        }
    }

    /**
     * 房型及其价格计划。
     */
    public static class HotelRoom implements Serializable {
        private String roomId;
        private String roomName;
        private String bedType;
        private String imgUrl;
        private String imgBigUrl;
        /**
         * Null, not empty, when the source room had no rate-plan list.
         */
        private List<OHotelRatePlan> oHotelRatePlans;

        public String getRoomId() {
            return roomId;
        }

        public String getRoomName() {
            return roomName;
        }

        public String getBedType() {
            return bedType;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getImgBigUrl() {
            return imgBigUrl;
        }

        public List<OHotelRatePlan> getoHotelRatePlans() {
            return oHotelRatePlans;
        }
    }

    /**
     * 价格计划。
     */
    public static class OHotelRatePlan implements Serializable {
        private String roomTypeId;
        private String ratePlanId;
        private String ratePlanName;
        /** 平均每晚价格 */
        private Double averageRate;
        /**
         * Declared as a boxed Double, but toRatePlan always sets it from a primitive sum, so plans
         * it builds never have a null here.
         */
        private Double totalRate;
        private int mealCount;
        private List<RoomNightPrice> nightRateList;
        private boolean guarantee;
        /** 是否可订 */
        private boolean status;
        /** TBI 或 COMPANY */
        private String priceSystemType;
        /**
         * Never null for plans built by toRatePlan, and holds at most one rule.
         */
        private List<OHotelGuaranteeRuleList> oHotelGuaranteeRuleList;

        public String getRoomTypeId() {
            return roomTypeId;
        }

        public String getRatePlanId() {
            return ratePlanId;
        }

        public String getRatePlanName() {
            return ratePlanName;
        }

        public Double getAverageRate() {
            return averageRate;
        }

        public Double getTotalRate() {
            return totalRate;
        }

        public int getMealCount() {
            return mealCount;
        }

        public List<RoomNightPrice> getNightRateList() {
            return nightRateList;
        }

        public boolean isGuarantee() {
            return guarantee;
        }

        public boolean isStatus() {
            return status;
        }

        public String getPriceSystemType() {
            return priceSystemType;
        }

        public List<OHotelGuaranteeRuleList> getoHotelGuaranteeRuleList() {
            return oHotelGuaranteeRuleList;
        }
    }

    /**
     * 担保规则。timeGuarantee: 到店时间担保；amountGuarantee: 房量担保。
     */
    public static class OHotelGuaranteeRuleList implements Serializable {
        /**
         * Unlike the other nested classes this one has setters, and toRatePlan fills it through
         * them.
         */
        private String description;
        private String startTime;
        private String endTime;
        /**
         * Boxed Booleans, so a rule can leave them null; check for null before unboxing.
         */
        private Boolean timeGuarantee;
        private Boolean amountGuarantee;
        /** 担保房量 */
        private int amount;
        private String guaranteeType;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public Boolean getTimeGuarantee() {
            return timeGuarantee;
        }

        public void setTimeGuarantee(Boolean timeGuarantee) {
            this.timeGuarantee = timeGuarantee;
        }

        public Boolean getAmountGuarantee() {
            return amountGuarantee;
        }

        public void setAmountGuarantee(Boolean amountGuarantee) {
            this.amountGuarantee = amountGuarantee;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public String getGuaranteeType() {
            return guaranteeType;
        }

        public void setGuaranteeType(String guaranteeType) {
            this.guaranteeType = guaranteeType;
        }
    }
}
