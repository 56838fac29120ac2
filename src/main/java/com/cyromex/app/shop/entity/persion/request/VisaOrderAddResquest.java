/*
 * Collects a visa order submission: contact details, invoice and delivery flags, order count,
 * pricing, an optional OrderExpense, insurance choices, travellers, dates and remarks. Most fields
 * have a getter and a setter. needSurance and surances can only be set.
 */
package com.cyromex.app.shop.entity.persion.request;

import com.cyromex.app.shop.entity.persion.hotel.HotelPassengerInfos;
import com.cyromex.app.shop.entity.persion.order.OrderExpense;
import com.cyromex.app.shop.entity.persion.tour.Surance;

import java.util.List;

public class VisaOrderAddResquest {
    /**
     * Kept separately from the address held inside expense; the two are not linked.
     */
    private String address;

    private String contactEmail;//联系人邮箱

    private String contactName;//联系人姓名

    private String contactPhone;//联系人电话

    /**
     * needInvoice, needSend and orderCount are Integers, so each is null until set.
     */
    private Integer needInvoice;//是否需要发票

    private Integer needSend;//是否需要快递

    private Integer orderCount;//订单出行人件数

    private String priceDetail;//签证产品信息

    /**
     * An Integer here, whereas the air requests hold their product id as a String.
     */
    private Integer productId;//产品ID

    private String productName;//产品名称

    /**
     * The prices are primitive doubles that start at 0.0; no code here combines totalRate and
     * sendRate.
     */
    private double totalRate;//总价

    private double sendRate;//快递价格

    /**
     * Null unless setExpense is called; the reference is stored as given.
     */
    private OrderExpense expense;

    private String needSurance;

    private List<Surance> surances;

    /**
     * Travellers reuse the hotel passenger type; the setter stores the caller's list reference.
     */
    private List<HotelPassengerInfos> passengers;

    /**
     * deptDate and lastMaterialTime are stored as unparsed strings.
     */
    private String deptDate;

    private String lastMaterialTime;

    private String remarks;//订单表备注

    public String getDeptDate() {
        return deptDate;
    }

    public void setDeptDate(String deptDate) {
        this.deptDate = deptDate;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public OrderExpense getExpense() {
        return expense;
    }

    public void setExpense(OrderExpense expense) {
        this.expense = expense;
    }

    public Integer getNeedInvoice() {
        return needInvoice;
    }

    public void setNeedInvoice(Integer needInvoice) {
        this.needInvoice = needInvoice;
    }

    public Integer getNeedSend() {
        return needSend;
    }

    public void setNeedSend(Integer needSend) {
        this.needSend = needSend;
    }

    public Integer getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(Integer orderCount) {
        this.orderCount = orderCount;
    }

    public List<HotelPassengerInfos> getPassengers() {
        return passengers;
    }

    public void setPassengers(List<HotelPassengerInfos> passengers) {
        this.passengers = passengers;
    }

    public String getPriceDetail() {
        return priceDetail;
    }

    public void setPriceDetail(String priceDetail) {
        this.priceDetail = priceDetail;
    }

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public double getSendRate() {
        return sendRate;
    }

    public void setSendRate(double sendRate) {
        this.sendRate = sendRate;
    }

    public double getTotalRate() {
        return totalRate;
    }

    public void setTotalRate(double totalRate) {
        this.totalRate = totalRate;
    }

    /**
     * needSurance and surances have setters but no getters.
     */
    public void setNeedSurance(String needSurance) {
        this.needSurance = needSurance;
    }

    public void setSurances(List<Surance> surances) {
        this.surances = surances;
    }

    /**
     * Stores the value as given; getLastMaterialTime returns it unchanged.
     */
    public void setLastMaterialTime(String lastMaterialTime) {
        this.lastMaterialTime = lastMaterialTime;
    }

    public String getLastMaterialTime() {
        return lastMaterialTime;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
