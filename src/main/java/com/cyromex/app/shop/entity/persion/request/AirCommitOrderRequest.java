/*
 * Collects everything needed to submit a flight order: the product, the contact person,
 * passengers, flights, insurance choices, an optional OrderExpense for the invoice, and order
 * identifiers. Most fields are write-only through setters. Only isInterQuery, orderType,
 * totalPrice, expense and passangers can be read back.
 */
package com.cyromex.app.shop.entity.persion.request;

import com.cyromex.app.shop.entity.persion.air.CommitFlightVO;
import com.cyromex.app.shop.entity.persion.air.TravellerCommitInfoVO;
import com.cyromex.app.shop.entity.persion.order.OrderExpense;
import com.cyromex.app.shop.entity.persion.tour.Surance;

import java.util.List;

public class AirCommitOrderRequest {
    private String productNo;//产品号码
    private String priceDetail;
    private String requireDetail;
    /**
     * An Integer, so it stays null until set, unlike totalPrice; needInsurance is a String
     * instead.
     */
    private Integer needInvoice;
    private String needInsurance;//是否需要保险
    /**
     * Every List setter in this class stores the caller's reference, so later changes to that list
     * show up in the request.
     */
    private List<Surance> surances;
    private String insuranceCacheId; //保险缓存ID
    private String linkmanName;                //联系人姓名
    private String linkmanEmail;                 //联系人邮箱
    private String linkmanParId;           //联系人ID
    private String linkmanMobile;                //联系人手机
    private List<TravellerCommitInfoVO> passangers;         //出行人集合
    private List<CommitFlightVO> flights;                   //订单航班信息集合
    /**
     * Same OrderExpense type used by the hotel and visa requests; it stays null unless setExpense
     * is called.
     */
    private OrderExpense expense;   //发票信息
    private Integer orderType;
    /**
     * Defaults to 0 when setTotalPrice is never called; it is kept as a binary double.
     */
    private double totalPrice = 0;              //订单总价
    private String comment;                //备注
    private List<String> passagerIds;           //出行人主键ID集合
    private String orderNo;                    //订单号
    private String orderStatus;                //订单状态
    private Integer isInterQuery;

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setExpense(OrderExpense expense) {
        this.expense = expense;
    }

    public void setFlights(List<CommitFlightVO> flights) {
        this.flights = flights;
    }


    public void setInsuranceCacheId(String insuranceCacheId) {
        this.insuranceCacheId = insuranceCacheId;
    }

    public void setIsInterQuery(Integer isInterQuery) {
        this.isInterQuery = isInterQuery;
    }

    public Integer getIsInterQuery() {
        return isInterQuery;
    }

    public Integer getOrderType() {
        return orderType;
    }

    public void setLinkmanEmail(String linkmanEmail) {
        this.linkmanEmail = linkmanEmail;
    }

    public void setLinkmanName(String linkmanName) {
        this.linkmanName = linkmanName;
    }

    public void setLinkmanMobile(String linkmanMobile) {
        this.linkmanMobile = linkmanMobile;
    }

    public void setLinkmanParId(String linkmanParId) {
        this.linkmanParId = linkmanParId;
    }

    public void setNeedInsurance(String needInsurance) {
        this.needInsurance = needInsurance;
    }

    public void setNeedInvoice(Integer needInvoice) {
        this.needInvoice = needInvoice;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

    public void setPassangers(List<TravellerCommitInfoVO> passangers) {
        this.passangers = passangers;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setProductNo(String productNo) {
        this.productNo = productNo;
    }

    public void setPriceDetail(String priceDetail) {
        this.priceDetail = priceDetail;
    }

    /**
     * Writes orderId, which is declared further down, beside its comment.
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPassagerIds(List<String> passagerIds) {
        this.passagerIds = passagerIds;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setRequireDetail(String requireDetail) {
        this.requireDetail = requireDetail;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setSurances(List<Surance> surances) {
        this.surances = surances;
    }

    public OrderExpense getExpense() {
        return expense;
    }

    /**
     * Has a setter but no getter.
     */
    private String orderId;  //订单ID

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<TravellerCommitInfoVO> getPassangers() {
        return passangers;
    }
}
