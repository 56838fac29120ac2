/*
 * Callback through which a hotel reservation view asks its host for the list of
 * OrderHotelRoomCustomer entries and reports each newly selected OrderHotelRoom.
 */
package com.cyromex.app.shop.event;

import com.cyromex.app.shop.entity.common.OrderHotelRoom;
import com.cyromex.app.shop.entity.common.OrderHotelRoomCustomer;

import java.util.List;

public interface OnCHotelReserveCallback {

    /**
     * 获取入住人列表
     * @return 入住人列表
     * */
    List<OrderHotelRoomCustomer> getOrderHotelRoomCustomers();
    /**
     * 切换选择的房间时回调
     * @param curRoom 选择的房间
     * */
    void curRoom(OrderHotelRoom curRoom);
}
