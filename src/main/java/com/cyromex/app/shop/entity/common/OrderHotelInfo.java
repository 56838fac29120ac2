/*
 * Groups the data of one hotel order in a plain bean: product parameters, the booked rooms with
 * their guests, a contact, a credit card, travel details and result fields such as order number,
 * payment deadline and error reason. Every accessor reads or writes its field directly with no
 * checks, defaults or copies, so an object or list returned by a getter is the one the bean holds
 * and changes to it show in the bean. All fields are null until set.
 */
package com.cyromex.app.shop.entity.common;

import com.cyromex.app.lib.entity.BaseBean;
import com.cyromex.app.shop.entity.company.CNewTraveOrder;

import java.util.List;

public class OrderHotelInfo extends BaseBean {

    private HotelProductParameters hotelProductParameters;

    /**
     * One entry per room, each carrying its own guest list, so reaching every guest of the order
     * means walking this list and then each room's customers.
     */
    private List<OrderHotelRoom> orderHotelRoomList;

    private OrderHotelContact orderHotelContact;

    private String orderSource;

    private String violationDescription;

    private String userIp;

    /**
     * A boxed Integer, so it stays null until set, and unboxing it into an int while null throws
     * NullPointerException.
     */
    private Integer customerNum;
    private String customerType;

    private CreditCard creditCard;

    private String orderNo;
    private CNewTraveOrder orderHotelTravelInfo;
    /**
     * Kept as text; this class neither parses nor checks the deadline format.
     */
    private String paymentDeadlineTime;
    private String errorReason;

    public HotelProductParameters getHotelProductParameters() {
        return hotelProductParameters;
    }

    public void setHotelProductParameters(HotelProductParameters hotelProductParameters) {
        this.hotelProductParameters = hotelProductParameters;
    }

    public List<OrderHotelRoom> getOrderHotelRoomList() {
        return orderHotelRoomList;
    }

    public void setOrderHotelRoomList(List<OrderHotelRoom> orderHotelRoomList) {
        this.orderHotelRoomList = orderHotelRoomList;
    }

    public OrderHotelContact getOrderHotelContact() {
        return orderHotelContact;
    }

    public void setOrderHotelContact(OrderHotelContact orderHotelContact) {
        this.orderHotelContact = orderHotelContact;
    }

    public String getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(String orderSource) {
        this.orderSource = orderSource;
    }

    public String getViolationDescription() {
        return violationDescription;
    }

    public void setViolationDescription(String violationDescription) {
        this.violationDescription = violationDescription;
    }

    public String getUserIp() {
        return userIp;
    }

    public void setUserIp(String userIp) {
        this.userIp = userIp;
    }

    public Integer getCustomerNum() {
        return customerNum;
    }

    public void setCustomerNum(Integer customerNum) {
        this.customerNum = customerNum;
    }

    public String getCustomerType() {
        return customerType;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    public CreditCard getCreditCard() {
        return creditCard;
    }

    public void setCreditCard(CreditCard creditCard) {
        this.creditCard = creditCard;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public CNewTraveOrder getOrderHotelTravelInfo() {
        return orderHotelTravelInfo;
    }

    public void setOrderHotelTravelInfo(CNewTraveOrder orderHotelTravelInfo) {
        this.orderHotelTravelInfo = orderHotelTravelInfo;
    }

    public String getPaymentDeadlineTime() {
        return paymentDeadlineTime;
    }

    public void setPaymentDeadlineTime(String paymentDeadlineTime) {
        this.paymentDeadlineTime = paymentDeadlineTime;
    }

    public String getErrorReason() {
        return errorReason;
    }

    public void setErrorReason(String errorReason) {
        this.errorReason = errorReason;
    }
}
