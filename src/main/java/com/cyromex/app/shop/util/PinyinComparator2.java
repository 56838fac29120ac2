/*
 * Sorts AirCityAndAirport items by cityPy through PinyinComparator.compareSpell, so letter-initial
 * names come first.
 */
package com.cyromex.app.shop.util;

import com.cyromex.app.shop.entity.air.AirCityAndAirport;

import java.util.Comparator;

/**
 * 机票城市按城市拼音（cityPy）排序，规则同 {@link PinyinComparator}。
 */
public class PinyinComparator2 implements Comparator<AirCityAndAirport> {

    @Override
    public int compare(AirCityAndAirport o1, AirCityAndAirport o2) {
        return PinyinComparator.compareSpell(o1.getCityPy(), o2.getCityPy());
    }
}
