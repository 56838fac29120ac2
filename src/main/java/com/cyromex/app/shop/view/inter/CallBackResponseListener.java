/*
 * Callback that receives one list of Hotel results per call.
 */
package com.cyromex.app.shop.view.inter;

import com.cyromex.app.shop.entity.hotel.Hotel;

import java.util.List;

public interface CallBackResponseListener {
    void onResoinse(List<Hotel> data);
}
