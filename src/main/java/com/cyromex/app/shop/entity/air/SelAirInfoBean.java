/*
 * Snapshot of a cabin selection: cache id, policy flag, whether the route is direct, transfer
 * details, segment list and cabin. Every value is set once in the constructor and only read
 * afterwards, since the class has no setters. The list and cabin are kept as the references passed
 * in, so the caller's later changes to them show through the getters.
 */
package com.cyromex.app.shop.entity.air;

import java.io.Serializable;
import java.util.List;

/***
 当用户选择舱位时，跳转订单处使用到的东西
 boolean direct 是否直达航班
 String transferCity 中转城市
 String transferTime 中转时长

 CCabin cCabin; 舱位
 List<CFlight> flightInfos; 航班
 */


public class SelAirInfoBean implements Serializable {
    private String cacheId;
    private boolean contraryPolicy;
    private boolean direct;
    private String transferAirport;
    private String transferCity;
    private String transferTime;
    private List<CFlight> flightInfos;
    private CCabin cCabin;

    /**
     * Argument order matters because neighbouring parameters share types. transferAirport,
     * transferCity and transferTime are all Strings, and contraryPolicy and direct are both
     * booleans, so swapped arguments still compile.
     */
    public SelAirInfoBean(String cacheId, boolean contraryPolicy, boolean direct, String transferAirport, String transferCity, String transferTime,List<CFlight> flightInfos,CCabin cCabin) {
        this.cacheId = cacheId;
        this.contraryPolicy = contraryPolicy;
        this.direct = direct;
        this.transferAirport = transferAirport;
        this.transferCity = transferCity;
        this.transferTime = transferTime;
        this.flightInfos = flightInfos;
        this.cCabin = cCabin;
    }

    public String getCacheId() {
        return cacheId;
    }

    public boolean isContraryPolicy() {
        return contraryPolicy;
    }

    public boolean isDirect() {
        return direct;
    }

    public String getTransferAirport() {
        return transferAirport;
    }

    public String getTransferCity() {
        return transferCity;
    }

    public String getTransferTime() {
        return transferTime;
    }

    public List<CFlight> getFlightInfos() {
        return flightInfos;
    }

    /**
     * The getter name keeps the field's lowercase c prefix as getcCabin, so the JavaBean property
     * derived from it is cCabin.
     */
    public CCabin getcCabin() {
        return cCabin;
    }

    /**
     * Includes the segment list and the cabin through their own toString methods.
     */
    @Override
    public String toString() {
        return "SelAirInfoBean{" +
                "cacheId='" + cacheId + '\'' +
                ", contraryPolicy=" + contraryPolicy +
                ", direct=" + direct +
                ", transferAirport='" + transferAirport + '\'' +
                ", transferCity='" + transferCity + '\'' +
                ", transferTime='" + transferTime + '\'' +
                ", flightInfos=" + flightInfos +
                ", cCabin=" + cCabin +
                '}';
    }
}
