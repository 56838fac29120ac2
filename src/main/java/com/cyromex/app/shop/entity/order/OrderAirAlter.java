/*
 * Describes one rebooking of a flight ticket: its fees and taxes, the flight segments after the
 * change, the PNR and the new ticket number. The class never adds the money amounts together
 * itself; tcTotal and tcTotalTax are stored as given rather than derived from tcFare, tcAirportTax
 * and tcOilTax. The segments list links it to OrderAirSegment, and OrderAirPassenger holds a list
 * of these per passenger.
 */
package com.cyromex.app.shop.entity.order;

import java.util.List;

/**
 * Description: 改签单行程
 *
 */

public class OrderAirAlter {
    private String caseDesc;
    private String extraDesc;
    /**
     * Money is held in doubles here, so sums of these fields can carry binary rounding error; for
     * example, 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double extraTotal;
    /**
     * This is a primitive int, so an entry whose id was never set reads 0.
     */
    private int id;
    private double personPrice;
    private String pnr;
    /**
     * The list is null until setSegments runs. The setter stores the reference as given and the
     * getter returns it, so changes made through either side show in both.
     */
    private List<OrderAirSegment> segments;
    private double tcAirportTax;
    private double tcFare;
    private double tcOilTax;
    /**
     * This total is not checked against the fare and tax fields; every amount is kept exactly as
     * set.
     */
    private double tcTotal;
    private double tcTotalTax;
    /**
     * 改签后票号
     */
    private String ticketNo;

    public String getCaseDesc() {
        return caseDesc;
    }

    public void setCaseDesc(String caseDesc) {
        this.caseDesc = caseDesc;
    }

    public String getExtraDesc() {
        return extraDesc;
    }

    public void setExtraDesc(String extraDesc) {
        this.extraDesc = extraDesc;
    }

    public double getExtraTotal() {
        return extraTotal;
    }

    public void setExtraTotal(double extraTotal) {
        this.extraTotal = extraTotal;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getPersonPrice() {
        return personPrice;
    }

    public void setPersonPrice(double personPrice) {
        this.personPrice = personPrice;
    }

    public String getPnr() {
        return pnr;
    }

    public void setPnr(String pnr) {
        this.pnr = pnr;
    }

    public List<OrderAirSegment> getSegments() {
        return segments;
    }

    public void setSegments(List<OrderAirSegment> segments) {
        this.segments = segments;
    }

    public double getTcAirportTax() {
        return tcAirportTax;
    }

    public void setTcAirportTax(double tcAirportTax) {
        this.tcAirportTax = tcAirportTax;
    }

    public double getTcFare() {
        return tcFare;
    }

    public void setTcFare(double tcFare) {
        this.tcFare = tcFare;
    }

    public double getTcOilTax() {
        return tcOilTax;
    }

    public void setTcOilTax(double tcOilTax) {
        this.tcOilTax = tcOilTax;
    }

    public double getTcTotal() {
        return tcTotal;
    }

    public void setTcTotal(double tcTotal) {
        this.tcTotal = tcTotal;
    }

    public double getTcTotalTax() {
        return tcTotalTax;
    }

    public void setTcTotalTax(double tcTotalTax) {
        this.tcTotalTax = tcTotalTax;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }
}
