/*
 * Holds the train enums, each binding an int or string code to a constant and, where it is shown
 * on screen, a label and color resource id. Only two have lookups, and they miss differently: the
 * query-type lookup falls back to Single, while the order-status lookup returns null, so callers
 * must handle the two results differently.
 */
package com.cyromex.app.shop.constant;

import com.cyromex.app.shop.R;

public class TrainEnum {

    public enum TrainQueryTypeEnum {
        Single(1),//单程
        GoBack(2);//返程


        private int code;

        TrainQueryTypeEnum(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /**
         * code is unboxed when compared with the int from getCode, so 2 gives GoBack; null or any
         * other number yields Single, never null.
         */
        public static TrainQueryTypeEnum getEnum(final Integer code){
            if(code!=null){
                for(TrainQueryTypeEnum e : TrainQueryTypeEnum.values()){
                    if(e.getCode()==code){
                        return e;
                    }
                }
            }
            return  Single;
        }

    }


    public enum HotCityEnum{
        YES("1"),//在热门城市中
        NO("0");//不在热门城市中

        private String code;

        HotCityEnum(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }

    }


    /**
     * Codes are 1, 2 and 4 with no 3, so code that loops over or indexes by these codes cannot
     * assume they run without gaps.
     */
    public enum PiaoTypeEnum{
        ADULT(1),//成人票
        CHILDREN(2),//儿童票
        SOLDIER(4);//军残票

        private int code;

        PiaoTypeEnum(int code) {
            this.code = code;
        }

        public Integer getCode() {
            return code;
        }
    }

    public enum CertTypeEnum {
        ID(1, R.string.c_train_edit_passage_sfz),//身份证
        Passport(2, R.string.c_train_edit_passage_hz);//护照


        private int code;
        private int value;

        CertTypeEnum(final int code, final int value) {
            this.code = code;
            this.value = value;
        }

        public Integer getCode() {
            return code;
        }

        public Integer getValue() {
            return value;
        }

    }


    /**
     * 订单详情的不同状态
     */
    public enum OrderStatusEnum {
        /**
         * PLANNING uses code "1" with base_green and UN_SET uses "0" with base_tip; value is the
         * label resource id.
         */
        PLANNING("1", R.string.c_old_common_order_details_order_content_flight_without, R.color.base_green),//已出票
        UN_SET("0", R.string.c_old_common_order_details_order_content_flight_within, R.color.base_tip);//未出票


        private String code;
        private int value;
        private int color;

        OrderStatusEnum(String code, int value, int color) {
            this.code = code;
            this.value = value;
            this.color = color;
        }

        public String getCode() {
            return code;
        }

        public int getValue() {
            return value;
        }

        public int getColor() {
            return color;
        }

        /**
         * Null-safe because the constant's code is the receiver of equals; any status other than
         * "0" or "1" returns null.
         */
        public static OrderStatusEnum getEnum(String status) {
            for (OrderStatusEnum e : OrderStatusEnum.values()) {
                if (e.getCode().equals(status)) {
                    return e;
                }
            }
            return null;
        }

    }


    /**
     * Codes are strings, negatives included, and there is no lookup, so callers match the
     * getCode() text themselves.
     */
    public enum TripStatus {
        //0,出票成功，-1.出票失败，2.正在出票，-2分段出票
        SUCCESS("0"), WAIT("2"), FAIL("-1"), SECT_SUCCESS("-2");
        private String code;
        private TripStatus(String code) {
            this.code = code;
        }
        public String getCode() {
            return code;
        }
    }

}
