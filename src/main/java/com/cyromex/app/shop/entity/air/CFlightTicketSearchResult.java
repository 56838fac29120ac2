/*
 * Result of a flight ticket search. It holds the search's cache id, the departure and arrival
 * airport names, the dates, and the returned fares and airline companies. Values are stored
 * through setters and read back unchanged; nothing is derived or checked.
 */
package com.cyromex.app.shop.entity.air;

import java.util.List;

/**
 * 机票搜索结果
 */

public class CFlightTicketSearchResult {
private String cacheId; // 搜索缓存ID
private String takeOffAirportName; // 起飞机场
private String arriveAirportName; // 到达机场
private String takeOffDate; // 起飞日期
private String returnDate; // 返回日期
/**
 * Both lists are kept as the references given to the setters. Changes the caller makes to them
 * later are visible through the getters.
 */
private List<CAirfare> airfares; // 机票对象
private List<CAirlineCompany> companys; // 航空公司




public String getCacheId() {
        return cacheId;
        }

public void setCacheId(String cacheId) {
        this.cacheId = cacheId;
        }

public String getTakeOffAirportName() {
        return takeOffAirportName;
        }

public void setTakeOffAirportName(String takeOffAirportName) {
        this.takeOffAirportName = takeOffAirportName;
        }

public String getArriveAirportName() {
        return arriveAirportName;
        }

public void setArriveAirportName(String arriveAirportName) {
        this.arriveAirportName = arriveAirportName;
        }


public String getTakeOffDate() {
        return takeOffDate;
        }

public void setTakeOffDate(String takeOffDate) {
        this.takeOffDate = takeOffDate;
        }


public List<CAirfare> getAirfares() {
        return airfares;
        }

public void setAirfares(List<CAirfare> airfares) {
        this.airfares = airfares;
        }

public List<CAirlineCompany> getCompanys() {
        return companys;
        }

public void setCompanys(List<CAirlineCompany> companys) {
        this.companys = companys;
        }

    public String getReturnDate() {
        return returnDate;
    }
}
