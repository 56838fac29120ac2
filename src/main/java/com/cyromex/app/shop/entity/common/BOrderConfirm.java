/*
 * Bundles the data for confirming an order: price detail rows, the chosen flights with their cabin
 * rules and a single cabin, a business-type enum, travel info, an extra info block, an insurance
 * traveler, a numeric type, an international flag and a current index. All members are plain
 * getter and setter pairs with no validation or derived values, so each field holds exactly what
 * was last set.
 */
package com.cyromex.app.shop.entity.common;

import com.cyromex.app.shop.constant.AirBussinessTypeEnum;
import com.cyromex.app.shop.entity.air.CCabin;
import com.cyromex.app.shop.entity.air.CFlight;
import com.cyromex.app.shop.entity.air.InterAirCabin;
import com.cyromex.app.shop.entity.company.CTravelInfo;

import java.util.List;

public class BOrderConfirm {
    private List<CustomData> priceDetails;
    private List<CFlight> air;
    private AirBussinessTypeEnum airBussinessTypeEnum;
    private List<InterAirCabin> airAndCabinRule;
    private CTravelInfo cTravelInfo;
    private CustomData otherInfo;
    private InsuranceTraveler traveler;
    /**
     * type is a primitive int, so it reads 0 until set; this class gives no meaning to its values.
     */
    private int type;
    /**
     * isInter starts as true, not Java's default false, so it reads true until setInter(false) is
     * called.
     */
    private boolean isInter = true;
    /**
     * curIndex is a boxed Integer, so unlike type it can be null when unset, and unboxing that
     * null throws NullPointerException.
     */
    private Integer curIndex;
    private CCabin cabin;

    public List<CustomData> getPriceDetails() {
        return priceDetails;
    }

    public void setPriceDetails(List<CustomData> priceDetails) {
        this.priceDetails = priceDetails;
    }

    public List<CFlight> getAir() {
        return air;
    }

    public void setAir(List<CFlight> air) {
        this.air = air;
    }

    public Integer getCurIndex() {
        return curIndex;
    }

    public void setCurIndex(Integer curIndex) {
        this.curIndex = curIndex;
    }

    public AirBussinessTypeEnum getAirBussinessTypeEnum() {
        return airBussinessTypeEnum;
    }

    public void setAirBussinessTypeEnum(AirBussinessTypeEnum airBussinessTypeEnum) {
        this.airBussinessTypeEnum = airBussinessTypeEnum;
    }

    public List<InterAirCabin> getAirAndCabinRule() {
        return airAndCabinRule;
    }

    public void setAirAndCabinRule(List<InterAirCabin> airAndCabinRule) {
        this.airAndCabinRule = airAndCabinRule;
    }

    public InsuranceTraveler getTraveler() {
        return traveler;
    }

    public void setTraveler(InsuranceTraveler traveler) {
        this.traveler = traveler;
    }

    /**
     * The accessors keep the lowercase c of the field name; renaming them to getCTravelInfo would
     * change the property name that bean introspection derives.
     */
    public CTravelInfo getcTravelInfo() {
        return cTravelInfo;
    }

    public void setcTravelInfo(CTravelInfo cTravelInfo) {
        this.cTravelInfo = cTravelInfo;
    }

    public CustomData getOtherInfo() {
        return otherInfo;
    }

    public void setOtherInfo(CustomData otherInfo) {
        this.otherInfo = otherInfo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isInter() {
        return isInter;
    }

    public void setInter(boolean inter) {
        isInter = inter;
    }

    public CCabin getCabin() {
        return cabin;
    }

    public void setCabin(CCabin cabin) {
        this.cabin = cabin;
    }
}
