/*
 * Callback that hands its implementer an integer index.
 */
package com.cyromex.app.shop.view.inter;

public interface RequestHotelListener {
    void onRequest(int index);
}
