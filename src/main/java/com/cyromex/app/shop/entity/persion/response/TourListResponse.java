/*
 * Holds a tour list with a picture string, a title and its products. Only getters exist, and
 * products has package-level access.
 */
package com.cyromex.app.shop.entity.persion.response;

import com.cyromex.app.shop.entity.persion.tour.SpecialTourProduct;

import java.util.List;

public class TourListResponse {
    private String pic;
    private String title;
    List<SpecialTourProduct> products;

    public String getPic() {
        return pic;
    }

    public String getTitle() {
        return title;
    }

    public List<SpecialTourProduct> getProducts() {
        return products;
    }
}
