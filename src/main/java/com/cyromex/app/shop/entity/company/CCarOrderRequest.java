/*
 * A request bean for submitting or saving a car-booking order. It bundles the account id, the
 * order, the booked car, the passenger list, a single contact and a corp code. It does not extend
 * BaseBean, and its only logic is toString.
 */
package com.cyromex.app.shop.entity.company;

import com.cyromex.app.shop.entity.CarContact;
import com.cyromex.app.shop.entity.CarOrderVo;

import java.util.List;

/**
 * 类描述：企业出行- 用车提交\保存订单的请求参数
 *
 */

public class CCarOrderRequest {
    private String accountId;
    private CarOrderVo orderVO;// 订单
    private CarVo carVO;// 预定的车
    /**
     * The passengers and the contact share the CarContact type; the single contact is a separate
     * field, not an element of this list.
     */
    private List<CarContact> carPassengerList;//乘客信息
    private CarContact carContact;//联系人
    private String corpCode;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public CarOrderVo getOrderVO() {
        return orderVO;
    }

    public void setOrderVO(CarOrderVo orderVO) {
        this.orderVO = orderVO;
    }

    public CarVo getCarVO() {
        return carVO;
    }

    public void setCarVO(CarVo carVO) {
        this.carVO = carVO;
    }

    public List<CarContact> getCarPassengerList() {
        return carPassengerList;
    }

    public void setCarPassengerList(List<CarContact> carPassengerList) {
        this.carPassengerList = carPassengerList;
    }

    public CarContact getCarContact() {
        return carContact;
    }

    public void setCarContact(CarContact carContact) {
        this.carContact = carContact;
    }

    public String getCorpCode() {
        return corpCode;
    }

    public void setCorpCode(String corpCode) {
        this.corpCode = corpCode;
    }

    /**
     * Lists every field except accountId, and each nested object prints through its own toString.
     */
    @Override
    public String toString() {
        return "CCarOrderRequest{" +
                "orderVO=" + orderVO +
                ", carVO=" + carVO +
                ", carPassengerList=" + carPassengerList +
                ", carContact=" + carContact +
                ", corpCode='" + corpCode + '\'' +
                '}';
    }
}
