/*
 * Read-only flight summary for the booking page header: the trip's takeoff and arrival cities,
 * plus one FlightBean for each direction.
 */
package com.cyromex.app.shop.entity.persion;

import com.cyromex.app.shop.constant.PFlightEnum;

import java.util.List;

/**
 * 个人机票下单页头部显示用的航班数据：行程的起飞/到达城市和去/返程航班。
 */
public class POrderFlightTmp {

    private String takeOffCity;
    private String arriveCity;
    /**
     * Each entry carries its direction in flightTypeEnum, so read that field to tell outbound from
     * return rather than relying on list position.
     */
    private List<FlightBean> flightList;

    public String getTakeOffCity() {
        return takeOffCity;
    }

    public String getArriveCity() {
        return arriveCity;
    }

    public List<FlightBean> getFlightList() {
        return flightList;
    }

    /**
     * 一个方向的航班：去程或返程、是否直飞、航段列表。
     */
    public static class FlightBean {

        private PFlightEnum.FlightTypeEnum flightTypeEnum;
        private boolean direct;
        /**
         * Holds the legs of one direction; both direct and connecting flights are represented
         * through this list.
         */
        private List<PFlightLegVo> legList;

        public PFlightEnum.FlightTypeEnum getFlightTypeEnum() {
            return flightTypeEnum;
        }

        public boolean isDirect() {
            return direct;
        }

        public List<PFlightLegVo> getLegList() {
            return legList;
        }
    }
}
