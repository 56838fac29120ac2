/*
 * Holds a primitive count, zero by default, and a list of visa entries, both readable through
 * getters only.
 */
package com.cyromex.app.shop.entity.persion.response;

import com.cyromex.app.shop.entity.persion.visa.Visa;

import java.util.List;

public class VisaProductResponse {
    private int count;
    private List<Visa> responses;

    public int getCount() {
        return count;
    }

    public List<Visa> getResponses() {
        return responses;
    }
}
