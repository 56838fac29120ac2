/*
 * Lists the sections of an order details screen, each pairing an id with a layout resource and a
 * title string resource. Most sections share item_order_details_base_info. The flight and train
 * sections share item_flight_head_order_details, so a layout alone does not identify a section;
 * the id does. getTitle resolves titleId when it is called.
 */
package com.cyromex.app.shop.constant;

import com.cyromex.app.shop.R;
import com.cyromex.app.shop.TbiApplication;

public enum OrderDetailsType {
    /**
     * 公用移动模板
     */
    ORDERPROGRESS(0,R.layout.item_order_status_progress,0),
    /**
     * 基本信息
     */
    BSAEINFO(1, R.layout.item_order_details_base_info, R.string.visa_base_info),
    /**
     * 预订联系人
     */
    CONTACT(2, R.layout.item_order_details_base_info, R.string.contact_person),
    /**
     * 差旅信息
     */
    TRAVEL(3, R.layout.item_order_details_base_info, R.string.request_note),
    /**
     * 机票信息
     */
    AIR(4, R.layout.item_flight_head_order_details, R.string.air_info),

    /**
     * 机票信息返程
     */
    BACKAIR(41, R.layout.item_flight_head_order_details, R.string.air_info),

    /**
     * 刷新信息,获取订单状态
     */
    AIRGQ(401, R.layout.item_flight_head_order_details, R.string.common_flight_details_str),

    /**
     * 刷新信息,获取订单状态,退票
     */
    AIRTP(402, R.layout.item_flight_head_order_details, R.string.common_flight_details_str),

    /**
     * 刷新信息,获取订单状态,取消
     */
    AIRQX(403, R.layout.item_flight_head_order_details, R.string.common_flight_details_str),
    /**
     * 乘机人信息
     */
    PASSENGER(5, R.layout.item_order_details_base_info, R.string.c_old_common_order_details_order_info_passenger_name),
    /**
     * 酒店信息
     */
    HOTEL(6, R.layout.item_order_details_base_info, R.string.check_in_info),
    /**
     * 车辆信息
     */
    CAR(7, R.layout.item_order_details_base_info, R.string.car_info),
    /**
     * 司机信息
     */
    DRIVER(8,R.layout.item_order_details_base_info, R.string.driver_info),
    /**
     * 审批记录
     */
    APPROVE(9, R.layout.item_order_details_base_info, R.string.c_old_common_order_details_order_type_approval_record),
    /**
     * 预定要求
     */
    REQUIRE(10, R.layout.item_order_details_base_info, R.string.modifi_record),
    /**
     * 火车乘机人信息
     */
    TRAINPASSENGER(11, R.layout.item_order_details_base_info, R.string.c_old_common_order_details_order_info_passenger_name_train),
    /**
     * 车票信息
     */
    TRAIN(12, R.layout.item_flight_head_order_details, R.string.train_info),
    /**
     * 费用详情
     */
    PRICE(13, R.layout.item_order_details_base_info, R.string.dialog_cost_details_title),
    /**
     * 备注
     */
    BEIZHU(14, R.layout.item_order_details_base_info, R.string.bz)
    ;

    /**
     * Section id, which is not the ordinal. The AIR variants use 41 and 401 to 403, while the
     * other sections run 0 to 14.
     */
    int id;
    int resId;
    /**
     * String resource id of the heading, shared by several sections; AIR and BACKAIR share one,
     * and AIRGQ, AIRTP and AIRQX share another.
     */
    int titleId;

    OrderDetailsType(int id, int resId, int titleId){
        this.id = id;
        this.resId = resId;
        this.titleId = titleId;
    }

    public int getId() {
        return id;
    }

    /**
     * These setters change the enum constant itself. That constant is one instance shared by the
     * whole process, so every user of it sees the new value.
     */
    public void setId(int id) {
        this.id = id;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public int getTitleId() {
        return titleId;
    }

    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }

    /**
     * Needs TbiApplication.mContext to be set, since getString is called on it.
     */
    public String getTitle(){
        return TbiApplication.mContext.getString(titleId);
    }

}
