/*
 * Company hotel list that reports UserType.COM and, as a RequestHotelListener, answers a page
 * request by storing the page number in the hotel query and then calling loadData.
 */
package com.cyromex.app.shop.view.company.hotel;

import com.cyromex.app.shop.constant.UserType;
import com.cyromex.app.shop.view.commonview.hotel.CommonHotelListActivity;
import com.cyromex.app.shop.view.inter.RequestHotelListener;

public class CHotelListActivity extends CommonHotelListActivity implements RequestHotelListener {
    @Override
    public UserType getUserType() {
        return UserType.COM;
    }

    @Override
    public void onRequest(int pageNum) {
        // The page has to be set before loadData so the load uses the requested page.
        getHotelNew().setPageNum(pageNum);
        loadData();
    }

}
