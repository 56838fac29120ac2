/*
 * Response to a travel-policy check on a chosen flight. It carries whether the choice breaks
 * policy, the flight cache id and the nested search result. Values are plain fields, and toString
 * prints the flag, the cache id and the result.
 */
package com.cyromex.app.shop.entity.air;

public class FitPolicyFlightResponse {
    /**
     * Primitive flag, false until set.
     */
    private boolean contraryPolicy; //true:选择了违逆机票
    private String flightCacheId;
    /**
     * Held by reference; toString embeds this object's own toString output.
     */
    private CFlightTicketSearchResult result;

    public boolean isContraryPolicy() {
        return contraryPolicy;
    }

    public void setContraryPolicy(boolean contraryPolicy) {
        this.contraryPolicy = contraryPolicy;
    }

    public String getFlightCacheId() {
        return flightCacheId;
    }

    public void setFlightCacheId(String flightCacheId) {
        this.flightCacheId = flightCacheId;
    }

    public String getContraryPolicyDesc() {
        return contraryPolicyDesc;
    }

    private String contraryPolicyDesc;

    public CFlightTicketSearchResult getResult() {
        return result;
    }

    public void setResult(CFlightTicketSearchResult result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "FitPolicyFlightResponse{" +
                "contraryPolicy='" + contraryPolicy + '\'' +
                ", flightCacheId='" + flightCacheId + '\'' +
                ", result=" + result +
                '}';
    }
}
