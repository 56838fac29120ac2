/*
 * Groups the enums for the travel shop part of the app: each constant binds a numeric or string
 * code to a constant and, for most, to an Android string resource id for its label. Several enums
 * have a static getEnum that scans values() for the matching code and returns null when the input
 * is null or unmatched, so callers must null-check the result. TravelTypeEnum and AdvEnum are tied
 * together, because each TravelTypeEnum adv number equals the index of the AdvEnum constant with
 * the same name.
 */
package com.cyromex.app.shop.constant;

import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.shop.R;

import java.io.Serializable;

/**
 * Holds nested enums only and has no fields or methods of its own.
 */
public class PTravelEnum {


    /**
     * @see #getValue()
     * @see #getAdv()
     * */
    public enum TravelTypeEnum  {
        /**
         * Each adv here equals the index of the AdvEnum constant of the same name (6 to 10), so
         * getEnum(AdvEnum.OutboundFree.getIndex()) returns OutboundFree; adding a type here
         * without a matching AdvEnum constant breaks that pairing.
         */
        OutboundGroup(R.string.p_travel_destination_left_outbound_group,6),
        OutboundFree(R.string.p_travel_destination_left_outbound_free,7),
        InlandGroup(R.string.p_travel_destination_left_inland_group,8),
        InlandFree(R.string.p_travel_destination_left_inland_free,9),
        LocalGroup(R.string.p_travel_destination_left_local_group,10);

        /**
         * value holds the R.string id of the label, not a code; adv is the number that getEnum
         * searches on.
         */
        private int value;
        private int adv;

        TravelTypeEnum(int v, int t) {
            this.value = v;
            this.adv = t;
        }

        public Integer getValue() {
            return value;
        }

        public Integer getAdv() {
            return adv;
        }

        /**
         * Matches on adv, not value: getEnum(8) returns InlandGroup, while null or any number
         * outside 6 to 10 returns null. Calling intValue() on both sides compares numbers rather
         * than the identity of two Integer objects.
         */
        public static TravelTypeEnum getEnum(Integer adv) {
            if (adv != null) {
                for (TravelTypeEnum e : TravelTypeEnum.values()) {
                    if (e.getAdv().intValue() == adv.intValue()) {
                        return e;
                    }
                }
            }
            return null;
        }

    }



    /**
     * 排序方式枚举
     * @see #getIndex()
     * @see #getValue()
     * */
    public enum ListOrderByEnum {
        /**
         * Codes come in pairs: an odd index is the ascending order and the next even index the
         * descending order of the same key, e.g. 3 is TimeAsc and 4 is TimeDesc.
         */
        FollowAsc(1, R.string.order_by_enum_follow_asc),
        FollowDesc(2, R.string.order_by_enum_follow_desc),
        TimeAsc(3, R.string.order_by_enum_time_asc),
        TimeDesc(4, R.string.order_by_enum_time_desc),
        PriceAsc(5, R.string.order_by_enum_price_asc),
        PriceDesc(6, R.string.order_by_enum_price_desc),
        DayAsc(7, R.string.order_by_enum_day_asc),
        DayDesc(8, R.string.order_by_enum_day_desc),
        OrderAsc(9, R.string.order_by_enum_order_asc),
        OrderDesc(10, R.string.order_by_enum_order_desc);

        private int index;
        private int value;

        private ListOrderByEnum(int index, int value) {
            this.index = index;
            this.value = value;
        }

        public Integer getIndex() {
            return index;
        }

        /**
         * Returns the R.string id of the label, while getIndex returns the order code.
         */
        public int getValue() {
            return value;
        }

        /**
         * This is an instance method, so it must be called on some constant, e.g.
         * FollowAsc.getEnum(6); the receiver plays no part and that call returns PriceDesc, while
         * null or an index outside 1 to 10 returns null.
         */
        public ListOrderByEnum getEnum(Integer type) {
            if (type != null) {
                for (ListOrderByEnum e : ListOrderByEnum.values()) {
                    if (e.getIndex().intValue() == type.intValue()) {
                        return e;
                    }
                }
            }
            return null;
        }

    }



    /**
     * Indices 1 to 5 are the TravelHome slots; 6 to 10 are the same numbers that TravelTypeEnum
     * stores in adv.
     */
    public enum  AdvEnum{
        TravelHome1(1),
        TravelHome2(2),
        TravelHome3(3),
        TravelHome4(4),
        TravelHome5(5),
        OutboundGroup(6),
        OutboundFree(7),
        InlandGroup(8),
        InlandFree(9),
        LocalGroup(10);

        private int index;

        AdvEnum(int index) {

            this.index = index;


        }

        public Integer getIndex() {
            return index;
        }

        /**
         * Returns the constant with that index, e.g. 7 gives OutboundFree, or null for null or any
         * number outside 1 to 10.
         */
        public static AdvEnum getEnum(Integer index) {
            if (index != null) {
                for (AdvEnum e : AdvEnum.values()) {
                    if (e.getIndex().intValue() == index.intValue()) {
                        return e;
                    }
                }
            }
            return null;
        }
    }


    /**
     * Each constant carries a fixed string read through getIndex; there is no lookup from string
     * back to constant.
     */
    public enum  OrderByEnum {
        HOT("hot"),
        SORT("sort"),
        SALEPRICE("salePrice");

        private String index;

        private OrderByEnum(String index) {

            this.index = index;

        }
        public String getIndex(){
            return  index;
        }
    }

    /**
     * getIndex returns the exact text "Asc" or "Desc" with its capital letter as written here.
     */
    public enum OrderByDescEnum {
        Asc("Asc"),
        Desc("Desc");
        private String index;

        private OrderByDescEnum(String index) {
            this.index = index;

        }
        public String getIndex(){
            return  index;
        }
    }


    /**
     * Indices start at 2, so getEnum returns null for 0 or 1 as well as for anything above 7.
     */
    public enum ProductTypeEnum{
        Flight(2,R.string.p_travel_enum_flight),
        FlightCar(3,R.string.p_travel_enum_flight_car),
        FlightVisa(4,R.string.p_travel_enum_flight_visa),
        Hotel(5,R.string.p_travel_enum_hotel),
        HotelEat(6,R.string.p_travel_enum_hotel_eat),
        Holiday(7,R.string.p_travel_enum_holiday);


        private int index;
        private int value;

        ProductTypeEnum(int type,int value) {
            this.index = type;
            this.value = value;

        }
        public Integer getIndex(){
            return  index;
        }
        public int getValue(){return value;}


        public static ProductTypeEnum getEnum(Integer type){
            if(type!=null){
                for(ProductTypeEnum e : ProductTypeEnum.values()){
                    if(e.getIndex().intValue() == type.intValue()){
                        return e;
                    }
                }
            }
            return null;
        }
    }

    public enum Region{
        RegionIn(1),//境内
        RegionOut(2);//境外

        private int index;

        Region(int index) {
            this.index = index;
        }
        public Integer getIndex(){
            return  index;
        }

        /**
         * Returns RegionIn for 1 and RegionOut for 2; null or any other number gives null.
         */
        public static Region getEnum(Integer index){
            if(index!=null){
                for(Region e : Region.values()){
                    if(index.intValue() == e.getIndex().intValue()){
                        return e;
                    }
                }
            }
            return null;
        }
    }

    /**
     * Codes are the strings "1" to "4", not ints, so a numeric state has to be turned into its
     * text form before calling getEnum.
     */
    public enum PriceState{
        Ing("1",R.string.p_travel_enum_price_state_ing),//进行中
        Null("2",R.string.p_travel_enum_price_state_null),//未开始
        Ed("3",R.string.p_travel_enum_price_state_ed),//已结束
        Stop("4",R.string.p_travel_enum_price_state_stop);//暂停发售

        private  String index;
        private int value;
        PriceState(String index,int value) {
            this.index = index;
            this.value = value;
        }

        public String getIndex() {
            return index;
        }

        /**
         * These setters change the constant itself, so a new index or value is seen by every user
         * of that constant for the rest of the process, and getEnum then matches the new index
         * instead of the old one.
         */
        public void setIndex(String index) {
            this.index = index;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        /**
         * Returns null unless Validator.isNotEmpty accepts the input; the match is an exact
         * String.equals, so " 1" or "01" also return null.
         */
        public static PriceState getEnum(final String state) {
            if (Validator.isNotEmpty(state)) {
                for(PriceState e:PriceState.values()){
                    if(state.equals(e.getIndex())){
                        return e;
                    }
                }
            }
            return  null;
        }

    }
    /**
     * Numbers Adult as 1 and Child as 2, unlike PersionTypeEnum below where Adult is 0, so codes
     * from one cannot be read with the other.
     */
    public enum PersionType{
        Adult(1,R.string.p_travel_reserve_adult),//1成人 2儿童
        Child(2,R.string.p_travel_reserve_child);//1成人 2儿童

        private int index;
        private int value;

        PersionType(int index, int value) {
            this.index = index;
            this.value = value;
        }
        public Integer getIndex() {
            return index;
        }
        public int getValue() {
            return value;
        }
    }

    /**
     * Splits children by bed: 0 is adult, 1 a child needing a bed, 2 a child without one; value is
     * the label resource id.
     */
    public enum PersionTypeEnum{
        Adult(0,R.string.p_travel_reserve_adult),
        ChildNeedBed(1,R.string.p_travel_reserve_child_need_bed),
        ChildNoBed(2,R.string.p_travel_reserve_child_no_bed);

        private int index;
        private int value;

        PersionTypeEnum(int index, int value) {
            this.index = index;
            this.value = value;
        }

        public Integer getIndex() {
            return index;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Here man is 0 and woman 1, while the top-level SexEnum maps "M" to 1 and "F" to 2, so the
     * two numberings must not be mixed.
     */
    public enum SexEnum{
        man(0,R.string.common_flight_surance_male),
        woman(1,R.string.common_flight_surance_female);
        private int index;
        private int value;
        SexEnum(int index, int nameid) {
            this.index = index;
            this.value = nameid;
        }

        public Integer getIndex() {
            return index;
        }
        public int getValue() {
            return value;
        }

    }

    /**
     * Com is 0 and Persion is 1; value is the R.string id of the label.
     */
    public enum InvoiceType{
        Com(0,R.string.p_travel_order_confirm_invoice_type_company),
        Persion(1,R.string.p_travel_order_confirm_invoice_type_person);
        private int index;
        private int value;
        InvoiceType(int index, int nameid) {
            this.index = index;
            this.value = nameid;
        }

        public Integer getIndex() {
            return index;
        }
        public int getValue() {
            return value;
        }

    }

    public enum IsNeedInvoiceEnum{
        NO(0),//不要发票
        YES(1);//要发票
        private int index;

        IsNeedInvoiceEnum(int index) {
            this.index = index;
        }
        public Integer getIndex() {
            return index;
        }
    }

    /**
     * Same 0 and 1 shape as IsNeedInvoiceEnum, with no lookup method, so callers compare
     * getIndex() themselves.
     */
    public enum ConfirmEnum{
        NO(0),
        YES(1);
        private int index;

        ConfirmEnum(int index) {
            this.index = index;
        }
        public Integer getIndex() {
            return index;
        }
    }

    public enum PTravelListType implements Serializable
    {

        Travel(1),
        Hot(2);


        private int index;

        PTravelListType(int index) {
            this.index = index;
        }

        public Integer getIndex() {
            return index;
        }



        /**
         * Takes a primitive int, so there is no null case: 1 gives Travel, 2 gives Hot, and
         * anything else gives null.
         */
        public static PTravelListType getEnum(int index) {
            for (PTravelListType e : PTravelListType.values()) {
                if (e.index == index) {
                    return e;
                }
            }
            return null;
        }

    }

}
