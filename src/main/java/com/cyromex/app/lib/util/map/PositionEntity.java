package com.cyromex.app.lib.util.map;

import java.io.Serializable;

/**
 * 一个位置：纬度、经度和所在城市
 */
public class PositionEntity implements Serializable {

    /** 纬度 */
    public double latitue;
    /** 经度 */
    public double longitude;
    /** 城市名 */
    public String city;
}
