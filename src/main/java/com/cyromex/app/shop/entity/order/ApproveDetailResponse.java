/*
 * Groups order details from an approval lookup into four separate lists, one each for car, flight,
 * hotel and train. The class holds data only: each getter returns its list reference and each
 * setter replaces it.
 */
package com.cyromex.app.shop.entity.order;

import java.util.List;

public class ApproveDetailResponse {

    /**
     * Each of the four lists is null until its setter runs, so callers must check for null before
     * iterating over any of them.
     */
    private List<OrderDetails> carResponses;
    private List<OrderDetails> flightResponses;
    private List<OrderDetails> hotelResponses;
    private List<OrderDetails> trainResponses;

    public List<OrderDetails> getCarResponses() {
        return carResponses;
    }

    public void setCarResponses(List<OrderDetails> carResponses) {
        this.carResponses = carResponses;
    }

    public List<OrderDetails> getFlightResponses() {
        return flightResponses;
    }

    public void setFlightResponses(List<OrderDetails> flightResponses) {
        this.flightResponses = flightResponses;
    }

    public List<OrderDetails> getHotelResponses() {
        return hotelResponses;
    }

    public void setHotelResponses(List<OrderDetails> hotelResponses) {
        this.hotelResponses = hotelResponses;
    }

    public List<OrderDetails> getTrainResponses() {
        return trainResponses;
    }

    public void setTrainResponses(List<OrderDetails> trainResponses) {
        this.trainResponses = trainResponses;
    }
}
