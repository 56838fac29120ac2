/*
 * Routes the user from shared entry points to screens. href acts on a promotional picture entry
 * according to its remark1 type. ChoiceEmplyeeHref opens the flight, hotel, train or car query
 * screen, carrying the chosen travellers and an optional order number.
 */
package com.cyromex.app.shop.service.impl;

import android.content.Intent;

import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.lib.view.BaseAppActivity;
import com.cyromex.app.shop.constant.CalcpriceEnum;
import com.cyromex.app.shop.constant.Permission;
import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.core.TbiAppActivity;
import com.cyromex.app.shop.entity.Calcprice;
import com.cyromex.app.shop.entity.common.TrainBean;
import com.cyromex.app.shop.entity.company.CSelectedEmployeeListBean;
import com.cyromex.app.shop.entity.company.CTraveller;
import com.cyromex.app.shop.entity.hotel.Hotel;
import com.cyromex.app.shop.view.CommonAdvertActivity;
import com.cyromex.app.shop.view.company.air.CAirplaneQueryActivity;
import com.cyromex.app.shop.view.company.car.CSpecialCarActivity;
import com.cyromex.app.shop.view.company.hotel.CHotelQueryActivity;
import com.cyromex.app.shop.view.company.train.CTrainQueryActivity;

import java.util.List;

public class CommonServiceImpl {

    /**
     * Travel-type entries are passed over, and only the advert type with a non-empty URL starts an
     * activity.
     */
    public static void href(TbiAppActivity tbiAppActivity, Calcprice.Pics pics, UserType userType) {
        if (pics != null) {
            if (Validator.isNotEmpty(pics.getRemark1())) {
                //非出差
                if (!pics.getRemark1().equals(CalcpriceEnum.TypeEnum.Travel.getTypeEnum())) {

                    //广告
                    if (pics.getRemark1().equals(CalcpriceEnum.TypeEnum.Adv.getTypeEnum())
                            && Validator.isNotEmpty(pics.getAdvUrl())) {
                        Intent intent = new Intent(tbiAppActivity, CommonAdvertActivity.class);
                        intent.putExtra("winAdvertUrl", pics.getAdvUrl());
                        tbiAppActivity.startActivity(intent);
                    } else if (pics.getRemark1().equals(CalcpriceEnum.TypeEnum.Hotel.getTypeEnum())) {
                        Hotel hotel = new Hotel();
                        String[] str = null;

                        // remark3 is split on "_" into arrival and departure dates and must
                        // contain an underscore, or reading the second part throws.
                        if (Validator.isNotEmpty(pics.getRemark3())) {
                            str = pics.getRemark3().split("_");
                            hotel.setArrivalDate(str[0]);
                            hotel.setDepartureDate(str[1]);
                        }

                        if (Validator.isNotEmpty(pics.getRemark2())) {
                            // remark2 is read as city name, city id and keyword, each taken only
                            // if present; "A_12" sets the city name A and the id 12 and leaves the
                            // keyword unset.
                            str = pics.getRemark2().split("_");
                            if (str.length >= 1) {
                                hotel.setCityName(str[0]);
                            }
                            if (str.length >= 2) {
                                hotel.setCityId(str[1]);
                            }
                            if (str.length >= 3) {
                                hotel.setKeyWord(str[2]);
                            }
                        }
                    } else if (pics.getRemark1().equals(CalcpriceEnum.TypeEnum.Special.getTypeEnum())) {

                    }
                }
            }
        }
    }

    /**
     * 企业进行选择出差人。跳转机票，火车，酒店，等页面使用
     *
     * @param permission   给哪个页面赋值
     * @param tbiAppActivity 触发activity
     * @param cNewTravellerList  出差人列表
     */
    public static void ChoiceEmplyeeHref(Permission permission, BaseAppActivity tbiAppActivity, String orderNo, List<CTraveller> cNewTravellerList) {
        // Nothing happens when the permission or the traveller list is null; an empty list still
        // navigates.
        if (permission != null) {
            if (cNewTravellerList != null) {
                Intent intent = null;
                switch (permission) {
                    //机票
                    case Flight: {
                        // Flight wraps the whole list in a CSelectedEmployeeListBean and flags
                        // isChoiceTicketForOther so the query screen knows it is booking for
                        // others.
                        CSelectedEmployeeListBean selectedEmployeeListBean = new CSelectedEmployeeListBean();
                        selectedEmployeeListBean.setcNewTravellerList(cNewTravellerList);
                        intent = new Intent(tbiAppActivity, CAirplaneQueryActivity.class);
                        // orderNo is added only when non-empty, here and in each case below.
                        if (Validator.isNotEmpty(orderNo)) {
                            intent.putExtra("orderNo", orderNo);
                        }
                        intent.putExtra("isChoiceTicketForOther", true);
                        intent.putExtra("selectedEmployeeListBean", selectedEmployeeListBean);
                    }
                    break;
                    //酒店
                    case Hotel: {
                        Hotel hotel = new Hotel();
                        // An empty list leaves the hotel's room customers unset rather than set to
                        // an empty list.
                        if (cNewTravellerList.size() > 0) {
                            hotel.setOrderHotelRoomCustomers(CTravellerServiceImpl.cTravellerTOorderHotelRoomCustomer(cNewTravellerList));
                        }
                        if (Validator.isNotEmpty(orderNo)) {
                            hotel.setOrderNo(orderNo);
                        }
                        intent = new Intent(tbiAppActivity, CHotelQueryActivity.class);
                        // HotelServiceImpl.getHotelQuery checks this same "cChoiceEmployee" extra
                        // and reads only its orderNo back.
                        intent.putExtra("cChoiceEmployee", hotel);

                    }
                    break;
                    //火车
                    case Train: {
                        // Train and Car use the same TrainBean under the "trainBean" key, with the
                        // order number stored as the travel number.
                        TrainBean trainBean = new TrainBean();
                        trainBean.setTravellers(cNewTravellerList);
                        if (Validator.isNotEmpty(orderNo)) {
                            trainBean.setTravelNo(orderNo);
                        }
                        intent = new Intent(tbiAppActivity, CTrainQueryActivity.class);
                        intent.putExtra("trainBean", trainBean);

                    }
                    break;
                    case Car: {
                        TrainBean trainBean = new TrainBean();
                        trainBean.setTravellers(cNewTravellerList);
                        if (Validator.isNotEmpty(orderNo)) {
                            trainBean.setTravelNo(orderNo);
                        }
                        intent = new Intent(tbiAppActivity, CSpecialCarActivity.class);
                        intent.putExtra("trainBean", trainBean);

                    }
                    break;
                }
                tbiAppActivity.startActivity(intent);
            }
        }
    }

}
