/*
 * Gathers a flight order's full details: outbound and return flight data, guest lists and charge
 * breakdowns for each direction, the contact, invoice information, operation messages, a tail
 * block, and payment timing. Each direction uses the same types, so FlightOrderDetail, Guests and
 * DetailsOfCharges serve both legs. All members are plain accessors with no derived values.
 */
package com.cyromex.app.shop.entity.common;

import com.cyromex.app.lib.entity.BaseBean;

import java.util.List;

public class FlightOrderDetailsResponse extends BaseBean {
    private FlightOrderDetail flightOrderDetail;
    /**
     * Nothing here requires the Back fields, so flightOrderDetailBack, guestsBack and
     * detailsOfChargesBack stay null unless their setters are called.
     */
    private FlightOrderDetail flightOrderDetailBack;
    private List<Guests> guestsGo;
    private List<Guests> guestsBack;
    private OrderHotelContact contact;
    private DetailsOfCharges detailsOfCharges;//去票价
    private DetailsOfCharges detailsOfChargesBack;//返票价
    private InvoiceInformation invoiceInformation;
    private List<OperateMsgs> operateMsgs;
    private Tail tail;
    /**
     * timeRemaining is a boxed Integer, so it can be null when unset, and unboxing that null
     * throws. Its unit is not stated here, and nothing ties it to the paymentDeadline string.
     */
    private Integer timeRemaining;
    private String paymentDeadline;

    public FlightOrderDetail getFlightOrderDetail() {
        return flightOrderDetail;
    }

    public void setFlightOrderDetail(FlightOrderDetail flightOrderDetail) {
        this.flightOrderDetail = flightOrderDetail;
    }

    public FlightOrderDetail getFlightOrderDetailBack() {
        return flightOrderDetailBack;
    }

    public void setFlightOrderDetailBack(FlightOrderDetail flightOrderDetailBack) {
        this.flightOrderDetailBack = flightOrderDetailBack;
    }

    public List<Guests> getGuestsGo() {
        return guestsGo;
    }

    /**
     * List setters store the caller's list reference rather than a copy.
     */
    public void setGuestsGo(List<Guests> guestsGo) {
        this.guestsGo = guestsGo;
    }

    public List<Guests> getGuestsBack() {
        return guestsBack;
    }

    public void setGuestsBack(List<Guests> guestsBack) {
        this.guestsBack = guestsBack;
    }

    public OrderHotelContact getContact() {
        return contact;
    }

    public void setContact(OrderHotelContact contact) {
        this.contact = contact;
    }

    public DetailsOfCharges getDetailsOfCharges() {
        return detailsOfCharges;
    }

    public void setDetailsOfCharges(DetailsOfCharges detailsOfCharges) {
        this.detailsOfCharges = detailsOfCharges;
    }

    public InvoiceInformation getInvoiceInformation() {
        return invoiceInformation;
    }

    public void setInvoiceInformation(InvoiceInformation invoiceInformation) {
        this.invoiceInformation = invoiceInformation;
    }

    public List<OperateMsgs> getOperateMsgs() {
        return operateMsgs;
    }

    public void setOperateMsgs(List<OperateMsgs> operateMsgs) {
        this.operateMsgs = operateMsgs;
    }

    public Tail getTail() {
        return tail;
    }

    public void setTail(Tail tail) {
        this.tail = tail;
    }

    /**
     * The return-charge accessors sit apart from the outbound ones but work the same way, reading
     * and writing only detailsOfChargesBack.
     */
    public DetailsOfCharges getDetailsOfChargesBack() {
        return detailsOfChargesBack;
    }

    public void setDetailsOfChargesBack(DetailsOfCharges detailsOfChargesBack) {
        this.detailsOfChargesBack = detailsOfChargesBack;
    }

    public Integer getTimeRemaining() {
        return timeRemaining;
    }

    public void setTimeRemaining(Integer timeRemaining) {
        this.timeRemaining = timeRemaining;
    }

    public String getPaymentDeadline() {
        return paymentDeadline;
    }

    public void setPaymentDeadline(String paymentDeadline) {
        this.paymentDeadline = paymentDeadline;
    }
}
