/*
 * Shows a list of HotelAreaResponse items in the given layout, using only the binding inherited
 * from BaseRecycleViewAdapter, with no behaviour of its own.
 */
package com.cyromex.app.shop.adapter.persion;

import com.cyromex.app.shop.adapter.BaseRecycleViewAdapter;
import com.cyromex.app.shop.entity.hotel.HotelAreaResponse;

import java.util.List;

public class HotelAreaRightContentAdapter extends BaseRecycleViewAdapter<HotelAreaResponse> {

    public HotelAreaRightContentAdapter(List<HotelAreaResponse> mData, int layoutId) {
        super(mData, layoutId);
    }
}
