/*
 * Carries flight-alert detail for display: stored order segments, raw flight records, a passenger
 * list and a cabin string. getShowSegmentList merges the segments and the flights into display
 * groups. It rebuilds its result from segments and flightInfos on every call, so any change made
 * through the setters shows on the next call. setCabinStr must be called before getShowSegmentList
 * for the cabin to appear on converted flights.
 */
package com.cyromex.app.shop.entity.persion.response;

import com.cyromex.app.lib.util.DateUtil;
import com.cyromex.app.lib.util.ListUtil;
import com.cyromex.app.lib.util.Validator;
import com.cyromex.app.shop.entity.air.CFlight;
import com.cyromex.app.shop.entity.order.OrderAirSegment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FlightAlertViewDetailResponse {
    List<OrderAirSegment> segments;
    List<CFlight> flightInfos;
    List<FlightPsgAlertViewResponse> passengers;
    List<List<OrderAirSegment>> showSegmentList;
    private String cabinStr;

    public List<FlightPsgAlertViewResponse> getPassengers() {
        return passengers;
    }

    public void setPassengers(List<FlightPsgAlertViewResponse> passengers) {
        this.passengers = passengers;
    }

    public void setCabinStr(String cabinStr) {
        this.cabinStr = cabinStr;
    }

    public List<OrderAirSegment> getSegments() {
        return segments;
    }
    public void setFlightInfos(List<CFlight> flightInfos) {
        this.flightInfos = flightInfos;
    }

    public void setSegments(List<OrderAirSegment> segments) {
        this.segments = segments;
    }

    /**
     * Returns zero, one or two groups. First comes the segments list itself when it is non-empty;
     * it is the same reference, not a copy. Then comes a list of segments built from flightInfos
     * when that is non-empty. With both empty the result is an empty list. For example, two
     * segments and three flights give two groups: the two stored segments, then three converted
     * segments.
     */
    public List<List<OrderAirSegment>> getShowSegmentList() {
        List<List<OrderAirSegment>> list = new ArrayList<>();
        if(ListUtil.isNotEmpty(segments)) {
            list.add(segments);
        }
        if(ListUtil.isNotEmpty(flightInfos)) {
            List<OrderAirSegment> list1 = new ArrayList<>();
            for(CFlight flight : flightInfos) {
                OrderAirSegment segment = new OrderAirSegment();
                segment.setTakeoffAirport(flight.getTakeOffAirportName());
                segment.setTakeoffCity(flight.getTakeOffCity());
                segment.setTakeoffTerminal(flight.getTakeOffTerminal());
                segment.setMarketAirline(flight.getFlightCode());
                segment.setMarketAirlineCH(flight.getFlightName());
                segment.setMarketFlightNo(flight.getFlightNo());
                segment.setCraftCode(flight.getCraftType());
                segment.setFlyDays(flight.getFlyDays());
                // The takeoff value goes through Long.valueOf as milliseconds since the epoch and
                // is formatted as year-month-day hour:minute. If it is null or cannot be
                // converted, an exception ends the whole call and no list is returned.
                segment.setTakeoffTime(DateUtil.date2Str(new Date(Long.valueOf(flight.getTakeOffDate())),"yyyy-MM-dd HH:mm"));
                segment.setShare(flight.isShare());
                segment.setCarrierAirline(flight.getCarriageCode());
                segment.setCarrierAirlineCH(flight.getCarriageName());
                segment.setCarrierFlightNo(flight.getCarriageNo());
                // Every converted flight gets the same cabinStr, read from this object when the
                // method runs.
                segment.setShipping(cabinStr);
                // Fly time is copied only when Validator judges it non-empty; otherwise the new
                // segment keeps whatever default it has.
                if(Validator.isNotEmpty(flight.getFlightTime())) {
                    segment.setFlyTimeStr(flight.getFlightTime());
                }
                segment.setMealCode(flight.getMealCodeStr());
                segment.setStopOver(flight.isStopOver());
                segment.setStopoverCity(flight.getStopOverCity());
                segment.setStopoverTime(flight.getStopOverTime());
                segment.setArriveAirport(flight.getArriveAirportName());
                segment.setArriveCity(flight.getArriveCity());
                segment.setArriveTerminal(flight.getArriveTerminal());
                // Arrival time uses the same millisecond conversion and format as takeoff, with
                // the same failure on bad input.
                segment.setArriveTime(DateUtil.date2Str(new Date(Long.valueOf(flight.getArriveDate())),"yyyy-MM-dd HH:mm"));
                list1.add(segment);
            }
            list.add(list1);
        }
        return list;
    }
}
