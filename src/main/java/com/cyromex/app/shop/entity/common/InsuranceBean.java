/*
 * Describes one insurance product: a default type, the covered passengers, and the product's name,
 * description, price, count and cache id, each exposed through a getter and setter with no checks.
 */
package com.cyromex.app.shop.entity.common;

import java.util.List;

public class InsuranceBean {
    private String defaultType;
    private List<InsuranceTraveler> passangers;

    private String suranceName;//保险名
    private String suranceDesc;
    /**
     * surancePrice is a double that reads 0.0 until set; no total with suranceCount is computed
     * here.
     */
    private double surancePrice;
    /**
     * suranceCount is a boxed Integer, but its accessors use int. getSuranceCount unboxes it and
     * throws NullPointerException if setSuranceCount was never called, so set the count before
     * reading it.
     */
    private Integer suranceCount;
    private String suranceCacheId;

    public String getDefaultType() {
        return defaultType;
    }

    public void setDefaultType( String defaultType ) {
        this.defaultType = defaultType;
    }

    public List<InsuranceTraveler> getPassangers() {
        return passangers;
    }

    /**
     * Stores the caller's passenger list reference, not a copy.
     */
    public void setPassangers( List<InsuranceTraveler> passangers ) {
        this.passangers = passangers;
    }

    public String getSuranceCacheId() {
        return suranceCacheId;
    }

    public void setSuranceCacheId( String suranceCacheId ) {
        this.suranceCacheId = suranceCacheId;
    }

    public int getSuranceCount() {
        return suranceCount;
    }

    public void setSuranceCount( int suranceCount ) {
        this.suranceCount = suranceCount;
    }

    public String getSuranceDesc() {
        return suranceDesc;
    }

    public void setSuranceDesc( String suranceDesc ) {
        this.suranceDesc = suranceDesc;
    }

    public String getSuranceName() {
        return suranceName;
    }

    public void setSuranceName( String suranceName ) {
        this.suranceName = suranceName;
    }

    public double getSurancePrice() {
        return surancePrice;
    }

    public void setSurancePrice( double surancePrice ) {
        this.surancePrice = surancePrice;
    }
}
