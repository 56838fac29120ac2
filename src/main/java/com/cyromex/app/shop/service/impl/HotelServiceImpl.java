/*
 * Prepares the hotel search data passed between hotel screens for both personal and company users.
 * getHotelQuery fills the search object and opens the matching list screen.
 * getHotelListToHotelDetails later copies the search fields onto the hotel chosen from that list.
 */
package com.cyromex.app.shop.service.impl;

import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.core.TbiAppActivity;
import com.cyromex.app.shop.entity.LoginConfig;
import com.cyromex.app.shop.entity.common.OrderHotelRoomCustomer;
import com.cyromex.app.shop.entity.hotel.Hotel;
import com.cyromex.app.shop.entity.user.CUserBaseInfo;
import com.cyromex.app.shop.view.company.hotel.CHotelListActivity;
import com.cyromex.app.shop.view.persion.hotel.GeneralHotelListActivity;

import java.util.ArrayList;

/**
 * 专门用于酒店跳转逻辑，其中包含了个人和企业业务逻辑
 *
 */

public class HotelServiceImpl {
    /**
     * Company users open CHotelListActivity and all other user types open
     * GeneralHotelListActivity; either way the same hotel object is returned after navigation is
     * requested.
     */
    public static Hotel getHotelQuery(Hotel hotel,UserType userType,TbiAppActivity activity,LoginConfig loginConfig){
        //公司要判断是否有custor 若没有 要给custors 赋值
        if(userType== UserType.COM){
            //有出行人 代订的时候
            if (activity.getIntent().hasExtra("cChoiceEmployee")) {
                // Coming from ChoiceEmplyeeHref, only the order number is copied from the extra;
                // the room customers on the passed-in hotel are left as they are.
                Hotel chhoiceHotel=(Hotel)activity.getIntent().getSerializableExtra("cChoiceEmployee");
                //直接赋值 orderNo
                hotel.setOrderNo(chhoiceHotel.getOrderNo());
            }else{
                // Otherwise any existing customers are replaced, and the logged-in user becomes
                // the only guest; without login info the list stays empty.
                hotel.setOrderHotelRoomCustomers(new ArrayList<OrderHotelRoomCustomer>());
                if(loginConfig !=null &&loginConfig.getUserBaseInfo()!=null){
                    CUserBaseInfo cUserBaseInfo= loginConfig.getUserBaseInfo();
                    OrderHotelRoomCustomer orderHotelRoomCustomers=new OrderHotelRoomCustomer();
                    orderHotelRoomCustomers.setName(cUserBaseInfo.getName());
                    orderHotelRoomCustomers.setCostCenterCode(cUserBaseInfo.getCostCenterId());
                    orderHotelRoomCustomers.setCostCenterName(cUserBaseInfo.getCostCenterName());

                    orderHotelRoomCustomers.setCustomerId(cUserBaseInfo.getUid());
                    // The user's uid fills both the customer id and the employee number.
                    orderHotelRoomCustomers.setCustomerEmployeeNo(cUserBaseInfo.getUid());
                    orderHotelRoomCustomers.setPhone(ListUtil.isNotEmpty(cUserBaseInfo.getMobiles())? cUserBaseInfo.getMobiles().get(0):null);
                    orderHotelRoomCustomers.setApvRuleId(cUserBaseInfo.getAprvId());
                    orderHotelRoomCustomers.setTravelPolicyId(cUserBaseInfo.getPolicyId());
                    orderHotelRoomCustomers.setHotelPolicyShow(cUserBaseInfo.getHotelPolicyShow());

                    if(ListUtil.isNotEmpty(cUserBaseInfo.getEmails())){
                        orderHotelRoomCustomers.setEmail(cUserBaseInfo.getEmails().get(0));
                    }
                    orderHotelRoomCustomers.setGender(cUserBaseInfo.getSex());
                    hotel.getOrderHotelRoomCustomers().add(orderHotelRoomCustomers);
                }
            }
            activity.toActivity("hotelQueryToHotelList",
                    hotel, CHotelListActivity.class);
        }else{
            activity.toActivity("hotelQueryToHotelList",
                    hotel, GeneralHotelListActivity.class);
        }
        return hotel;
    }

    /**
     * A null hotelQuery returns the hotel unchanged; otherwise city, dates, room customers and
     * order number are taken from the query, overwriting the hotel's own values.
     */
    public static Hotel getHotelListToHotelDetails(Hotel hotel,Hotel  hotelQuery){
        if(hotelQuery!=null){
            hotel.setCityId(hotelQuery.getCityId());
            hotel.setCityName(hotelQuery.getCityName());
            hotel.setArrivalDate(hotelQuery.getArrivalDate());
            hotel.setDepartureDate(hotelQuery.getDepartureDate());
            hotel.setOrderHotelRoomCustomers(hotelQuery.getOrderHotelRoomCustomers());
            hotel.setOrderNo(hotelQuery.getOrderNo());
        }
        return hotel;
    }
}
