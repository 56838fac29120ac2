/*
 * Holds a count and a list of special tour products with getters and setters. The count is stored
 * separately and is not computed from the list, so the two may differ.
 */
package com.cyromex.app.shop.entity.persion.response;

import com.cyromex.app.shop.entity.persion.tour.SpecialTourProduct;

import java.util.List;

public class SpecialTourProductListResponse {
    private Integer count;
    private List<SpecialTourProduct> responses;

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public List<SpecialTourProduct> getResponses() {
        return responses;
    }

    public void setResponses(List<SpecialTourProduct> responses) {
        this.responses = responses;
    }
}
