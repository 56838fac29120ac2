/*
 * Holds a count and a list of air product entries, plus an airline company list. The only
 * constructor takes the count and the entries, so companyMap starts null and has no setter here.
 */
package com.cyromex.app.shop.entity.persion.response;

import com.cyromex.app.shop.entity.persion.air.AirCompany;
import com.cyromex.app.shop.entity.persion.air.BaseAirProductInfo;

import java.util.List;

public class SpecialAirProductResponse {
    private Integer count;
    private List<BaseAirProductInfo> responses;
    private List<AirCompany> companyMap;

    /**
     * Both values are stored as given, and nothing ties count to the size of responses, so the two
     * may differ.
     */
    public SpecialAirProductResponse(Integer count, List<BaseAirProductInfo> responses) {
        this.count = count;
        this.responses = responses;
    }

    public List<AirCompany> getCompanyMap() {
        return companyMap;
    }

    public Integer getCount() {
        return count;
    }
    public void setCount(Integer count){
        this.count=count;
    }

    public List<BaseAirProductInfo> getResponses() {
        return responses;
    }

    public void setResponses(List<BaseAirProductInfo> responses) {
        this.responses = responses;
    }
}
